/*
 * Caches SoundPool ids by resource id so each raw sound is loaded only once, then plays it at the
 * current music-stream volume. playSound loads on first use and repeats the load call until the
 * map holds an entry for that resource.
 */
package com.wt.llkmmsms;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundEffects{
	private Context context;
	private SoundPool soundPool;
	private HashMap soundIds;
	private int soundId;
	private AudioManager audioManager;
	private int volume;
	public SoundEffects(Context context){
		this.context = context;
		this.soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC,100);
		this.soundIds = new HashMap();
		audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
	}
	public final void loadSound(int id){
		synchronized (this) {
			this.soundId = id;
			if (!this.soundIds.containsKey(Integer.valueOf(this.soundId)))
				this.soundIds.put(Integer.valueOf(this.soundId), Integer.valueOf(this.soundPool.load(this.context, this.soundId, 1)));	
		}
		
	}
	public final void playSound(int id){
		while(!this.soundIds.containsKey(Integer.valueOf(id))) 			
			loadSound(id);
		// Swaps the resource id for the pool id that SoundPool.load returned.
		id = ((Integer)this.soundIds.get(Integer.valueOf(id))).intValue();
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.soundPool.play(id, volume, volume,1, 0, 1.0f);
	}
}
