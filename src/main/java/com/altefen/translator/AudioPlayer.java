package com.altefen.translator;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

// audio player is a util class that plays sound
public class AudioPlayer {
	/**
	 * One shared player for the whole process, bound to the context of its first caller.
	 */
	private static AudioPlayer instance = null;
	
	private Context context;
	private MediaPlayer mediaPlayer;
	
	private AudioPlayer(Context context) {
		this.context = context;
	}
	public static AudioPlayer getInstance(Context context) {
		if (instance == null)
			instance = new AudioPlayer(context);
		return instance;
	}
	
	/**
	 * Stopping also releases and drops the player, so a later call does nothing until new audio
	 * plays.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public void playMp3(byte [] mp3SoundByteArray) {
	    try {
	        // create temp file that will hold byte array
	        File tempMp3 = File.createTempFile("voiceclip", "mp3", context.getCacheDir());
	        tempMp3.deleteOnExit();
	        FileOutputStream fos = new FileOutputStream(tempMp3);
	        fos.write(mp3SoundByteArray);
	        fos.close();
	
	        // Any earlier clip is stopped before the new one starts, so only one sound plays at a
	        // time.
	        stopPlayback();
	        mediaPlayer = new MediaPlayer();
	
	        FileInputStream fis = new FileInputStream(tempMp3);
	        mediaPlayer.setDataSource(fis.getFD());
	        fis.close();
	        mediaPlayer.prepare();
	        mediaPlayer.start();
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	}
}
