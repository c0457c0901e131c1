/*
 * Drives MainLockActivity under Robolectric with native graphics, so the clock bitmap holds real
 * pixels. Each test starts from an activity already taken through create, start, resume and
 * visible. The helpers read the views added through its window manager and the clock's current
 * bitmap, and they deliver a time tick with the main looper idled so the receiver runs at once.
 */
package com.elvilin.logic.cigrette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.elvilin.logic.cigarette.lock.screen.R;
import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainLockActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	ActivityController<MainLockActivity> controller = Robolectric.buildActivity(MainLockActivity.class).setup();
	MainLockActivity activity = controller.get();

	List<View> overlays() {
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.winMan)).getViews();
	}

	Bitmap clock() {
		return ((BitmapDrawable) activity.ivClock.getDrawable()).getBitmap();
	}

	void tick() {
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOverlayWithClockAndClearsFlag() {
		assertTrue(overlays().contains(activity.wrapperView));
		assertSame(activity.wrapperView, activity.ivClock.getRootView());
		// Opening the lock screen clears the first-run flag.
		assertFalse(PreferenceData.getIsFirst(app));
		assertTrue(((LinearLayout) activity.wrapperView.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);

		Bitmap painted = clock();
		// A fully transparent ARGB pixel reads 0, so more than 100 nonzero pixels means the digits
		// were drawn.
		int lit = 0;
		for (int x = 0; x < painted.getWidth(); x++) {
			for (int y = 0; y < painted.getHeight(); y++) {
				if (painted.getPixel(x, y) != 0) {
					lit++;
				}
			}
		}
		assertTrue(lit > 100);
		tick();
		// Each tick paints a new Bitmap, so the drawable must change.
		assertNotSame(painted, clock());
	}

	@Test
	public void tapBurnsCigaretteThenUnlocks() {
		int[] frames = { R.drawable.s_1, R.drawable.s_2, R.drawable.s_3, R.drawable.s_4, R.drawable.s_5,
				R.drawable.s_6, R.drawable.s_7, R.drawable.s_8, R.drawable.s_9, R.drawable.s_10 };
		activity.imgClick.performClick();
		// The animation is checked only after a second tap that comes 750 ms after the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
		activity.imgClick.performClick();
		for (int step = 0; step < 12; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
			// Frames advance every 150 ms: steps 0 to 9 show s_1 to s_10, steps 10 and 11 hold
			// s_10 through Math.min, and the activity is still running 1800 ms after the second
			// tap.
			assertEquals(frames[Math.min(step, 9)], shadowOf(activity.imgCig.getBackground()).getCreatedFromResId());
			assertFalse(activity.isFinishing());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		// The thirteenth interval, 1950 ms after the second tap, ends the activity.
		assertTrue(activity.isFinishing());

		Bitmap last = clock();
		controller.pause().stop().destroy();
		// Tearing down sets the flag again, removes the overlay and stops tick repaints, so the
		// clock keeps its last bitmap.
		assertTrue(PreferenceData.getIsFirst(app));
		assertFalse(overlays().contains(activity.wrapperView));
		tick();
		assertSame(last, clock());
	}

	@Test
	public void ringingFinishes() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(activity.isFinishing());
	}
}
