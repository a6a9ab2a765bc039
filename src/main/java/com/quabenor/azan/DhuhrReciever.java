/*
 * On a broadcast, and only if the "dhuhrplay" preference is true (false when unset), starts the
 * same FajrPrayer service the other prayer receivers use, then acquires a partial wake lock tagged
 * dhuhrLock and stores it in MyWakeLock so FajrPrayer's handler can release it.
 */
package com.quabenor.azan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;

public class DhuhrReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i=new Intent(context,FajrPrayer.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(context);
		boolean isPlaying=settings.getBoolean("dhuhrplay", false);
		if (isPlaying) {
		// The service is started before the lock is created, so a failure while creating or
		// acquiring the lock is only printed and does not stop playback.
		context.startService(i);
		try {
		    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		    WakeLock myWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
			"dhuhrLock");
		    if (!myWakeLock.isHeld()) {
		    	myWakeLock.acquire();
		    }
			    MyWakeLock.getInstance().setMyWakeLock(myWakeLock);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	}
}
