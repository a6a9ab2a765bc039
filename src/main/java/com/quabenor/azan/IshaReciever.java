/*
 * When a broadcast arrives and the "ishaplay" preference is true (false if never set), starts the
 * shared FajrPrayer service to play the azan, then acquires a partial wake lock tagged IshaLock
 * and stores it in MyWakeLock for FajrPrayer's handler to release.
 */
package com.quabenor.azan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;

public class IshaReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i=new Intent(context,FajrPrayer.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(context);
		boolean isPlaying=settings.getBoolean("ishaplay", false);
		if (isPlaying) {
		// Started before the wake lock is taken; errors from PowerManager are caught and printed,
		// and the service keeps running.
		context.startService(i);
		try {
		    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		    WakeLock myWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
			"IshaLock");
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
