/*
 * Settings screen with one toggle button that turns the lock on or off. The choice lives under
 * ENABLE_LOCK in the sharePreference file, separate from the default preferences that hold the
 * first-time flag. A tap flips the choice, starts or stops MyService and swaps the button image,
 * and onStart reapplies the stored choice whenever the screen is shown. An interstitial ad may
 * show on each tap and is reloaded after it closes, and a banner is shown when the device is
 * online.
 */
package com.elvilin.logic.cigrette.screen.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elvilin.logic.cigarette.lock.screen.R;
import com.elvilin.logic.cigarette.screen.lock.service.MyService;

public class SettingActivity extends Activity {
	SharedPreferences prefs;
	ImageView checkBox;
	Boolean lockEnabled = false;
	TextView changePassword;
	private LinearLayout adLayout;
	private AdView adview;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// One interstitial is kept loading, and the listener requests a fresh one whenever the
		// shown ad closes, so a later tap can show another.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.adMobInter));

		// Begin loading your interstitial.
		requestNewInterstitial();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));
		adLayout = findViewById(R.id.adLayout);
		adLayout.addView(adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);

		// Network state is read once here; the banner is still requested when offline, but its
		// area is hidden.
		if (isOnline()) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}

		// Opening settings sets the first-time flag to true, so LockScreenReeiver will open the
		// lock screen on the next screen-off.
		PreferenceData.setIsFirst(getApplicationContext(), true);

		checkBox = findViewById(R.id.check);
		prefs = getSharedPreferences(Constant.SHARE_PREFERENCE,
				Context.MODE_PRIVATE);

		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The ad shows only if it has finished loading; otherwise the tap just toggles the
				// lock.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}

				// lockEnabled mirrors the stored ENABLE_LOCK value. onStart sets it from preferences
				// before any tap can happen.
				if (!lockEnabled) {
					lockEnabled = true;

					// commit writes before the service starts, so the stored value already reads
					// true when onStart or another screen checks it.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean(Constant.ENABLE_LOCK, true);
					editor.commit();

					Intent i = new Intent(SettingActivity.this, MyService.class);
					startService(i);
					Toast.makeText(getApplicationContext(), "Service start", Toast.LENGTH_SHORT).show();
					checkBox.setImageResource(R.drawable.button_on);
					
				} else {
					lockEnabled = false;

					// Turning the lock off stores false and stops MyService; the first-time flag
					// is left unchanged.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean(Constant.ENABLE_LOCK, false);
					editor.commit();

					Intent i = new Intent(SettingActivity.this, MyService.class);
					stopService(i);
					Toast.makeText(getApplicationContext(), "Service stop", Toast.LENGTH_SHORT).show();
					checkBox.setImageResource(R.drawable.button_off);
				}
			}
		});
		
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		
		// Each time the screen becomes visible, MyService is started or stopped to match the
		// stored choice, and the button image and lockEnabled are brought in line with it.
		if (prefs.getBoolean(Constant.ENABLE_LOCK, false)) {
			
			Intent i = new Intent(SettingActivity.this, MyService.class);
			startService(i);
			checkBox.setImageResource(R.drawable.button_on);
			lockEnabled=true;
		} else {
			lockEnabled = false;
			Intent i = new Intent(SettingActivity.this, MyService.class);
			stopService(i);
			checkBox.setImageResource(R.drawable.button_off);

		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
