/*
 * Listens for screen-off, screen-on and boot broadcasts. It acts only while the first-time flag
 * read through PreferenceData is true, and then opens MainLockActivity when the screen goes off or
 * the device finishes booting. MainLockActivity clears that flag while it is showing, so further
 * screen-off events start no second copy.
 */
package com.elvilin.logic.cigarette.screen.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvilin.logic.cigrette.screen.lock.MainLockActivity;
import com.elvilin.logic.cigrette.screen.lock.PreferenceData;

public class LockScreenReeiver extends BroadcastReceiver {
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PreferenceData.getIsFirst(context) == true) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                wasScreenOn = false;
                Intent i = new Intent(context, MainLockActivity.class);
                // NEW_TASK is needed because a receiver's context is not an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

                wasScreenOn = true;
            } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

                Intent i = new Intent(context, MainLockActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }
}
