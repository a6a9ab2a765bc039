/*
 * Plays an azan clip when the current minute of the day matches a prayer time the user has enabled
 * in the default shared preferences. onStart starts one timer that runs PrayerTask at once and
 * then every minute. Each run rereads the preferences through populateTimingsVec, which collects a
 * matching time, and queueMediaPlayers then creates one MediaPlayer per collected time. The
 * players form a queue in mediaplayers: the head plays, and each completion listener starts the
 * next one and releases the finished one, while the started flag records whether a player is
 * running. onDestroy cancels the timers and releases every player still held.
 */
package com.quabenor.azan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class PlayAzanService extends Service {
	
	private Calendar cal;
	int _hour;
	int _min;
	/**
	 * Player created in onCreate and shared through this static field; the hour-and-minute task
	 * rewinds and restarts it, and onDestroy releases it.
	 */
	public static MediaPlayer mp;
	private String _Fajr;
	private String _Sunrise;
	private String _Dhuhr;
	private String _Asr;
	private String _Magrib;
	private String _Isha;
	private int _FajrHour;
	private int _FajrMinutes;
	private int _SunriseHour;
	private int _SunriseMinutes;
	private int _DhuhrHour;
	private int _DhuhrMinutes;
	private int _AsrHour;
	private int _AsrMinutes;
	private int _MagribHour;
	private int _MagribMinutes;
	private int _IshaHour;
	private int _IshaMinutes;
    private Timer timer;
	
	/**
	 * Times in minutes since midnight that matched the current minute on the latest check; cleared
	 * and refilled on every run, then replaced by the sorted vector.
	 */
	private Vector<Integer> timingsVec = new Vector<Integer>();
	/**
	 * Queue of players waiting to sound. Index 0 is the one playing, and each completion listener
	 * removes the finished player; 3 is only the initial capacity.
	 */
	private Vector<MediaPlayer> mediaplayers = new Vector<MediaPlayer>(3);
	/**
	 * True while the head of mediaplayers has been started and has not finished; queueMediaPlayers
	 * starts playback only when it is false, so a player added mid-azan waits its turn.
	 */
	boolean started = false;
	
	
	/**
	 * Per-prayer switches read from the "...play" preference keys; a prayer time is acted on only
	 * when its switch is true.
	 */
	private boolean _fajrboolean =false;
	private boolean _dhuhrboolean=false;
	private boolean _asrboolean=false;
	private boolean _magribboolean=false;
	private boolean _ishaboolean=false;
	
	/**
	 * One notification id for every prayer notice, so each new notice replaces the previous one.
	 */
	private static final int HELLO_ID = 1;
	private static final long POLL_INTERVAL = 1000L;
	
	NotificationManager mNotificationManager;
	Notification notification;
	int icon;
	CharSequence tickerText;
	CharSequence contentTitle;
	CharSequence contentText;
	long when;
	PendingIntent contentIntent;
	Intent notificationIntent;
	Context context;
	String ns;
	
	/**
	 * Created once in onStart under the service lock, so repeated start requests don't add more
	 * per-minute tasks.
	 */
	Timer prayerTimer;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		
		this.context = this.getApplicationContext();
		
		timer = new Timer();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		_Fajr = prefs.getString("fajr", null);
		_fajrboolean = prefs.getBoolean("fajrplay", false);
		_Sunrise = prefs.getString("sunrise", null);
		_Dhuhr=prefs.getString("dhuhr", null);
		_dhuhrboolean = prefs.getBoolean("dhuhrplay", false);
		_Asr = prefs.getString("asr", null);
		_asrboolean = prefs.getBoolean("asrplay", false);
		_Magrib = prefs.getString("magrib", null);
		_magribboolean = prefs.getBoolean("magribplay", false);
		_Isha = prefs.getString("isha", null);
		_ishaboolean = prefs.getBoolean("ishaplay", false);
    	
    	
		// Looping is off so the completion callback fires once, at the end of a single play.
		mp = MediaPlayer.create(this, R.raw.azan1);
		mp.setLooping(false);
        
        cal = Calendar.getInstance();
        
        
        _hour = cal.get(Calendar.HOUR);
		_min = cal.get(Calendar.MINUTE);
		// Calendar.HOUR is on a 12-hour clock; for 3 PM it gives 3, and adding 12 makes _hour 15,
		// while AM values stay as they are.
		if(cal.get(Calendar.AM_PM) == Calendar.PM)
		{
			_hour=12+_hour;
			if(_hour==24){
				_hour =0;
			}
			
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Timers are cancelled before the players are released, so no further scheduled run starts
		// after the release.
		timer.cancel();
		if(prayerTimer!=null){
			prayerTimer.cancel();
		}
		mp.release();
		// Every queued player is released and then the vector is cleared, so no released player is
		// left in the queue.
		for(MediaPlayer media : mediaplayers){
			media.release();
		}
		mediaplayers.clear();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		
		
		System.out.println("AZAN STARTED SERVICE************************");
		System.out.println("AZAN STARTED SERVICE************************");
		System.out.println("AZAN STARTED SERVICE************************");
		System.out.println("AZAN STARTED SERVICE************************");


		synchronized (this) {
			// The service lock plus the null check create the timer only on the first start
			// request; delay 0 runs the first check at once, then every 60,000 ms.
			if(prayerTimer==null){
				prayerTimer = new Timer();
				prayerTimer.scheduleAtFixedRate(new PrayerTask(), 0, 60*1000 );
			}
		}
        started = false;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	
	/**
	 * Same check as PrayerTask, under the service lock: refills timingsVec for the current minute,
	 * sorts it and queues one player per entry, with started reset so the first queued player
	 * starts at once.
	 */
	private void checkTimings()
	{
		synchronized (this) {
			try{
				timingsVec.clear();
				populateTimingsVec();
				if(timingsVec.size()>0){
					timingsVec = sortPrayers(timingsVec);
					started = false;
					
					for(int i=0;i<timingsVec.size();i++)
					{
						queueMediaPlayers();
					}

				}
				
			}
			catch(Exception e){
			e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Creates a fresh player for each call and appends it to the queue; playback starts here only
	 * when nothing is already playing.
	 */
	private void queueMediaPlayers(){
		
		try {
			final MediaPlayer media = MediaPlayer.create(this, R.raw.azan1);
			media.setLooping(false);

			MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
				public void onCompletion(final MediaPlayer media) {

					// With size 0 there is nothing to release and only the flag is cleared. With
					// size 1 the finished player is the only one, so it is released and the queue
					// empties. With two or more, index 1 starts before the finished player is
					// released and removed, so the next player becomes index 0. Example: three
					// queued, the first finishes, the second plays and size drops to 2.
					int size = mediaplayers.size();

					if (size == 0) {
						System.out
								.println("MEdiaPLAYERS SIZE IS ZERO STOPPING*****"
										+ mediaplayers.size());
						started = false;
					} else if (size == 1) {
						System.out
								.println("MEdiaPLAYERS SIZE IS ONE STOPPING*****"
										+ mediaplayers.size());
						started = false;
						media.release();
						mediaplayers.remove(0);
					} else {
						try {
							System.out
									.println("MEdiaPLAYERS SIZE AFTER STARTING SECOND PLYAER*****"
											+ mediaplayers.size());
							MediaPlayer mp = mediaplayers.get(1);
							mp.start();
							media.release();
							mediaplayers.remove(media);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			// STREAM_MUSIC makes the clip follow the media volume.
			media.setAudioStreamType(AudioManager.STREAM_MUSIC);
			media.setOnCompletionListener(completionListener);

			try{
				mediaplayers.add(media);
				System.out
						.println("MEdiaPLAYERS SIZE WHEN ADDING PLAYER*****"
								+ mediaplayers.size());

				if(!started){
					startMediaPlayer();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			}
			catch(Exception e){
				e.printStackTrace();
				// Clearing the flag on failure lets a later call start playback again.
				started = false;
			}
	}
	
	private void startMediaPlayer()
	{
		try{
			synchronized (this) {
				
			
				// Plays only the head of the queue and marks started; an exception clears the flag
				// so the next queued player can try again.
				if(mediaplayers.size()>0){
					
					started=true;
					MediaPlayer mp = mediaplayers.get(0);
					
					mp.start();
					
				}
			}
			
		}
		catch(Exception e)
		{
			started = false;
			e.printStackTrace();
		}
	}
	
	
	private void populateTimingsVec()
	{
		// Preferences are reread on every call, so changed times or switches take effect at the
		// next minute without restarting the service.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		_Fajr = prefs.getString("fajr", null);
		_fajrboolean = prefs.getBoolean("fajrplay", false);
		_Sunrise = prefs.getString("sunrise", null);
		_Dhuhr=prefs.getString("dhuhr", null);
		_dhuhrboolean = prefs.getBoolean("dhuhrplay", false);
		_Asr = prefs.getString("asr", null);
		_asrboolean = prefs.getBoolean("asrplay", false);
		_Magrib = prefs.getString("magrib", null);
		_magribboolean = prefs.getBoolean("magribplay", false);
		_Isha = prefs.getString("isha", null);
		_ishaboolean = prefs.getBoolean("ishaplay", false);
		
		Date dt = new Date();
		int hours = dt.getHours();
		int mins = dt.getMinutes();
		
		// Minutes since midnight: 5:30 gives 5*60+30 = 330, so a stored value "330" matches at
		// that minute.
		int currentminutes = hours*60+mins;
		
		try{
			// Each prayer has its own try, so a stored value that is not a number (Integer.valueOf
			// throws) skips only that prayer. A time counts only when it is non-null, enabled,
			// non-blank after trim and equal to the current minute.
			if (_Fajr != null)
			{
				_Fajr=_Fajr.trim();
				if(_fajrboolean){
				if(_Fajr.length()>0){
					Integer fajrmin = Integer.valueOf(_Fajr);
					if(fajrmin == currentminutes){
						timingsVec.add(fajrmin);
						prefs.edit().commit();
						
						// Returning at the first match adds at most one time per call, and the
						// later prayers are not checked.
						return;
					}
				}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try {
			
			if (_Dhuhr != null)
			{
				 _Dhuhr=_Dhuhr.trim();
				 if(_dhuhrboolean){
				if(_Dhuhr.length()>0)
				{
					Integer dmin = Integer.valueOf(_Dhuhr); 
					if(dmin==currentminutes){
						timingsVec.add(dmin);
						prefs.edit().commit();
						
						return;
					}
				}
			}
		}
		
	}
	catch(Exception e){
	e.printStackTrace();
	}
	
	try{
		if (_Asr != null)
		{
			_Asr=_Asr.trim();
			if(_asrboolean){
		if(_Asr.length()>0)
		{
			Integer dmin = Integer.valueOf(_Asr); 
			if(dmin==currentminutes){
				timingsVec.add(dmin);
				prefs.edit().commit();
				
				return;
			}
		}
	}
}

}
catch(Exception e){
e.printStackTrace();
}	

try{
	if (_Magrib != null)
	{
		_Magrib=_Magrib.trim();
		if(_magribboolean){
	if(_Magrib.length()>0)
	{
		Integer dmin = Integer.valueOf(_Magrib); 
		if(dmin==currentminutes){
			timingsVec.add(dmin);
			prefs.edit().commit();
			
			return;
		}
	}
}
}

}
catch(Exception e){
e.printStackTrace();
}
try{

	if (_Isha != null)
	{
		_Isha=_Isha.trim();
		if(_ishaboolean){
	if(_Isha.length()>0)
	{
		Integer dmin = Integer.valueOf(_Isha); 
		if(dmin==currentminutes){
			timingsVec.add(dmin);
			prefs.edit().commit();
			
		}
	}
}
}
}
catch(Exception e){
e.printStackTrace();
}
	}
	
	public Vector<Integer> sortPrayers(Vector<Integer> prayers) {
	    // Bubble sort in place, ascending, repeating passes until one makes no swap; the same
	    // vector is returned. [720, 300] swaps once to [300, 720] and the next pass ends it. An
	    // empty or one-item vector skips the inner loop and comes back unchanged.
	    boolean swapped = true;

	    while (swapped) {
	      swapped = false;
	      for (int i = 0; i < prayers.size() - 1; i++) {
	    	  Integer first = prayers.elementAt(i);
	    	  Integer next = prayers.elementAt(i + 1);
	        if (first> next) {
	          prayers.setElementAt(next, i);
	          prayers.setElementAt(first, i+1);
	          swapped = true;
	        }
	      }
	    }

	    return prayers;
	  }


	/**
	 * A Handler made with no arguments binds to the looper of the thread that builds the service,
	 * so timer threads post codes here and the toast and notification work runs on that thread.
	 * Codes 0 to 5 name Fajr, Sunrise, Dhuhr, Asr, Magrib and Isha; each cancels all of this app's
	 * notifications, reposts HELLO_ID with the current contentText and shows a short toast. Other
	 * codes do nothing.
	 */
	private final Handler toastHandler = new Handler() {
        public void handleMessage(Message msg)
        {
        	if (msg.what == 0) {
        	mNotificationManager.cancelAll();
        	notification.setLatestEventInfo(context, contentTitle, contentText,
        		    contentIntent);
        	mNotificationManager.notify(HELLO_ID, notification);
        	Toast.makeText(getApplicationContext(), "Fajr Time", Toast.LENGTH_SHORT).show();
        	}
        	
        	if (msg.what == 1) {
            	mNotificationManager.cancelAll();
            	notification.setLatestEventInfo(context, contentTitle, contentText,
            		    contentIntent);
            	mNotificationManager.notify(HELLO_ID, notification);
            	Toast.makeText(getApplicationContext(), "Sunrise Time", Toast.LENGTH_SHORT).show();
            	}
        	
        	 if (msg.what == 2) {
             	mNotificationManager.cancelAll();
             	notification.setLatestEventInfo(context, contentTitle, contentText,
             		    contentIntent);
             	mNotificationManager.notify(HELLO_ID, notification);
             	Toast.makeText(getApplicationContext(), "Dhuhr Time", Toast.LENGTH_SHORT).show();
             	}
        	
        	 if (msg.what == 3) {
             	mNotificationManager.cancelAll();
             	notification.setLatestEventInfo(context, contentTitle, contentText,
             		    contentIntent);
             	mNotificationManager.notify(HELLO_ID, notification);
             	Toast.makeText(getApplicationContext(), "Asr Time", Toast.LENGTH_SHORT).show();
             	}
        	 
        	 if (msg.what == 4) {
              	mNotificationManager.cancelAll();
              	notification.setLatestEventInfo(context, contentTitle, contentText,
              		    contentIntent);
              	mNotificationManager.notify(HELLO_ID, notification);
              	Toast.makeText(getApplicationContext(), "Magrib Time", Toast.LENGTH_SHORT).show();
              	}
        	 if (msg.what == 5) {
               	mNotificationManager.cancelAll();
               	notification.setLatestEventInfo(context, contentTitle, contentText,
               		    contentIntent);
               	mNotificationManager.notify(HELLO_ID, notification);
               	Toast.makeText(getApplicationContext(), "Isha Time", Toast.LENGTH_SHORT).show();
               	}
        	
        }
	};
	
	/**
	 * Compares the current 24-hour hour and minute with each prayer's hour and minute fields; for
	 * each enabled match it plays the shared player, sets contentText to the following prayer and
	 * posts that prayer's code.
	 */
	private class PostingServiceTimeTask extends TimerTask {
	    private Service service;

		private PostingServiceTimeTask(Service service) {
	        this.service = service;
	    }
		@Override
		public void run() {
			System.out.println("TIMER NOW******");
			
			cal = Calendar.getInstance();
			
			_hour = cal.get(Calendar.HOUR);
			_min = cal.get(Calendar.MINUTE);
			if(cal.get(Calendar.AM_PM) == Calendar.PM)
			{
				_hour=12+_hour;
				if(_hour==24){
					_hour =0;
				}
				
			}
		
			System.out.println(_hour+":"+_min);
			
			
			if(_hour==_FajrHour&&_min==_FajrMinutes)
			{
				if(_fajrboolean){
				// The isPlaying check keeps an azan that is already sounding from being cut off
				// and restarted.
				if (!mp.isPlaying()) {

					 // Start playback from the beginning  
	                 mp.seekTo(0);
	                 mp.start();
				}

				
				// contentText is set before the message is sent, so the notification the handler
				// posts names the next prayer.
				contentText = "Next Dhuhr";
				toastHandler.sendEmptyMessage(0);
				}
			}
			if(_hour==_DhuhrHour&&_min==_DhuhrMinutes){
				if(_dhuhrboolean){
				if (!mp.isPlaying()) {

					 // Start playback from the beginning  
	                 mp.seekTo(0);
	                 mp.start();
				}
			contentText = "Next Asr";
            toastHandler.sendEmptyMessage(2);
			}
			}
			if(_hour==_AsrHour&&_min==_AsrMinutes)
			{
				if(_asrboolean){
				if (!mp.isPlaying()) {

					 // Start playback from the beginning  
	                 mp.seekTo(0);
	                 mp.start();
				}
			contentText = "Next Magrib";
            toastHandler.sendEmptyMessage(3);
			}
			}
			if(_hour==_MagribHour&&_min==_MagribMinutes)
			{
				if(_magribboolean){
				if (!mp.isPlaying()) {

					 // Start playback from the beginning  
	                 mp.seekTo(0);
	                 mp.start();
				}
			contentText = "Next Isha";
            toastHandler.sendEmptyMessage(4);
			}
			}
			if(_hour==_IshaHour&&_min==_IshaMinutes)
			{
				if(_ishaboolean){
				if (!mp.isPlaying()) {

					 // Start playback from the beginning  
	                 mp.seekTo(0);
	                 mp.start();
				}
			contentText = "Next Fajr";
            toastHandler.sendEmptyMessage(5);
			}
			}
						
		}

	}
	
	class PrayerTask extends TimerTask {
		  public void run() {
			  synchronized (this) {
					try{
						timingsVec.clear();
						// Runs the per-minute check: the vector gets at most one time, because
						// populateTimingsVec stops at the first match.
						populateTimingsVec();
						Date dt = new Date();
						int hours = dt.getHours();
						int mins = dt.getMinutes();
						
						int currentminutes = hours*60+mins;
						System.out.println("TIMER MINS*****************************"+currentminutes);
						System.out.println("TIMER MINS*****************************"+currentminutes);
						System.out.println("TIMER MINS*****************************"+currentminutes);
						System.out.println("TIMER MINS*****************************"+currentminutes);
						
						// Only a matched time leads to audio: started is reset and one player is
						// queued per entry, so the first one starts at once.
						if(timingsVec.size()>0){
							timingsVec = sortPrayers(timingsVec);
							started = false;
							
							for(int i=0;i<timingsVec.size();i++)
							{
								queueMediaPlayers();
							}

						}
						
					}
					catch(Exception e){
					e.printStackTrace();
					}
				}

		  }
	}
}
