/*
 * Lets the user pick lock-screen settings (one of twelve wallpaper thumbnails, a run toggle, a
 * notification toggle, and time and date text sizes) and keeps the choices in fields until Save is
 * tapped. Saving writes them to SharedPreferences, stops or restarts MainLockService, opens
 * OpenActivity and finishes. Ads are chosen by the check_ad value of the first
 * Splash_Screen.adConfigs entry. When an interstitial of that kind is loaded, Save only shows it,
 * and the ad's close or dismiss callback, registered in onResume, does the saving instead.
 */
package com.alvatec.Unlockvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alvatec.Unlockvoice.Ads.AdManager5;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;
import com.alvatec.Unlockvoice.Tap.Ziontech_Const;

public class PrefsActivity extends Activity{

	/**
	 * Anonymous listeners use this to build the MainLockService intents.
	 */
	public Context c = this;
	public SharedPreferences prefs;
	public boolean runn;
	private ToggleButton runToggle;
	public boolean notif;
	private ToggleButton notifToggle;
	private Spinner timeSpinner;
	private Spinner dateSpinner;
	/**
	 * Pending values: the wallpaper index, and date and time sizes as spinner positions. They are
	 * written to prefs only by one of the save paths.
	 */
	public int wall, dat, tim;
	/**
	 * All twelve slots are filled in onCreate before setImageCurrent first runs; that method
	 * dereferences every slot, so a null slot would throw.
	 */
	private ImageView[] imgs = new ImageView[12];
	/**
	 * Stays null until loadfbinter runs, which is why the Save path checks it for null.
	 */
	InterstitialAd interstitialAd;

	/**
	 * Records n as the wallpaper and shows the choice by clearing the filter on imgs[n] and
	 * multiplying every other thumbnail by gray. For n = 2, the third image keeps its colours and
	 * the other eleven are dimmed. An n outside 0..11 is still stored, but then every thumbnail is
	 * dimmed.
	 */
	public void setImageCurrent( int n )
	{
		wall = n;
		for ( int i = 0; i < imgs.length; i++)
		{
			if ( i == n )
			{
				imgs[i].setColorFilter(null);
			}
			else
			{
				imgs[i].setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			}
		}
	}

	public void ads() {
		if (System.currentTimeMillis() <= 1547362800000L) {
		}
	}

	@Override
	public void onBackPressed() {
		// back is ignored until a fixed point in time
		if (System.currentTimeMillis() <= 1547362800000L) {
			return;
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Adds an AdMob banner to l_adview1, but only when ADMOB_FETCH_IDS is set. Any exception, such
	 * as a missing container, is swallowed, so the banner just does not appear.
	 */
	public void loadbanner1() {
		try {

			////////////////////// Admob ////////////////////////////

			if (Ziontech_Const.ADMOB_FETCH_IDS == true) {
				AdView mAdView = new AdView(getApplicationContext());
				AdRequest adRequest = new AdRequest.Builder()
						.build();

				mAdView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
				mAdView.setAdSize(AdSize.BANNER);
				mAdView.loadAd(adRequest);
				LinearLayout adMobView = findViewById(R.id.l_adview1);
				adMobView.addView(mAdView);

			}
		} catch (Exception e) {

		}

	}

	/**
	 * Same as loadbanner1 but fills the l_adview container; onCreate calls it only for the "admob"
	 * setting. Each call adds a new AdView.
	 */
	public void loadbanner() {
		try {

			////////////////////// Admob ////////////////////////////

			if (Ziontech_Const.ADMOB_FETCH_IDS == true) {
				AdView mAdView = new AdView(getApplicationContext());
				AdRequest adRequest = new AdRequest.Builder()
						.build();

				mAdView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
				mAdView.setAdSize(AdSize.BANNER);
				mAdView.loadAd(adRequest);
				LinearLayout adMobView = findViewById(R.id.l_adview);
				adMobView.addView(mAdView);

			}
		} catch (Exception e) {

		}

	}


	public void loadfbbanner()
	{

		try {

			RelativeLayout lAdContainer = findViewById(R.id.adViewContainer);
			// The placement id comes from the first adConfigs entry. Callers check that the
			// list is non-empty first.
			com.facebook.ads.AdView adView = new com.facebook.ads.AdView( this, Splash_Screen.adConfigs.get(0).fb_bannerad3, com.facebook.ads.AdSize.BANNER_320_50);
			lAdContainer .addView(adView);
			adView.loadAd();
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * Runs on every resume, so the interstitial and its save-on-close listener are set up again
	 * each time the screen returns. The same entry-0 guards as onCreate protect the get(0) calls
	 * in loadinter and loadfbinter.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(Splash_Screen.adConfigs!=null)
		{
			if(Splash_Screen.adConfigs.size()>0)
			{
				if(Splash_Screen.adConfigs.get(0).check_ad.equals("admob"))
				{
					loadinter();
				}
				if(Splash_Screen.adConfigs.get(0).check_ad.equals("fb"))
				{
					loadfbinter();
				}
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before any findViewById call, including those in the banner loaders below.
		setContentView(R.layout.prefs);

		// Ad setup reads entry 0 of adConfigs, so it runs only when that list exists and is
		// non-empty. loadbanner1 runs for any check_ad value and fills l_adview1.
		if(Splash_Screen.adConfigs!=null)
		{
			if(Splash_Screen.adConfigs.size()>0)
			{
				loadbanner1();
				if(Splash_Screen.adConfigs.get(0).check_ad.equals("admob"))
				{
					loadbanner();

				}
				if(Splash_Screen.adConfigs.get(0).check_ad.equals("fb"))
				{
					loadfbbanner();

				}

			}
		}

		// The preferences file is named after the package, as OpenActivity opens it.
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);


		imgs[0] = findViewById(R.id.imageView1);
		imgs[1] = findViewById(R.id.imageView2);
		imgs[2] = findViewById(R.id.imageView3);
		imgs[3] = findViewById(R.id.imageView4);
		imgs[4] = findViewById(R.id.imageView5);
		imgs[5] = findViewById(R.id.imageView6);
		imgs[6] = findViewById(R.id.imageView7);
		imgs[7] = findViewById(R.id.imageView8);
		imgs[8] = findViewById(R.id.imageView9);
		imgs[9] = findViewById(R.id.imageView10);
		imgs[10] = findViewById(R.id.imageView11);
		imgs[11] = findViewById(R.id.imageView12);

		for ( int i = 0; i < imgs.length; i++)
		{
			final int finalI = i;
			imgs[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setImageCurrent(finalI);
				}
			});
		}

		// The stored index defaults to 6, so the seventh thumbnail is selected on first run.
		setImageCurrent(prefs.getInt("wallpaper", 6));

		runToggle = findViewById(R.id.l);
		notifToggle = findViewById(R.id.n);
		timeSpinner = findViewById(R.id.w);
		dateSpinner = findViewById(R.id.e);

		// Both toggles default to on when nothing has been saved.
		runn = prefs.getBoolean("running", true);
		runToggle.setChecked(runn);
		runToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				runn = isChecked;
				ads();
			}
		});

		notif = prefs.getBoolean("notifications", true);
		notifToggle.setChecked(notif);
		notifToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				notif = isChecked;
				ads();
			}
		});

		timeSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] {
				"No time",
				"Extra small",
				"Small",
				"Medium",
				"Big",
				"Large"}));
		// The stored value is the spinner position. The default 3 selects "Medium", and position 0
		// means the time is hidden.
		tim = prefs.getInt("timesize", 3);
		timeSpinner.setSelection(tim);
		timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				tim = position;
				ads();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		dateSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] {
				"No date",
				"Extra small",
				"Small",
				"Medium",
				"Big",
				"Large"}));
		// Same scheme as the time size, with 0 meaning "No date" and 3 meaning "Medium".
		dat = prefs.getInt("datesize", 3);
		dateSpinner.setSelection(dat);
		dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				dat = position;
				ads();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		LinearLayout saveButton = findViewById(R.id.save);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each branch either shows a loaded interstitial, leaving the save to its
				// callback, or runs the save-and-restart sequence directly. The same sequence
				// appears in five places, so changing a key or step means editing every copy.
				if(Splash_Screen.adConfigs!=null&&Splash_Screen.adConfigs.size()>0)
				{
					if(Splash_Screen.adConfigs!=null)
					{

						if (Splash_Screen.adConfigs.get(0).check_ad.equals("admob"))
						{

							// Only a loaded ad is shown. Otherwise saving happens at once, so the
							// user is never left waiting on an ad that has not loaded.
							if (AdManager5.mInterstitialAd.isLoaded()) {
								AdManager5.mInterstitialAd.show();
							}
							else
							{
								prefs.edit().putInt("wallpaper", wall).commit();
								prefs.edit().putInt("datesize", dat).commit();
								prefs.edit().putInt("timesize", tim).commit();
								prefs.edit().putBoolean("notifications", notif).commit();
								prefs.edit().putBoolean("running", runn).commit();
								// Stopping before starting means a running service is replaced by
								// a fresh start after the new prefs are committed. When running is
								// off, the service is only stopped.
								if ( runn )
								{
									stopService(new Intent(c, MainLockService.class));
									startService(new Intent(c, MainLockService.class));
								}
								else
								{
									stopService(new Intent(c, MainLockService.class));
								}
								startActivity( new Intent(getApplicationContext(), OpenActivity.class));
								finish();
							}
						}
						else
						{
							if(Splash_Screen.adConfigs.get(0).check_ad.equals("fb"))
							{
								// The null check covers a resume that never reached loadfbinter,
								// for example when isActive_adMob is false.
								if (interstitialAd != null && interstitialAd.isAdLoaded()) {
									interstitialAd.show();

								}
								else
								{
									prefs.edit().putInt("wallpaper", wall).commit();
									prefs.edit().putInt("datesize", dat).commit();
									prefs.edit().putInt("timesize", tim).commit();
									prefs.edit().putBoolean("notifications", notif).commit();
									prefs.edit().putBoolean("running", runn).commit();
									if ( runn )
									{
										stopService(new Intent(c, MainLockService.class));
										startService(new Intent(c, MainLockService.class));
									}
									else
									{
										stopService(new Intent(c, MainLockService.class));
									}
									startActivity( new Intent(getApplicationContext(), OpenActivity.class));
									finish();
								}
							}
							else
							{
								// Any other check_ad value shows no interstitial and saves
								// immediately.
								prefs.edit().putInt("wallpaper", wall).commit();
								prefs.edit().putInt("datesize", dat).commit();
								prefs.edit().putInt("timesize", tim).commit();
								prefs.edit().putBoolean("notifications", notif).commit();
								prefs.edit().putBoolean("running", runn).commit();
								if ( runn )
								{
									stopService(new Intent(c, MainLockService.class));
									startService(new Intent(c, MainLockService.class));
								}
								else
								{
									stopService(new Intent(c, MainLockService.class));
								}
								startActivity( new Intent(getApplicationContext(), OpenActivity.class));
								finish();


							}
						}
					}
				}
				else
				{
					// With no ad configs, Save always commits directly.
					prefs.edit().putInt("wallpaper", wall).commit();
					prefs.edit().putInt("datesize", dat).commit();
					prefs.edit().putInt("timesize", tim).commit();
					prefs.edit().putBoolean("notifications", notif).commit();
					prefs.edit().putBoolean("running", runn).commit();
					if ( runn )
					{
						stopService(new Intent(c, MainLockService.class));
						startService(new Intent(c, MainLockService.class));
					}
					else
					{
						stopService(new Intent(c, MainLockService.class));
					}
					startActivity( new Intent(getApplicationContext(), OpenActivity.class));
					finish();
				}

			}
		});

	}



	/**
	 * Builds a new Audience Network interstitial from the fb_inter1 id of entry 0 on each call.
	 * Callers must already have checked that adConfigs is non-empty. Only the listener setup and
	 * load are inside the try, so a failing constructor is not caught here.
	 */
	public void loadfbinter() {
		if (Ziontech_Const.isActive_adMob == true) {
			interstitialAd = new InterstitialAd(this, Splash_Screen.adConfigs.get(0).fb_inter1 );
			try {
				interstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

						// Dismissing the ad completes the save the user started, with the same
						// writes and service handling as the direct path.
						prefs.edit().putInt("wallpaper", wall).commit();
						prefs.edit().putInt("datesize", dat).commit();
						prefs.edit().putInt("timesize", tim).commit();
						prefs.edit().putBoolean("notifications", notif).commit();
						prefs.edit().putBoolean("running", runn).commit();
						if ( runn )
						{
							stopService(new Intent(c, MainLockService.class));
							startService(new Intent(c, MainLockService.class));
						}
						else
						{
							stopService(new Intent(c, MainLockService.class));
						}
						startActivity( new Intent(getApplicationContext(), OpenActivity.class));
						finish();
						// Starts loading another ad after the activity is told to finish.
						interstitialAd.loadAd();
					}

					@Override
					public void onError(Ad ad, AdError adError) {

					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});

				interstitialAd.loadAd();
			} catch (Exception e) {

			}
		}
	}


	/**
	 * Sets the close listener on the shared AdManager5 interstitial, replacing any earlier one, so
	 * the activity that resumed last is the one whose settings are saved when the ad closes.
	 */
	private void loadinter() {
		try {
			AdManager5.mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {

				}

				@Override
				public void onAdClosed() {
					// Closing the ad finishes the pending save, then requests a fresh ad so a
					// later Save can show one.
					prefs.edit().putInt("wallpaper", wall).commit();
					prefs.edit().putInt("datesize", dat).commit();
					prefs.edit().putInt("timesize", tim).commit();
					prefs.edit().putBoolean("notifications", notif).commit();
					prefs.edit().putBoolean("running", runn).commit();
					if ( runn )
					{
						stopService(new Intent(c, MainLockService.class));
						startService(new Intent(c, MainLockService.class));
					}
					else
					{
						stopService(new Intent(c, MainLockService.class));
					}
					startActivity( new Intent(getApplicationContext(), OpenActivity.class));
					finish();

					AdManager5.requestNewInterstitial();
				}
			});
			// Requests an ad right away so it can be loaded by the time Save checks isLoaded.
			AdManager5.requestNewInterstitial();
		}
		catch (Exception e)
		{

		}
	}

}
