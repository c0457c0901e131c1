/*
 * Covers SettingActivity as the launcher entry. The switch image mirrors the stored ENABLE_LOCK
 * choice, and each tap flips that choice and starts or stops MyService with a toast. The ad banner
 * shows only when a network is active. Robolectric records service starts and stops on the
 * application, and each getNext call consumes one record.
 */
package com.elvilin.logic.cigrette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.elvilin.logic.cigarette.lock.screen.R;
import com.elvilin.logic.cigarette.screen.lock.service.MyService;
import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	int switchImage(SettingActivity activity) {
		// The drawable's source resource id tells button_on from button_off.
		return shadowOf(activity.checkBox.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherOpensSettingsWithLockOffAndFlagArmed() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SettingActivity.class.getName(), launch.getComponent().getClassName());
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, launch).setup().get();

		// With no stored choice, the lock reads as off.
		assertEquals(R.drawable.button_off, switchImage(activity));
		LinearLayout adLayout = activity.findViewById(R.id.adLayout);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		// Opening settings leaves the first-run flag set.
		assertTrue(PreferenceData.getIsFirst(app));
	}

	@Test
	public void offlineHidesAds() {
		// A null active network makes the activity read as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.adLayout).getVisibility());
	}

	@Test
	public void switchTurnsLockOnThenOff() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// stored off: onStart stopped it
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The stop was consumed above, and no start may follow while the stored choice is off.
		assertNull(shadowOf(app).getNextStartedService());

		activity.checkBox.performClick();
		// The default passed here and below is the opposite of the expected value, so an absent
		// key fails the check.
		assertTrue(activity.prefs.getBoolean(Constant.ENABLE_LOCK, false));
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("Service start", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.button_on, switchImage(activity));

		activity.checkBox.performClick();
		assertFalse(activity.prefs.getBoolean(Constant.ENABLE_LOCK, true));
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("Service stop", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.button_off, switchImage(activity));
	}

	@Test
	public void reopeningAppliesStoredChoice() {
		// commit stores the choice synchronously before the activity is built.
		app.getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE).edit()
				.putBoolean(Constant.ENABLE_LOCK, true).commit();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A stored on choice starts the service on opening, without a tap.
		assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(R.drawable.button_on, switchImage(activity));
	}
}
