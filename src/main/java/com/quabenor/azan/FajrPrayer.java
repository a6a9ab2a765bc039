/*
 * Plays the azan while a notification is shown. onCreate posts notification 1 with a blinking
 * green light that opens AzanTiming. onStart gives Player this service's handler and asks it to
 * play the azan1 raw resource. Message 1 on that handler cancels the notification and its pending
 * intent, stops the service, and releases the wake lock a receiver stored in MyWakeLock.
 */
package com.quabenor.azan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

public class FajrPrayer extends Service {
	PendingIntent contentIntent;
	NotificationManager mNotificationManager;
	CharSequence contentTitle;
	CharSequence contentText;
	CharSequence tickerText;
	long when;
	Notification notification;
	String notificationService;
	int icon;
	Intent notificationIntent;
	// Message 1: playback finished or failed to start; clear the notification, stop the service and release the wake lock
	Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		if (msg.what == 1) {
		    try {
			mNotificationManager.cancel(1);
			contentIntent.cancel();
			Intent i = new Intent(FajrPrayer.this, FajrPrayer.class);
			stopService(i);
		    } catch (Exception e) {
			e.printStackTrace();
		    }finally
		    {
		    	
		    // Runs in finally, so the wake lock is released even if cancelling the notification or
		    // stopping the service threw.
		    PowerManager.WakeLock wakelock = MyWakeLock.getInstance().getMyWakelock();
			 if(null!=wakelock && wakelock.isHeld())
		    {
		           wakelock.release();
		    }
		    }
		}
	    };
		
	    
	};
	

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can be started but not bound.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Context context = getApplicationContext();
		notificationService = Context.NOTIFICATION_SERVICE;

		mNotificationManager = (NotificationManager) getSystemService(notificationService);

		int icon = R.drawable.icon;
		tickerText = "Azan Service Started";
		when = System.currentTimeMillis();

		// Id 1 passed to notify below must match the id cancelled in the handler, or the
		// notification would stay after playback.
		notification = new Notification(icon, tickerText, when);

		contentTitle = "Azan Service";
		contentText = "Azan!";
		notificationIntent = new Intent(this, AzanTiming.class);
		// Request code 0 and flags 0; the same PendingIntent is cancelled in the handler once
		// playback ends.
		contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
			0);

		notification.setLatestEventInfo(context, contentTitle, contentText,
			contentIntent);

		notification.ledARGB = Color.GREEN;
		// LED blinks 300 ms on, then 1000 ms off, while FLAG_SHOW_LIGHTS is set.
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		mNotificationManager.notify(1, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("ONDESTROY CALED**********************");
		System.out.println("ONDESTROY CALED**********************");
		System.out.println("ONDESTROY CALED**********************");
		System.out.println("ONDESTROY CALED**********************");
		
		
		
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {

		    // The handler is registered before play starts, so Player has a target for the
		    // end-of-playback message.
		    Player.setHandler(handler);
		    Player.play(getApplicationContext(), R.raw.azan1);
		} catch (Exception e) {
		    e.printStackTrace();
		    // A failed start goes through the same cleanup as a finished one, clearing the
		    // notification and releasing the wake lock.
		    handler.sendEmptyMessage(1);
		}
	}
	@Override
	public boolean onUnbind(Intent intent) {
		
		return super.onUnbind(intent);
	}
}
