/*
 * A speech recognizer fills the phrase view with its best guess, the user types a PIN, and the
 * save button checks both before writing them as "password" and "backup" in the package's
 * SharedPreferences, which the lock screen and MainLockService read. The recognizer lives from
 * onCreate to onDestroy.
 */
package com.alvatec.Unlockvoice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/** Records the spoken password and the backup PIN that the lock screen compares against. */
public class SetPasswordActivity extends Activity {

    /**
     * The activity itself, used as the toast context inside the anonymous listeners where this
     * means the listener.
     */
    public Context c = this;
    public SharedPreferences prefs;
    private SpeechRecognizer recognizer;
    private TextView phrase;
    private EditText pin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.set_password);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        phrase = findViewById(R.id.phrase);
        pin = findViewById(R.id.pin);

        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(new VoiceListener(this) {
            @Override
            public void onHeard(ArrayList<String> phrases) {
                // Only the most likely phrase is kept; VoiceListener calls onHeard only with a
                // non-empty list, so get(0) always has an element.
                phrase.setText(phrases.get(0));
            }
        });
        findViewById(R.id.speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceListener.listen(recognizer);
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phrase is trimmed before the empty check, so a blank result counts as no
                // password; the PIN stays untrimmed, matching the exact compare on the lock
                // screen.
                String password = phrase.getText().toString().trim();
                String backup = pin.getText().toString();
                if (password.equals("")) {
                    Toast.makeText(c, "Say your password first", Toast.LENGTH_SHORT).show();
                } else if (backup.equals("")) {
                    Toast.makeText(c, "Type a backup PIN", Toast.LENGTH_SHORT).show();
                } else {
                    // commit writes synchronously, so both values are stored before finish returns
                    // to the menu.
                    prefs.edit().putString("password", password).putString("backup", backup).commit();
                    Toast.makeText(c, "Password saved", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        recognizer.destroy();
        super.onDestroy();
    }
}
