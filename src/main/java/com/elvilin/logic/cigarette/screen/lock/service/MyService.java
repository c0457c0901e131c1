/*
 * Registers a LockScreenReeiver for screen-off and screen-on broadcasts when the service is
 * created and unregisters it when the service is destroyed, so the receiver lives exactly as long
 * as the service.
 */
package com.elvilin.logic.cigarette.screen.lock.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a LockScreenReeiver registered for screen-off and screen-on while it runs. Those
 * broadcasts reach only receivers registered in code.
 */
public class MyService extends Service {
	LockScreenReeiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new LockScreenReeiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(receiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so the service runs only when started.
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
