package com.alvatec.Unlockvoice.Tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alvatec.Unlockvoice.Ads.AdManager4;
import com.alvatec.Unlockvoice.OpenActivity;
import com.alvatec.Unlockvoice.R;

/** The start screen that the splash opens; its button opens the main menu. */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OpenActivity reads AdManager4's interstitials whenever an ad config is present.
                if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0) {
                    new AdManager4(StartActivity.this);
                }
                startActivity(new Intent(getApplicationContext(), OpenActivity.class));
            }
        });
    }
}
