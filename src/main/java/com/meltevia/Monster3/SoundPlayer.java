/*
 * Plays asset audio through five MediaPlayer slots picked by index. create fills the slots, and it
 * must run before load, play and destroy. load resets a slot and points it at an asset file. play
 * stops the slot, prepares it and starts it, looping when asked. Each method that takes an index
 * ignores values outside 0 to 4.
 */
package com.meltevia.Monster3;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

class SoundPlayer {
	private final int MP_COUNT = 5;
	private Context mContext;
	private MediaPlayer[] mps;
	
	public SoundPlayer(Context context) {
		mps = null;
		mContext = context;
	}

	public void create() {
		mps = new MediaPlayer[MP_COUNT];
		for(int i=0; i<MP_COUNT; i++) {
			mps[i] = new MediaPlayer();
		}
	}
	
	public void destroy() {
		stopAll();
		
		for(int i=0; i<MP_COUNT; i++) {
			mps[i].release();
			mps[i] = null;
		}
		mps = null;
	}
	
	public void load(int idx, String strFileName) {
		Log.d("sndplayer", "JAVA >> load idx:" + idx + " strFileName:" + strFileName);
		if ( idx>=0 && idx<MP_COUNT ) {
			try {
				// reset returns the player to idle, so setDataSource is allowed even when the slot
				// held an earlier file.
				mps[idx].reset();
				mps[idx].setAudioStreamType( AudioManager.STREAM_MUSIC );
				// openFd works only on uncompressed assets; a compressed one throws and is just
				// logged.
				AssetFileDescriptor afd = mContext.getAssets().openFd(strFileName);
				try {
					// The offset and length pick out this asset's bytes inside the file the
					// descriptor points at.
					mps[idx].setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
				} finally {
					// The player does not need the descriptor once setDataSource returns, so it is
					// closed even when that call fails.
					afd.close();
				}
			} catch(Exception e) {
				Log.d("sndplayer", "JAVA >> load idx:" + idx + " strFileName:" + strFileName + "Exception");
			}
			Log.d("sndplayer", "JAVA >> load idx:" + idx + " strFileName:" + strFileName + ">>>>>>");
		}
	}	
	
	public void play(int idx, int repeat) {
		Log.d("sndplayer", "JAVA >> play idx:" + idx + " repeat:" + repeat);
		if ( idx>=0 && idx<MP_COUNT ) {
			Log.d("sndplayer", "JAVA >> play idx:" + idx + " repeat:" + repeat + ">>>>>>>>>>");
			// A stopped player must be prepared again before start, which is why play calls
			// prepare every time.
			stop(idx);
			try {
				mps[idx].prepare();
			} catch(Exception e) {
				Log.d("sndplayer", "JAVA >> play idx:" + idx + " repeat:" + repeat + "Exception");
			}
			
			// Only repeat == 1 turns looping on; stop turns it off when it stops a playing player.
			if ( repeat == 1 )
				mps[idx].setLooping(true);
				
			mps[idx].start();
		
		}
	}
	
	public void stop(int idx) {
		if ( idx>=0 && idx<MP_COUNT && mps[idx] != null ) {
			if ( mps[idx].isPlaying() ) {
				if ( mps[idx].isLooping() )
					mps[idx].setLooping(false);
				mps[idx].stop();
			}
		}
	}
	
	/**
	 * Used by destroy so that no player is playing when it is released.
	 */
	public void stopAll() {
		for( int i=0; i<MP_COUNT; i++ )
			stop(i);		
	}
	
	public void volume(int idx, int volume) {
		if ( idx>=0 && idx<MP_COUNT && mps[idx] != null )
			mps[idx].setVolume( volume / 100.f, volume / 100.f );
	}
}
