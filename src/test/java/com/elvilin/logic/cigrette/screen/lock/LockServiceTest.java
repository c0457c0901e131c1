/*
 * Checks when the lock screen is launched: screen-off starts MainLockActivity only while MyService
 * runs and PreferenceData's first flag is set, and boot completion starts it on the flag alone.
 */
package com.elvilin.logic.cigrette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.elvilin.logic.cigarette.screen.lock.service.MyService;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Idling the main looper delivers the broadcast to receivers before the started-activity queue
	 * is read; null means nothing was launched.
	 */
	Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOffLocksWhileServiceRunsAndFlagArmed() {
		PreferenceData.setIsFirst(app, true);
		// The service is not running yet, so no screen-off receiver is registered.
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));

		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		Intent started = broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(MainLockActivity.class.getName(), started.getComponent().getClassName());
		// The launch comes from a receiver, not an activity, so it must carry NEW_TASK.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertNull(broadcast(Intent.ACTION_SCREEN_ON));

		PreferenceData.setIsFirst(app, false);
		// A cleared flag blocks the lock even with the receiver registered.
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));

		PreferenceData.setIsFirst(app, true);
		service.destroy();
		// The flag is set again, but destroying the service unregistered the receiver.
		assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void bootLocksWhenFlagArmed() {
		PreferenceData.setIsFirst(app, true);
		assertEquals(MainLockActivity.class.getName(),
				broadcast(Intent.ACTION_BOOT_COMPLETED).getComponent().getClassName());
	}
}
