/*
 * Shares one wake lock between the prayer receivers, which store the lock they acquire, and
 * FajrPrayer's handler, which fetches and releases it; the holder is created on the first
 * getInstance call.
 */
package com.quabenor.azan;

import android.os.PowerManager;

public class MyWakeLock {

    private static MyWakeLock instance = null;
    private PowerManager.WakeLock wakeLock = null;

    private MyWakeLock() {

    }

    public static MyWakeLock getInstance() {
	if (instance == null) {
	    instance = new MyWakeLock();
	}
	return instance;
    }

    public PowerManager.WakeLock getMyWakelock() {
	return wakeLock;
    }

    public void setMyWakeLock(PowerManager.WakeLock wakelock) {
	this.wakeLock = wakelock;
    }

}
