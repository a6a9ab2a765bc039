/*
 * Lets the user pick a daily time for each of six prayers, shows each time as a 12-hour label,
 * saves it in the default SharedPreferences, and registers a daily repeating RTC_WAKEUP alarm that
 * broadcasts to that prayer's receiver class. A time button calls a show…TimeSelect method, which
 * raises exactly one prayer flag and seeds the picker's hour and minute. It then calls showDialog;
 * onCreateDialog builds a TimePickerDialog, and mTimeListener.onTimeSet formats, stores and ticks
 * the chosen time and calls the matching set…PrayerTiming method. The tick image buttons toggle
 * the "<prayer>play" booleans. onCreate restores the labels before the ticks, because a missing
 * label forces its play flag to false. Other buttons mute the music stream, start PlayAzanService,
 * open SMS or email composers, and open QuotesListMain.
 */
package com.quabenor.azan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The activity is the click listener for the six time buttons, the six tick buttons, mute and
 * start-service; sms, mail and hadsi get their own anonymous listeners in onCreate.
 */
public class AzanTiming extends Activity implements View.OnClickListener{
	/**
	 * These labels hold the formatted "h:mm AM/PM" text. The show…TimeSelect methods parse them
	 * back to seed the picker, and the check-click methods treat an empty label as "no time chosen
	 * yet".
	 */
	private TextView _FajrText,_SunRiseText,_DhuhrText,_AsrText,_MagribText,_IshaText;	
	private Button _FajrTime,_SunriseTime,_DhuhrTime,_AsrTime,_MagribTime,_IshaTime,_mute;
	private ImageView _check1,_check2,_check3,_check4,_check5,_check6;
	 /**
	  * Read once in onCreate, so every picker opened without a saved label starts at the time the
	  * activity was created.
	  */
	 Calendar _cal;
	/**
	 * Each show…TimeSelect sets exactly one of these to true. The else-if chain in onTimeSet uses
	 * it to decide which prayer receives the picked time, because all six dialogs share one
	 * listener.
	 */
	private boolean _FajrFlag,_SunriseFlag,_DhuhrFlag,_AsrFlag ,_MagribFlag,_IshaFlag;
	private long _Time;
	/**
	 * Picker seed in 24-hour form (0 to 23) plus minute. It is written just before showDialog and
	 * read in onCreateDialog.
	 */
	private int _HourReturn,_MinutesReturns;
	/**
	 * One dialog id per prayer, in order Fajr, Shurooq, Dhuhr, Asr, Magrib, Isha, matching the
	 * show…TimeSelect methods.
	 */
	private static final int SHOW_TIME_DIALOGUE1 = 1;
	private static final int SHOW_TIME_DIALOGUE2 = 2;
	private static final int SHOW_TIME_DIALOGUE3 = 3;
	private static final int SHOW_TIME_DIALOGUE4 = 4;
	private static final int SHOW_TIME_DIALOGUE5 = 5;
	private static final int SHOW_TIME_DIALOGUE6 = 6;
	/**
	 * Static copies of the saved 12-hour labels. They are filled from the "…timingsname"
	 * preferences in setInitialTextValues and updated in onTimeSet.
	 */
	public static String fajrtime=null,shurooqtime=null,dhuhrtime=null,asrtime=null,magribtime=null,ishatime=null;
	/**
	 * Static copies of the "…play" preferences. The tick handlers and onTimeSet keep them in step
	 * with the tick images.
	 */
	public static boolean fajrcheck=false,shurooqcheck=false,dhuhrcheck=false,asrcheck=false,magribcheck=false,ishacheck=false;
	Context context;
	private Button _StartService;
	private ImageButton _azan1,_azan2,_azan3,_azan4,_azan5,_azan6;
	/**
	 * Default SharedPreferences. Per prayer it holds "…timingsname" (label), "…timingsvalue"
	 * ("H:M", unpadded), a bare prayer key holding minutes since midnight, and "…play" (tick
	 * state).
	 */
	private SharedPreferences sp;
	/**
	 * Kept in fields so the cancel… methods can hand AlarmManager the same PendingIntent that set…
	 * just built. Each one targets a different receiver class, so the six do not match each other
	 * even though all use request code 0.
	 */
	private PendingIntent pendingIntentFajr,pendingIntentShurooq,pendingIntentDhuhr,pendingIntentAsr,pendingIntentMagrib,pendingIntentIsha;
    /**
     * A single listener serves all six dialogs. It builds one label string, then stores it under
     * whichever prayer flag is set.
     */
    private TimePickerDialog.OnTimeSetListener mTimeListener = new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Stored back into the seed fields so the seed matches the last picked time.
			_HourReturn = hourOfDay;
			_MinutesReturns = minute;
			String time;
			// Converts 24-hour to 12-hour. 13 gives "1", 12 stays "12", and 0 is replaced by "12"
			// below.
			if(hourOfDay > 12)
				time = String.valueOf(hourOfDay - 12);
			else
				time = String.valueOf(hourOfDay);

			if(hourOfDay == 0)
				time = "12";
			
			// Pads minutes to two digits, so 13:05 becomes "1:05" and not "1:5".
			if(minute < 10)
				time += ":0" + minute;
			else
				time += ":" + minute;
				
			// Hours 0 to 11 are AM and 12 to 23 are PM, so 0:07 gives "12:07 AM" and 12:30 gives
			// "12:30 PM".
			if(hourOfDay < 12)
				time += " AM";
			else
				time += " PM";
			
			// Updates the static copy, the label and the tick, then saves the label, "H:M" and
			// minutes since midnight (5:30 gives 330). It commits these before the alarm is
			// scheduled.
			if(_FajrFlag){
				fajrtime=time;
				_FajrText.setText(time);
				fajrcheck=true;
				_check1.setVisibility(View.VISIBLE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("fajrtimingsname", time);
				editor.putString("fajrtimingsvalue", hourOfDay+":"+minute);
				editor.putString("fajr", String.valueOf(hourOfDay*60+minute));
				editor.commit();
				// Schedules the alarm and also writes "fajrplay" true, matching the tick shown
				// above.
				setFajrPrayerTiming(hourOfDay,minute);
			}
			else if (_SunriseFlag){
				shurooqtime=time;
				_SunRiseText.setText(time);
				shurooqcheck=true;
				_check2.setVisibility(View.VISIBLE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("shurooqtimingsname", time);
				editor.putString("shurooqtimingsvalue", hourOfDay+":"+minute);
				editor.commit();
				setShurooqPrayerTiming(hourOfDay,minute);
			}
			else if(_DhuhrFlag){
				dhuhrtime=time;
				_DhuhrText.setText(time);
				_check3.setVisibility(View.VISIBLE);
				dhuhrcheck=true;
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("dhuhrtimingsname", time);
				editor.putString("dhuhrtimingsvalue", hourOfDay+":"+minute);
				// Minutes since midnight: 13:15 gives 13*60+15 = 795.
				editor.putString("dhuhr", String.valueOf(hourOfDay*60+minute));
				editor.commit();
				setDhuhrPrayerTiming(hourOfDay,minute);
			}
			else if(_AsrFlag){
				asrtime=time;
				_AsrText.setText(time);
				_check4.setVisibility(View.VISIBLE);
				asrcheck=true;
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("asrtimingsname", time);
				editor.putString("asrtimingsvalue", hourOfDay+":"+minute);
				editor.putString("asr", String.valueOf(hourOfDay*60+minute));
				editor.commit();
				setAsrPrayerTiming(hourOfDay,minute);
			}
			else if(_MagribFlag){
				magribtime=time;
				_MagribText.setText(time);
				_check5.setVisibility(View.VISIBLE);
				magribcheck=true;
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("magribtimingsname", time);
				editor.putString("magribtimingsvalue", hourOfDay+":"+minute);
				editor.putString("magrib", String.valueOf(hourOfDay*60+minute));
				editor.commit();
				setMagribPrayerTiming(hourOfDay,minute);
			}
			else if(_IshaFlag){
				ishatime=time;
				_IshaText.setText(time);
				_check6.setVisibility(View.VISIBLE);
				ishacheck=true;
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("ishatimingsname", time);
				editor.putString("ishatimingsvalue", hourOfDay+":"+minute);
				editor.putString("isha", String.valueOf(hourOfDay*60+minute));
				editor.commit();
				setIshaPrayerTiming(hourOfDay,minute);
			}
		}
	};
	/**
	 * Buttons for the SMS and email shortcuts, wired at the end of onCreate.
	 */
	Button sms,mail;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the keep-screen-on window flag, so this screen does not hold the display awake.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.azantiming);
		context=this;
		
		_FajrText=(TextView)findViewById(R.id.fajr);
		_SunRiseText=(TextView)findViewById(R.id.sunrise);
		_DhuhrText=(TextView)findViewById(R.id.dhuhr);
		_AsrText=(TextView)findViewById(R.id.asr);
		_MagribText=(TextView)findViewById(R.id.magrib);
		_IshaText=(TextView)findViewById(R.id.isha);
		
		_FajrTime=(Button)findViewById(R.id.TimeFair);
		_SunriseTime=(Button)findViewById(R.id.TimeSunsine);
		_DhuhrTime=(Button)findViewById(R.id.TimeDhuhr);
		_AsrTime=(Button)findViewById(R.id.TimeAsr);
		_MagribTime=(Button)findViewById(R.id.TimeMagrib);
		_IshaTime=(Button)findViewById(R.id.TimeIsha);
		
		_check1=(ImageView)findViewById(R.id.check1);
		_check2=(ImageView)findViewById(R.id.check2);
		_check3=(ImageView)findViewById(R.id.check3);
		_check4=(ImageView)findViewById(R.id.check4);
		_check5=(ImageView)findViewById(R.id.check5);
		_check6=(ImageView)findViewById(R.id.check6);
		
		_mute=(Button)findViewById(R.id.mute);
		_StartService=(Button)findViewById(R.id.startservice);
		
		_azan2=(ImageButton)findViewById(R.id.setAzan2);
		_azan3=(ImageButton)findViewById(R.id.setAzan3);
		_azan4=(ImageButton)findViewById(R.id.setAzan4);
		_azan5=(ImageButton)findViewById(R.id.setAzan5);
		_azan6=(ImageButton)findViewById(R.id.setAzan6);
		_azan1=(ImageButton)findViewById(R.id.setAzan1);
		
		// This single snapshot seeds every picker that opens with an empty label.
		_cal=Calendar.getInstance();
		
		_FajrTime.setOnClickListener(this);
		_SunriseTime.setOnClickListener(this);
		_DhuhrTime.setOnClickListener(this);
		_AsrTime.setOnClickListener(this);
		_MagribTime.setOnClickListener(this);
		_IshaTime.setOnClickListener(this);
		_mute.setOnClickListener(this);
		
		_azan1.setOnClickListener(this);
		_azan2.setOnClickListener(this);
		_azan3.setOnClickListener(this);
		_azan4.setOnClickListener(this);
		_azan5.setOnClickListener(this);
		_azan6.setOnClickListener(this);
		_StartService.setOnClickListener(this);
		
		// Must be assigned before the set…/check-click methods run, since they all edit through
		// this field.
		sp=PreferenceManager.getDefaultSharedPreferences(context);
		
		// Order matters. setInitialTextValues writes "…play" false for every prayer with no saved
		// label, and setInitialCheckValues then reads those flags to show or hide the ticks.
		setInitialTextValues();
		setInitialCheckValues();
	
        sms=(Button)findViewById(R.id.sms);
    	mail=(Button)findViewById(R.id.mail);
    	
    	// Opens a messaging app with a prefilled body by using the MMS/SMS directory MIME type and
    	// the "sms_body" extra.
    	sms.setOnClickListener(new Button.OnClickListener() {   
            public void onClick(View v) {
           	 
           	 Intent smsIntent = new Intent( Intent.ACTION_VIEW);
                smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("sms_body", "Allah Prayer");
                 
                startActivity(smsIntent);
           }
           });
           
           
           
           // Sends a plain-text ACTION_SEND with recipient, app-name subject and body, wrapped in
           // a chooser so the user picks the mail app.
           mail.setOnClickListener(new View.OnClickListener() {   
               public void onClick(View v) {

              	   Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                      emailIntent.setType("text/plain");
                      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,   getString(R.string.app_name));
                      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Prayer to Allah");
                      AzanTiming.this.startActivity(Intent.createChooser(emailIntent, "Send a mail ..."));
              }
              });
           // Opens QuotesListMain on top of this activity.
           Button hadsi=(Button)findViewById(R.id.hadsi);
           hadsi.setOnClickListener(new View.OnClickListener() {  
               public void onClick(View v) {
              	 Intent reminderList = new Intent(AzanTiming.this,QuotesListMain.class);
              					 startActivity(reminderList);
              }
              });
          
}
 

	@Override
	public void onClick(View v) {
		// Dispatches by object identity against the stored button fields. A view that matches none
		// of them does nothing.
		if(v==_FajrTime)
		{
			showFajrTimeSelect();
		}
		else if(v==_SunriseTime){
			showShurooqTimeSelect();
		}
		else if(v==_DhuhrTime){
			showDhuhrTimeSelect();
		}
		else if(v==_AsrTime){
			showAsrTimeSelect();
		}
		else if(v==_MagribTime){
			showMagribTimeSelect();
		}
		else if(v==_IshaTime){
			showIshaTimeSelect();
		}
		else if(v==_StartService){
			// Starts PlayAzanService with no extras each time it is tapped.
			startService(new Intent(this, PlayAzanService.class));
		}
		else if(v==_mute){
			AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			// Mutes the music stream (volume index 0). FLAG_SHOW_UI shows the system volume panel.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
			
		}
		else if(v==_azan1){
			onFajrCheckClick();
		}
		else if(v==_azan2){
			onShurooqCheckClick();
		}
		else if(v==_azan3){
			onDhuhrCheckClick();
		}
		else if(v==_azan4){
			onAsrCheckClick();
		}
		else if(v==_azan5){
			onMagribCheckClick();
		}
		else if(v==_azan6){
			onIshaCheckClick();
		}
	}
	
	/**
	 * Any exception from parsing a malformed label is caught and printed, and then no dialog is
	 * shown.
	 */
	private void showFajrTimeSelect(){
		try {
			_FajrFlag=true;
			_SunriseFlag =false;
			_DhuhrFlag = false;
			_AsrFlag = false;
			_MagribFlag =false;
			_IshaFlag = false;
			// Splits the "h:mm" part before the space on the colon and adds 12 hours for PM, so
			// "1:05 PM" yields 13:05, "12:30 PM" 12:30 and "12:07 AM" 0:07.
			String []temp	= _FajrText.getText().toString().split(" ")[0].split(":");
			
			// An empty label falls through to the snapshot branch. temp is computed before this
			// check, but it is only parsed when the label is non-empty.
			if (!_FajrText.getText().toString().equals("")){
				_HourReturn 	=  Integer.parseInt(temp[0]) % 12 + (_FajrText.getText().toString().endsWith("PM") ? 12 : 0);
				_MinutesReturns = Integer.parseInt(temp[1]);
			}
			else{
				_Time = _cal.getTimeInMillis();
				// With no saved label, the picker starts at the time _cal held when onCreate ran,
				// not at the current time. Calendar.HOUR runs 0 to 11 and PM adds 12, so 3
				// PM gives 3 + 12 = 15.
				_HourReturn =  _cal.get(Calendar.HOUR);
				_MinutesReturns = _cal.get(Calendar.MINUTE);				
				int am_pm = _cal.get(Calendar.AM_PM);
	

				if (am_pm == Calendar.PM){
					_HourReturn = _HourReturn+12;
					if(_HourReturn == 24)
						_HourReturn = 0;
				}
			}
			// Activity builds the dialog for an id only on the first showDialog call with that id
			// and reuses it afterwards, so the seed values take effect at that first build.
			showDialog(SHOW_TIME_DIALOGUE1);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
	
}
	/**
	 * Same flow as showFajrTimeSelect, but for the Dhuhr label, flag and dialog id.
	 */
	private void showDhuhrTimeSelect() {
		try {
		_FajrFlag=false;
		_SunriseFlag =false;
		_DhuhrFlag = true;
		_AsrFlag = false;
		_MagribFlag =false;
		_IshaFlag = false;
		// "2:45 PM" splits to ["2","45"], giving hour 2 % 12 + 12 = 14.
		String []temp	= _DhuhrText.getText().toString().split(" ")[0].split(":");
		
		if (!_DhuhrText.getText().toString().equals("")){
			_HourReturn 	=  Integer.parseInt(temp[0]) % 12 + (_DhuhrText.getText().toString().endsWith("PM") ? 12 : 0);
			_MinutesReturns = Integer.parseInt(temp[1]);
		}
		else{
			_Time = _cal.getTimeInMillis();
			_HourReturn =  _cal.get(Calendar.HOUR);
			_MinutesReturns = _cal.get(Calendar.MINUTE);				
			int am_pm = _cal.get(Calendar.AM_PM);
	

			if (am_pm == Calendar.PM){
				_HourReturn = _HourReturn+12;
				if(_HourReturn == 24)
					_HourReturn = 0;
			}
		}
		showDialog(SHOW_TIME_DIALOGUE3);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
/**
 * Same flow as showFajrTimeSelect, but for Asr.
 */
private void showAsrTimeSelect() {
	try {
	_FajrFlag=false;
	_SunriseFlag =false;
	_DhuhrFlag = false;
	_AsrFlag = true;
	_MagribFlag =false;
	_IshaFlag = false;
	String []temp	= _AsrText.getText().toString().split(" ")[0].split(":");
	
	if (!_AsrText.getText().toString().equals("")){
		_HourReturn 	=  Integer.parseInt(temp[0]) % 12 + (_AsrText.getText().toString().endsWith("PM") ? 12 : 0);
		_MinutesReturns = Integer.parseInt(temp[1]);
	}
	else{
		_Time = _cal.getTimeInMillis();
		_HourReturn =  _cal.get(Calendar.HOUR);
		_MinutesReturns = _cal.get(Calendar.MINUTE);				
		int am_pm = _cal.get(Calendar.AM_PM);


		if (am_pm == Calendar.PM){
			_HourReturn = _HourReturn+12;
			if(_HourReturn == 24)
				_HourReturn = 0;
		}
	}
	showDialog(SHOW_TIME_DIALOGUE4);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Same flow as showFajrTimeSelect, but for Magrib.
 */
private void showMagribTimeSelect() {
	try {
	_FajrFlag=false;
	_SunriseFlag =false;
	_DhuhrFlag = false;
	_AsrFlag = false;
	_MagribFlag =true;
	_IshaFlag = false;
	String []temp	= _MagribText.getText().toString().split(" ")[0].split(":");
	
	if (!_MagribText.getText().toString().equals("")){
		_HourReturn 	=  Integer.parseInt(temp[0]) % 12 + (_MagribText.getText().toString().endsWith("PM") ? 12 : 0);
		_MinutesReturns = Integer.parseInt(temp[1]);
	}
	else{
		_Time = _cal.getTimeInMillis();
		_HourReturn =  _cal.get(Calendar.HOUR);
		_MinutesReturns = _cal.get(Calendar.MINUTE);				
		int am_pm = _cal.get(Calendar.AM_PM);


		if (am_pm == Calendar.PM){
			_HourReturn = _HourReturn+12;
			if(_HourReturn == 24)
				_HourReturn = 0;
		}
	}
	showDialog(SHOW_TIME_DIALOGUE5);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Same flow as showFajrTimeSelect, but for Isha.
 */
private void showIshaTimeSelect() {
	try {
	_FajrFlag=false;
	_SunriseFlag =false;
	_DhuhrFlag = false;
	_AsrFlag = false;
	_MagribFlag =false;
	_IshaFlag = true;
	String []temp	= _IshaText.getText().toString().split(" ")[0].split(":");
	
	if (!_IshaText.getText().toString().equals("")){
		_HourReturn 	=  Integer.parseInt(temp[0]) % 12 + (_IshaText.getText().toString().endsWith("PM") ? 12 : 0);
		_MinutesReturns = Integer.parseInt(temp[1]);
	}
	else{
		_Time = _cal.getTimeInMillis();
		_HourReturn =  _cal.get(Calendar.HOUR);
		_MinutesReturns = _cal.get(Calendar.MINUTE);				
		int am_pm = _cal.get(Calendar.AM_PM);


		if (am_pm == Calendar.PM){
			_HourReturn = _HourReturn+12;
			if(_HourReturn == 24)
				_HourReturn = 0;
		}
	}
	showDialog(SHOW_TIME_DIALOGUE6);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Same flow as showFajrTimeSelect, but for the sunrise (Shurooq) label and dialog id 2.
 */
private void showShurooqTimeSelect() {
	try {
		_FajrFlag=false;
		_SunriseFlag =true;
		_DhuhrFlag = false;
		_AsrFlag = false;
		_MagribFlag =false;
		_IshaFlag = false;
		String []temp	= _SunRiseText.getText().toString().split(" ")[0].split(":");
		
		if (!_SunRiseText.getText().toString().equals("")){
			_HourReturn 	=  Integer.parseInt(temp[0]) % 12 + (_SunRiseText.getText().toString().endsWith("PM") ? 12 : 0);
			_MinutesReturns = Integer.parseInt(temp[1]);
		}
		else{
			_Time = _cal.getTimeInMillis();
			_HourReturn =  _cal.get(Calendar.HOUR);
			_MinutesReturns = _cal.get(Calendar.MINUTE);				
			int am_pm = _cal.get(Calendar.AM_PM);
	
	
			if (am_pm == Calendar.PM){
				_HourReturn = _HourReturn+12;
				if(_HourReturn == 24)
					_HourReturn = 0;
			}
		}
		showDialog(SHOW_TIME_DIALOGUE2);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
}

/**
 * Restores the static tick flags from "…play" (default false) and shows or hides each tick image
 * to match. It uses only VISIBLE and INVISIBLE, and the check-click handlers test for exactly
 * those two states.
 */
private void setInitialCheckValues()
{
	SharedPreferences sp = 
			PreferenceManager.getDefaultSharedPreferences(this);
	fajrcheck=sp.getBoolean("fajrplay", false);
	shurooqcheck=sp.getBoolean("shurooqplay", false);
	dhuhrcheck=sp.getBoolean("dhuhrplay", false);
	asrcheck=sp.getBoolean("asrplay", false);
	magribcheck=sp.getBoolean("magribplay", false);
	ishacheck=sp.getBoolean("ishaplay", false);
	
	if(fajrcheck)
		_check1.setVisibility(View.VISIBLE);
	else
		_check1.setVisibility(View.INVISIBLE);	
	if(shurooqcheck)
		_check2.setVisibility(View.VISIBLE);
	else
		_check2.setVisibility(View.INVISIBLE);
	if(dhuhrcheck)
		_check3.setVisibility(View.VISIBLE);
	else
		_check3.setVisibility(View.INVISIBLE);
	if(asrcheck)
		_check4.setVisibility(View.VISIBLE);
	else
		_check4.setVisibility(View.INVISIBLE);
	if(magribcheck)
		_check5.setVisibility(View.VISIBLE);
	else
		_check5.setVisibility(View.INVISIBLE);
	if(ishacheck)
		_check6.setVisibility(View.VISIBLE);
	else
		_check6.setVisibility(View.INVISIBLE);
}


/**
 * Restores each saved label. When a prayer has no saved label, it commits "…play" false, so its
 * tick starts hidden even if an older flag said true.
 */
private void setInitialTextValues()
{
	SharedPreferences sp = 
			PreferenceManager.getDefaultSharedPreferences(this);
	fajrtime=sp.getString("fajrtimingsname", null);
	shurooqtime=sp.getString("shurooqtimingsname", null);
	dhuhrtime=sp.getString("dhuhrtimingsname", null);
	asrtime=sp.getString("asrtimingsname", null);
	magribtime=sp.getString("magribtimingsname", null);
	ishatime=sp.getString("ishatimingsname", null);
	
	if(fajrtime!=null)
		_FajrText.setText(fajrtime);
	else{
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("fajrplay", false);
		editor.commit();
		}
	if(shurooqtime!=null)
		_SunRiseText.setText(shurooqtime);
	else{
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("shurooqplay", false);
		editor.commit();
		}
	if(dhuhrtime!=null)
		_DhuhrText.setText(dhuhrtime);
	else{
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("dhuhrplay", false);
		editor.commit();
		}
	if(asrtime!=null)
		_AsrText.setText(asrtime);
	else{
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("asrplay", false);
		editor.commit();
		}
	if(magribtime!=null)
		_MagribText.setText(magribtime);
	else{
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("magribplay", false);
		editor.commit();
		}
	if(ishatime!=null)
		_IshaText.setText(ishatime);
	else{
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("ishaplay", false);
		editor.commit();
		}
	}
	/**
	 * Toggles the Fajr tick. Untick clears "fajrplay"; tick only sets the flag and does not
	 * register an alarm itself.
	 */
	private void onFajrCheckClick() {
		if(_check1.getVisibility() == View.VISIBLE){
			_check1.setVisibility(View.INVISIBLE);
			fajrcheck=false;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("fajrplay", false);
			editor.commit();
		}
		else if(_check1.getVisibility() == View.INVISIBLE){
		
		try {
			String ft = _FajrText.getText().toString();
			if(ft==null || ft.length()<1){
				showFajrTimeSelect();
			}
			// The same emptiness test runs again, so the tick-and-save branch runs only when a
			// label already exists.
			if(ft==null || ft.length()<1){
				
			}
			else{
			_check1.setVisibility(View.VISIBLE);
			fajrcheck=true;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("fajrplay", true);
			editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
				
	
	
}

	
	
	/**
	 * Same toggle as onFajrCheckClick, for Shurooq. Here the preference is committed before the
	 * tick is shown.
	 */
	private void onShurooqCheckClick() {
		if(_check2.getVisibility() == View.VISIBLE){
			_check2.setVisibility(View.INVISIBLE);
			shurooqcheck=false;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("shurooqplay", false);
			editor.commit();
		}
		else if(_check2.getVisibility() == View.INVISIBLE){

		try {
			String ft = _SunRiseText.getText().toString();
			if(ft==null || ft.length()<1){
				showShurooqTimeSelect();
			}
			if(ft==null || ft.length()<1){
				
			}
			else{
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("shurooqplay", true);
			editor.commit();
			_check2.setVisibility(View.VISIBLE);
			shurooqcheck=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	}

	/**
	 * Same toggle as onFajrCheckClick, for Dhuhr.
	 */
	private void onDhuhrCheckClick() {
		if(_check3.getVisibility() == View.VISIBLE){
			_check3.setVisibility(View.INVISIBLE);
			dhuhrcheck=false;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("dhuhrplay", false);
			editor.commit();
		}
		else if(_check3.getVisibility() == View.INVISIBLE){
		
		try {
			String ft = _DhuhrText.getText().toString();
			if(ft==null || ft.length()<1){
				showDhuhrTimeSelect();			
			}
			if(ft==null || ft.length()<1){
				
			}
			else{
				
			_check3.setVisibility(View.VISIBLE);
			dhuhrcheck=true;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("dhuhrplay", true);
			editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
	
	/**
	 * Same toggle as onFajrCheckClick, for Asr.
	 */
	private void onAsrCheckClick() {
		if(_check4.getVisibility() == View.VISIBLE){
			_check4.setVisibility(View.INVISIBLE);
			asrcheck=false;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("asrplay", false);
			editor.commit();
		}
		else if(_check4.getVisibility() == View.INVISIBLE){
		
		try {
			String ft = _AsrText.getText().toString();
			if(ft==null || ft.length()<1){
				showAsrTimeSelect();
			}
			if(ft==null || ft.length()<1){
				
			}
			else{
				
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("asrplay", true);
			editor.commit();
			_check4.setVisibility(View.VISIBLE);
			asrcheck=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	}

	/**
	 * Same toggle as onFajrCheckClick, for Magrib.
	 */
	private void onMagribCheckClick() {
		if(_check5.getVisibility() == View.VISIBLE){
			_check5.setVisibility(View.INVISIBLE);
			magribcheck=false;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("magribplay", false);
			editor.commit();
		}
		else if(_check5.getVisibility() == View.INVISIBLE){
		
		try {
			String ft = _MagribText.getText().toString();
			if(ft==null || ft.length()<1){
				showMagribTimeSelect();
			}
			if(ft==null || ft.length()<1){
				
			}
			else{
				
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("magribplay", true);
			editor.commit();
			_check5.setVisibility(View.VISIBLE);
			magribcheck=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
			}

	/**
	 * Same toggle as onFajrCheckClick, for Isha.
	 */
	private void onIshaCheckClick() {
		if(_check6.getVisibility() == View.VISIBLE){
			_check6.setVisibility(View.INVISIBLE);
			ishacheck=false;
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("ishaplay", false);
			editor.commit();
		}
		else if(_check6.getVisibility() == View.INVISIBLE){
		
		try {
			String ft = _IshaText.getText().toString();
			if(ft==null || ft.length()<1){
				showIshaTimeSelect();
			}
			if(ft==null || ft.length()<1){
				
			}
			else{			
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("ishaplay", true);
			editor.commit();
			_check6.setVisibility(View.VISIBLE);
			ishacheck=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}

	/**
	 * hour is 0 to 23 and mins 0 to 59, as delivered by onTimeSet.
	 */
	private void setFajrPrayerTiming(int hour, int mins)
	{
		Intent myIntent = new Intent(getApplicationContext(), FajrReciever.class);
		// Flags 0 with the same receiver and request code give a PendingIntent that matches any
		// earlier one for FajrReciever. That match is what lets the cancel below remove the
		// previous daily alarm.
		pendingIntentFajr = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
		// Cancels the alarm that matches this PendingIntent before the new alarm is registered in
		// its place.
		cancelFajrService();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("fajrplay", true);
		editor.commit();
		
		
		
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		System.out.println("HOUR OF DAY*****************"+hour);
		System.out.println("MINS OF DAY*****************"+mins);
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, mins);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Targets today at the picked minute with seconds and millis zeroed. If that moment has
		// passed, one INTERVAL_DAY (24 hours) is added. At 21:00, picking 5:30 schedules tomorrow at
		// 5:30; a time equal to now stays today.
		if(System.currentTimeMillis() > cal.getTimeInMillis())
		{
			cal.setTimeInMillis(cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);			
		}
		
		// RTC_WAKEUP fires on wall-clock time and wakes the device. It repeats every INTERVAL_DAY,
		// broadcasting to FajrReciever.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntentFajr);
		
		
	}

	/**
	 * Same scheduling as setFajrPrayerTiming, targeting ShurooqReciever.
	 */
	private void setShurooqPrayerTiming(int hour, int mins)
	{	
		Intent myIntent = new Intent(getApplicationContext(), ShurooqReciever.class);
		pendingIntentShurooq = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
		cancelShurooqService();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("shurooqplay", true);
		editor.commit();
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, mins);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// A picked time earlier than now moves to the same minute tomorrow, 24 hours later.
		if(System.currentTimeMillis() > cal.getTimeInMillis())
		{
			cal.setTimeInMillis(cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);			
		}
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntentShurooq);
		
		
	}
	/**
	 * Same scheduling as setFajrPrayerTiming, targeting DhuhrReciever.
	 */
	private void setDhuhrPrayerTiming(int hour, int mins)
	{	
		Intent myIntent = new Intent(getApplicationContext(), DhuhrReciever.class);
		pendingIntentDhuhr = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
		cancelDhuhrService();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("dhuhrplay", true);
		editor.commit();
		
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, mins);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if(System.currentTimeMillis() > cal.getTimeInMillis())
		{
			cal.setTimeInMillis(cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);			
		}
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntentDhuhr);
		
		
	}
	/**
	 * Same scheduling as setFajrPrayerTiming, targeting AsrReciever.
	 */
	private void setAsrPrayerTiming(int hour, int mins)
	{	
		Intent myIntent = new Intent(getApplicationContext(), AsrReciever.class);
		pendingIntentAsr = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
		cancelAsrService();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("asrplay", true);
		editor.commit();
		
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, mins);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if(System.currentTimeMillis() > cal.getTimeInMillis())
		{
			cal.setTimeInMillis(cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);			
		}
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntentAsr);
		
		
	}
	/**
	 * Same scheduling as setFajrPrayerTiming, targeting MagribReciever.
	 */
	private void setMagribPrayerTiming(int hour, int mins)
	{	
		Intent myIntent = new Intent(getApplicationContext(), MagribReciever.class);
		pendingIntentMagrib = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
	    cancelMagribService();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("magribplay", true);
		editor.commit();
		
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, mins);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if(System.currentTimeMillis() > cal.getTimeInMillis())
		{
			cal.setTimeInMillis(cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);			
		}
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntentMagrib);
		
		
	}
	/**
	 * Same scheduling as setFajrPrayerTiming, targeting IshaReciever.
	 */
	private void setIshaPrayerTiming(int hour, int mins)
	{	
		Intent myIntent = new Intent(getApplicationContext(), IshaReciever.class);
		pendingIntentIsha = PendingIntent.getBroadcast(getApplicationContext(), 0, myIntent, 0);
		cancelIshaService();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("ishaplay", true);
		editor.commit();
		
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, mins);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if(System.currentTimeMillis() > cal.getTimeInMillis())
		{
			cal.setTimeInMillis(cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY);			
		}
		
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntentIsha);
		
		
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Calls Player.stop before cancelling. Of the six cancel methods, only the Fajr and Shurooq
	 * ones make this call.
	 */
	private void cancelFajrService(){
		Player.stop(getApplicationContext());
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// Relies on pendingIntentFajr having just been rebuilt in setFajrPrayerTiming, so the
		// cancel matches the alarm it replaces.
		alarmManager.cancel(pendingIntentFajr);
		
	}
	private void cancelShurooqService(){
		
		Player.stop(getApplicationContext());
		
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntentShurooq);
	}
	/**
	 * Only removes the Dhuhr alarm that matches pendingIntentDhuhr; it makes no Player call.
	 */
	private void cancelDhuhrService(){
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntentDhuhr);
	}
	
	private void cancelAsrService(){
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntentAsr);
	}
	private void cancelMagribService(){
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntentMagrib);
	}
	private void cancelIshaService(){
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntentIsha);
	}
	
	/**
	 * Each of the six ids builds the same 12-hour-mode picker, seeded from _HourReturn and
	 * _MinutesReturns. The prayer flags, not the id, decide where the result goes.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
		case SHOW_TIME_DIALOGUE1:
            return new TimePickerDialog(this, mTimeListener,  _HourReturn,_MinutesReturns , false);
			
		case SHOW_TIME_DIALOGUE2:
            return new TimePickerDialog(this, mTimeListener,  _HourReturn,_MinutesReturns , false);
		case SHOW_TIME_DIALOGUE3:
            return new TimePickerDialog(this, mTimeListener,  _HourReturn,_MinutesReturns , false);
		case SHOW_TIME_DIALOGUE4:
            return new TimePickerDialog(this, mTimeListener,  _HourReturn,_MinutesReturns , false);
		case SHOW_TIME_DIALOGUE5:
            return new TimePickerDialog(this, mTimeListener,  _HourReturn,_MinutesReturns , false);
		case SHOW_TIME_DIALOGUE6:
            return new TimePickerDialog(this, mTimeListener,  _HourReturn,_MinutesReturns , false);
		}
		// Ids outside 1 to 6 go to the default Activity handling.
		return super.onCreateDialog(id);
	}

		
	}
