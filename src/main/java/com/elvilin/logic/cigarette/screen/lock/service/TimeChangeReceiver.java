/*
 * Repaints the ImageView given at construction with a freshly drawn clock on every broadcast it
 * receives.
 */
package com.elvilin.logic.cigarette.screen.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.elvilin.logic.lock.screen.utilities.LargeClockPainter;

/**
 * Paints the clock anew on each broadcast it is registered for (ACTION_TIME_TICK).
 */
public class TimeChangeReceiver extends BroadcastReceiver {
	ImageView ivClock;

	public TimeChangeReceiver(ImageView ivClock) {
		this.ivClock = ivClock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new painter and a new Bitmap are made on every call, so the view always gets a
		// different Bitmap object.
		ivClock.setImageBitmap(new LargeClockPainter(context).draw(context));
	}
}
