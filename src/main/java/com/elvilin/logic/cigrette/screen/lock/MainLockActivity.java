/*
 * Shows the lock screen as a system-alert overlay above the keyguard, with a clock, a banner ad
 * and a cigarette image that plays a burn animation when tapped and then closes the screen.
 * onCreate builds the overlay, clears the first-time flag so LockScreenReeiver opens no second
 * copy, and starts the clock receiver and the call-state listener. onDestroy undoes each of these,
 * and a ringing call also closes the screen.
 */
package com.elvilin.logic.cigrette.screen.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elvilin.logic.cigarette.lock.screen.R;
import com.elvilin.logic.cigarette.screen.lock.service.TimeChangeReceiver;
import com.elvilin.logic.lock.screen.utilities.LargeClockPainter;

public class MainLockActivity extends Activity {

	SharedPreferences prefs;
	TimeChangeReceiver receiver;
	TelephonyManager telephonymanager;
	StateListener phoneStateListener;
	private LinearLayout adLayout;
	private AdView adview;
	ImageView ivClock, imgCig, imgClick;
	Button okBtn;
	public RelativeLayout wrapperView;
	public WindowManager winMan;
	Handler handler;

	int firstIndex = 0, secondIndex = 0, thirdIndex = 0, first = 0, second = 0,
			third = 0;
	int count = 0;
	Runnable runn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These parameters serve both the activity's own window and the separate overlay added
		// below. TYPE_SYSTEM_ALERT places that overlay above ordinary app windows, and the two
		// flags let it show over the keyguard and dismiss it.
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				PixelFormat.TRANSLUCENT);

		winMan = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);

		// The layout is inflated into this free-standing view rather than set as content, so every
		// view below is looked up through wrapperView.
		wrapperView = new RelativeLayout(getBaseContext());
		getWindow().setAttributes(localLayoutParams);

		View.inflate(this, R.layout.activity_main_lock, wrapperView);

		winMan.addView(wrapperView, localLayoutParams);

		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.adMobId));
		adLayout = wrapperView.findViewById(R.id.adLayout);
		adLayout.addView(adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);

		// Online state is checked only once here; the ad is requested either way, but its area is
		// hidden when no network is active.
		if (isOnline()) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}

		PreferenceData.setIsFirst(getApplicationContext(), false);

		prefs = getSharedPreferences(Constant.SHARE_PREFERENCE,
				Context.MODE_PRIVATE);

		ivClock = wrapperView.findViewById(R.id.ivClock);
		imgCig = wrapperView.findViewById(R.id.imgCig);
		imgClick = wrapperView.findViewById(R.id.imgClick);

		imgClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each tap restarts the animation from the first frame; a loop still running is
				// dropped first so that only one loop advances the counter.
				handler.removeCallbacks(runn);
				count = 0;
				animate();
			}
		});

		initDigitalClock();

		handler = new Handler();

		phoneStateListener = new StateListener();
		telephonymanager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonymanager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Posts one frame step 150 ms ahead. Each run shows the frame for the current count,
	 * increments it and calls animate again, which reassigns runn. Counts 0 to 9 show s_1 to s_10,
	 * counts 10 to 12 hold s_10, and count 12 finishes the activity, so the 13 steps take about 13
	 * × 150 = 1950 ms from the tap.
	 */
	void animate() {
		runn = new Runnable() {

			@Override
			public void run() {

				if (count == 0) {
					imgCig.setBackgroundResource(R.drawable.s_1);
					count++;
				} else if (count == 1) {
					imgCig.setBackgroundResource(R.drawable.s_2);
					count++;
				} else if (count == 2) {
					imgCig.setBackgroundResource(R.drawable.s_3);
					count++;
				} else if (count == 3) {
					imgCig.setBackgroundResource(R.drawable.s_4);
					count++;
				} else if (count == 4) {
					imgCig.setBackgroundResource(R.drawable.s_5);
					count++;
				} else if (count == 5) {
					imgCig.setBackgroundResource(R.drawable.s_6);
					count++;
				} else if (count == 6) {
					imgCig.setBackgroundResource(R.drawable.s_7);
					count++;
				} else if (count == 7) {
					imgCig.setBackgroundResource(R.drawable.s_8);
					count++;
				} else if (count == 8) {
					imgCig.setBackgroundResource(R.drawable.s_9);
					count++;
				} else if (count == 9) {
					imgCig.setBackgroundResource(R.drawable.s_10);
					count++;
				} else if (count == 10) {
					imgCig.setBackgroundResource(R.drawable.s_10);
					count++;
				} else if (count == 11) {
					imgCig.setBackgroundResource(R.drawable.s_10);
					count++;
				} else if (count == 12) {
					imgCig.setBackgroundResource(R.drawable.s_10);
					finish();
					handler.removeCallbacks(runn);
					// last frame shown: stop the animation loop
					return;
				}

				animate();
			}
		};
		handler.postDelayed(runn, 150);
	}

	private void initDigitalClock() {

		// The clock is drawn once now. TimeChangeReceiver gets ivClock and is registered for
		// ACTION_TIME_TICK, which the system sends each minute and only to receivers registered in
		// code.
		LargeClockPainter clockPainter = new LargeClockPainter(
				getApplicationContext());

		ivClock.setImageBitmap(clockPainter
				.draw(getApplicationContext()));

		receiver = new TimeChangeReceiver(ivClock);
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_TIME_TICK);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Setting the flag back to true lets LockScreenReeiver open the lock screen on the next
		// screen-off. The overlay view must be removed here because it is not part of the
		// activity's window.
		PreferenceData.setIsFirst(getApplicationContext(), true);
		winMan.removeView(wrapperView);
		wrapperView.removeAllViews();
		unregisterReceiver(receiver);
		telephonymanager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
    /**
     * Closes the lock screen when the phone starts ringing so the call can be answered; other call
     * states are ignored.
     */
    class StateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    finish();
                    break;
            }
        }
    }

}
