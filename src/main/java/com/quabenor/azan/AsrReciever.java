/*
 * When a broadcast arrives and the "asrplay" preference is true (false if never set), starts the
 * shared FajrPrayer azan service, then acquires a partial wake lock tagged AsrLock to keep the CPU
 * running and stores it in MyWakeLock for FajrPrayer to release.
 */
package com.quabenor.azan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;

public class AsrReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i=new Intent(context,FajrPrayer.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(context);
		boolean isPlaying=settings.getBoolean("asrplay", false);
		if (isPlaying) {
		context.startService(i);
		try {
		    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		    WakeLock myWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
			"AsrLock");
		    if (!myWakeLock.isHeld()) {
		    	myWakeLock.acquire();
		    }
			    // MyWakeLock keeps one lock, so this replaces any lock stored earlier;
			    // FajrPrayer's handler releases whichever lock is stored when it finishes.
			    MyWakeLock.getInstance().setMyWakeLock(myWakeLock);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	}
}
