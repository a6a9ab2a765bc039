/*
 * Keeps one static MediaPlayer for the whole process. Play releases any existing player and starts
 * the given raw resource. Both natural completion and an explicit stop go through stop, which
 * releases the player and sends message 1 to the handler registered last.
 */
package com.quabenor.azan;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Plays one raw sound at a time. When it ends, or is stopped, the handler set last gets message 1.
 */
public class Player {

	private static MediaPlayer mediaPlayer;
	private static Handler handler;

	public static void setHandler(Handler h) {
		handler = h;
	}

	public static void play(Context context, int resId) {
		// A sound still playing is replaced without telling the handler.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(context, resId);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				stop(null);
			}
		});
		mediaPlayer.start();
	}

	public static void stop(Context context) {
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.release();
		// Clearing the field makes a second stop return early, so the handler gets one message per
		// sound.
		mediaPlayer = null;
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}
}
