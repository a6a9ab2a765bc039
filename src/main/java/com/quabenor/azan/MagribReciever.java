/*
 * Upon a broadcast, starts the FajrPrayer azan service only when the "magribplay" preference is
 * true (false when unset), then acquires a partial wake lock tagged MagribLock and stores it in
 * MyWakeLock, from which FajrPrayer's handler releases it once playback ends.
 */
package com.quabenor.azan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;

public class MagribReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i=new Intent(context,FajrPrayer.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(context);
		boolean isPlaying=settings.getBoolean("magribplay", false);
		if (isPlaying) {
		context.startService(i);
		try {
		    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		    WakeLock myWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
			"MagribLock");
		    if (!myWakeLock.isHeld()) {
		    	myWakeLock.acquire();
		    }
			    // MyWakeLock holds a single lock, so this replaces whatever lock an earlier
			    // receiver stored.
			    MyWakeLock.getInstance().setMyWakeLock(myWakeLock);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	}
}
