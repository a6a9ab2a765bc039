/*
 * Decides, on each broadcast, whether the FajrPrayer service runs. It reads the "shurooqplay"
 * preference and only acts when it is true. It then starts the service and creates a new partial
 * wake lock tagged "ShurooqLock". The lock is parked in the MyWakeLock singleton.
 */
package com.quabenor.azan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;

/**
 * Receives the sunrise alarm and, if enabled in preferences, starts the
 * playback service while holding a partial wake lock.
 */

public class ShurooqReciever extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {

		
		Intent FajrSchaduler = new Intent(context, FajrPrayer.class);
		FajrSchaduler.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SharedPreferences SP = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key reads as false, so nothing starts until this preference has been set.
		boolean playtime = SP.getBoolean("shurooqplay", false);
		
		System.out.println("FAJRCHECK******************"+playtime);
		System.out.println("FAJRCHECK******************"+playtime);
		System.out.println("FAJRCHECK******************"+playtime);
		System.out.println("FAJRCHECK******************"+playtime);
		System.out.println("FAJRCHECK******************"+playtime);

		if (playtime) 
		{
			context.startService(FajrSchaduler);
			try {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ShurooqLock");
				// A freshly created wake lock is not yet held, so this check passes here and the
				// lock is acquired with no timeout.
				if (!mWakeLock.isHeld()) {
					mWakeLock.acquire();
				}
				// Stored in the singleton because the local reference is gone once onReceive
				// returns.
				MyWakeLock.getInstance().setMyWakeLock(mWakeLock);
			} catch (Exception e) {
				// The service has already been started, so on failure playback proceeds without a
				// wake lock.
				e.printStackTrace();
			}
		}
	}

}
