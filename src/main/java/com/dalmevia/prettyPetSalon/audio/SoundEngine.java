/*
 * Plays the game's audio through one shared instance: music streams through a single MediaPlayer
 * and short effects through a SoundPool. Both paths turn a .wav or .mp3 name into an .ogg file
 * under the sounds asset folder. An effect asked for the first time is loaded and then played from
 * the load-complete callback, while later requests play at once. The music and sound flags gate
 * what starts, and effect names can first be mapped to files through a cached plist dictionary.
 */
package com.dalmevia.prettyPetSalon.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;

import java.util.HashMap;

public class SoundEngine extends NSObject {

	public static SoundEngine sharedManager = null;
	/**
	 * Created lazily on first call; sharedActivity must already be set, because initSounds reads a
	 * system service from it.
	 */
	public static SoundEngine sharedManager(){
		if(sharedManager == null)
		{
			sharedManager = new SoundEngine();
		}
		return sharedManager;
	}
	
	public SoundEngine()
	{
		initSounds(sharedActivity);

	}
	//-------------- Background Music Player ----------------------//
	private MediaPlayer bmgPlayer;
	private boolean isMusicTrackEnable;
	private boolean isSoundEnable;
	private boolean isMusicTrackLoop;
	
	private String currBgmName;
	private float currBgmVolume;
	
	{
		// Runs before the constructor body, so the MediaPlayer exists when initSounds runs; the
		// empty name makes the first playMusicTrack call always load a track.
		isMusicTrackEnable = true;
		isSoundEnable = true;
		bmgPlayer = new MediaPlayer();
		isMusicTrackLoop = false;
		currBgmName = "";
		currBgmVolume = 1.0f;
	}
	
	/**
	 * @return the isMusicTrackEnable
	 */
	public boolean isMusicTrackEnable() {
		return isMusicTrackEnable;
	}

	/**
	 * @param bgmEnable whether background music is enabled
	 */
	public void enableMusicTrack(boolean bgmEnable) {
		
		// Only a real change acts: turning on restarts the paused track, turning off pauses it.
		if(isMusicTrackEnable != bgmEnable)
		{
			isMusicTrackEnable = bgmEnable;
			if(isMusicTrackEnable)
				resumeMusicTrack();
			else
				suspendMusicTrack();
		}

	}
	/**
	 * @return isSoundEnable
	 */
	public boolean isSoundEnable() {		
		return isSoundEnable;
	}

	/**
	 * @param soundEnable whether sound effects are enabled
	 */
	public void enableSound(boolean soundEnable) {
		isSoundEnable = soundEnable;
	}
	
	public void suspendMusicTrack()
	{
		if( bmgPlayer != null)
			bmgPlayer.pause();
	}
	
	public void resumeMusicTrack()
	{
		if( isMusicTrackEnable )
		{
			if( bmgPlayer != null)
				bmgPlayer.start();
			else
				playMusicTrack(currBgmName);
		}			
	}
	
	public void changeToAmbientMode()
	{
		
	}
	
	public void playMusicTrack(String bgmName)
	{
		// Asking for the current track does nothing; the name is stored before loading, so a later
		// call with the same name is skipped even if this load throws.
		if( ! bgmName.equals(currBgmName))
		{	
			currBgmName = bgmName;
			bmgPlayer.stop();
			// reset returns the player to idle so a new source can be set, and it drops looping,
			// which is why the loop flag is applied again below.
			bmgPlayer.reset();
			// For example theme.mp3 is opened as sounds/theme.ogg.
			String oggName = bgmName.replace("wav", "ogg").replace("mp3", "ogg");
			try {
				final AssetFileDescriptor afd = sharedActivity.getAssets().openFd("sounds/" + oggName);
				bmgPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
				afd.close();
				bmgPlayer.setVolume(currBgmVolume, currBgmVolume);
				if( isMusicTrackLoop )
					bmgPlayer.setLooping(true);
				bmgPlayer.prepare();
			} catch (Exception e) {
				System.err.println("Cannont play music:" + bgmName);
			}
			
			// With music off the track is still prepared, so resumeMusicTrack can start it later.
			if( isMusicTrackEnable )
				bmgPlayer.start();
		}
	}
	
	public void setVolumeMusicTrack(float value)
	{
		currBgmVolume = value;
		bmgPlayer.setVolume(currBgmVolume, currBgmVolume);		
	}
	
	public void fadeToVolumeMusicTrack(float value, float duration)
	{
		currBgmVolume = value;
		bmgPlayer.setVolume(currBgmVolume, currBgmVolume);
	}
	
	/**
	 * @param loop whether the music track loops
	 */
	public void setMusicTrackLoop(boolean loop) {
		isMusicTrackLoop = loop;
		bmgPlayer.setLooping(loop);
	}

	//-----------Sound Effect player --------------------//
	private static NSDictionary sfxDict ;
	
	/**
	 * Loaded once, then kept in a static field shared by every instance.
	 */
	public static NSDictionary getSfxDict() {
		if(sfxDict == null){
			String path = Utilities.getPathForResource("sfxList.plist");
			sfxDict = NSDictionary.dictionaryWithContentsOfFile(path);
		}
		return sfxDict;
	}
	
	public void playSoundName(String name){
		String filename = (String) getSfxDict().objectForKey(name);
		playSoundEffect(filename);
	}
	
	public void playSoundName(String name,float volume){
		String filename = (String) getSfxDict().objectForKey(name);
		playSoundEffect(filename, volume);
	}
	
	private Context mContext; 
	private SoundPool mSoundPool; 
	private HashMap<String, Integer> mSoundPoolMap; 
	private HashMap<String, Integer> mPlayMap;
	// Volume of a play asked for while its sample was still loading, keyed by sample id.
	private HashMap<Integer, Float> mPendingPlay = new HashMap<Integer, Float>();
	private AudioManager  mAudioManager; 
	
	public void initSounds(Context theContext) { 
		 mContext = theContext; 
		 // At most four effects sound at once, on the music stream.
		 mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0); 
		 mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			 public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				 // The pending entry is removed whatever the status, so a failed load leaves none
				 // behind; samples loaded only through preloadSoundEffect have no entry and stay
				 // silent. Status 0 means success.
				 Float volume = mPendingPlay.remove(sampleId);
				 if (status == 0 && volume != null)
					 soundPool.play(sampleId, volume, volume, 1, 0, 1f);
			 }
		 });
		 mSoundPoolMap = new HashMap<String, Integer>(); 
		 mPlayMap = new HashMap<String, Integer>(); 
		 mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
	} 
	 
	public int preloadSoundEffect(String filename) 
	{ 		
		// Returns -1 when effects are off globally or the asset cannot be opened, otherwise the
		// SoundPool sample id.
		if( ! GameConstant.shouldTrySFX())
			return -1;
		
		// Keyed by the name as asked, before the ogg rename, so repeats reuse the id; a failed
		// load is not stored and is tried again next time.
		if( mSoundPoolMap.containsKey(filename))
			return mSoundPoolMap.get(filename);
		
		String oggName = filename.replace("wav", "ogg").replace("mp3", "ogg");
		int spid = -1;
		try { 
			Log.i("SoundEngine", "b4 load sound effect:" + filename);
			final AssetFileDescriptor afd = sharedActivity.getAssets().openFd("sounds/" + oggName);
			 spid =  mSoundPool.load(afd,1);
			 mSoundPoolMap.put(filename, spid);
			 afd.close();
			 Log.i("SoundEngine", "load sound effect:" + filename);
		} catch (Exception e) { 
			 Log.w("SoundEngine","cannot load sound effect:" + filename);
		}
	
		return spid; 
	} 
	 	 
	public void playSoundEffect(String filename) 
	{
		
		if( ! GameConstant.shouldTrySFX())
			return;
		
		if( ! isSoundEnable )
			return;
		
		int spid ;
		
		if(mSoundPoolMap.containsKey(filename)==false){
			spid = preloadSoundEffect(filename);
			if(spid >= 0){
				// The first request only starts the load and records full volume; the listener
				// plays it later, so nothing sounds before this returns.
				mPendingPlay.put(spid, 1.0f);
				return;
			}
		}
		else {
			spid = mSoundPoolMap.get(filename);
		}
		
		if(spid >= 0){
			 try
			 {
				 // Priority 1, no loop, normal rate; a -1 id from a failed load never gets here.
				 mSoundPool.play(spid, 1.0f, 1.0f, 1, 0, 1f);
			 }
			 catch (Exception e)
			 {
	                Log.w("SoundEngine","cannot play sound effect:" + filename);
			 }
		} 		
	} 
	
	/**
	 * Same flow as the full-volume version, with the given volume used for both channels and
	 * stored for the pending play.
	 */
	public void playSoundEffect(String filename, float volume)  
	{  
		
		if( ! GameConstant.shouldTrySFX())
			return;
			
		if( ! isSoundEnable )
			return;
		
		int spid;
		
		if(mSoundPoolMap.containsKey(filename)==false) {
			spid = preloadSoundEffect(filename);
			if(spid >= 0) {
				mPendingPlay.put(spid, volume);
				return;
			}
		}
		else
			spid = mSoundPoolMap.get(filename);
		
		if (spid >=0) {       
			 try
			 {
				 mSoundPool.play(spid, volume, volume, 1, 0,  1.0f);
			 }
			 catch (Exception e)
			 {
	                Log.w("SoundEngine","cannot play sound effect:" + filename);
			 }
		} 
		
		
	} 	

}
