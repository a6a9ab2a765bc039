/*
 * Receives a broadcast and, if the "fajrplay" preference is true (false when unset), starts the
 * FajrPrayer azan service, then takes a partial wake lock tagged FajrLock and stores it in
 * MyWakeLock, where FajrPrayer's handler finds and releases it after playback.
 */
package com.quabenor.azan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;

public class FajrReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i=new Intent(context,FajrPrayer.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(context);
		boolean isPlaying=settings.getBoolean("fajrplay", false);
		if (isPlaying) {
		context.startService(i);
		try {
		    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		    WakeLock myWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
			"FajrLock");
		    if (!myWakeLock.isHeld()) {
		    	myWakeLock.acquire();
		    }
			    // Storing overwrites any lock already in MyWakeLock; only the stored lock gets
			    // released by FajrPrayer.
			    MyWakeLock.getInstance().setMyWakeLock(myWakeLock);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		}
	}
}
