/*
 * Plays the game's short sound effects through a SoundPool and holds a looping background-music
 * MediaPlayer. Effects are loaded once under keys 1 to 7, and callers play them by key.
 * getInstance lazily builds one shared instance from GameCanvas.context, and cleanup releases the
 * pool and clears that instance.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager 
{
	  private SoundPool soundPool;
	  private HashMap<Integer, Integer> soundPoolMap;
	  private HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>();
	  public AudioManager audioManager;
	  private Context context;
	  private static SoundManager soundManager;
	  MediaPlayer mediaPlayer;
	  static boolean isSound=true;//setting

	  public SoundManager(Context theContext)     
	  { 
		    context = theContext;
		    // At most 7 effects play at once, all on the music stream.
		    soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
		    soundPoolMap = new HashMap<Integer, Integer>(); 
		    audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);     
		    loadSounds(); 
			mediaPlayer=MediaPlayer.create(context, R.raw.bgmusic);
			prepareBackgroundMusic();
	 }
	  
	  public static synchronized SoundManager getInstance()
	  {
		  if(soundManager==null)        
			  soundManager=new SoundManager(GameCanvas.context);     
		  return soundManager;  
	   }
	  
	  private void prepareBackgroundMusic()
	  {
		  mediaPlayer.setLooping(true);
		  mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	  }
	  
	  public void addSound(int Index,int SoundID) 
	  { 
		  // put replaces any sample already stored under Index; loading is asynchronous, so
		  // playing it right away may be silent.
		  soundPoolMap.put(Index, soundPool.load(context, SoundID, 1)); 
	  }

	  private void loadSounds() 
	  { 
		  soundPoolMap.put(1, soundPool.load(context, R.raw.tap, 1)); 
		  soundPoolMap.put(2, soundPool.load(context, R.raw.candy_blast, 1)); 
		  soundPoolMap.put(3, soundPool.load(context,R.raw.special_aperance, 1)); 
		  soundPoolMap.put(4, soundPool.load(context, R.raw.result_sound,1));
		  soundPoolMap.put(5, soundPool.load(context, R.raw.objectupgrade,1));
		  soundPoolMap.put(6, soundPool.load(context, R.raw.combo5, 1));
		  soundPoolMap.put(7, soundPool.load(context, R.raw.swape, 1));
	  }

	  /**
	   * index must be a loaded key: an unmapped one yields null, and unboxing it throws
	   * NullPointerException.
	   */
	  public void playSound(int index,float speed) 
	  { 
		  // Volume is the music stream's fraction of its maximum, e.g. 9 of 15 gives 0.6 on both
		  // channels.
		  float streamVolume=(float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		  if(isSound)
			  soundPool.play(soundPoolMap.get(index), streamVolume,streamVolume,1,0,speed); 
	  }

	  public void playLoopedSound(int index,float speed) 
	  { 
		  float streamVolume= (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		  // Loop value -1 repeats until stopped; stopSound needs the stream this play returns.
		  streamMap.put(index, soundPool.play(soundPoolMap.get(index), streamVolume, streamVolume, 1, -1, speed)); 
	  }

	    public void stopSound(int index) 
	    {
	    	// With no looped stream recorded for index, stream id 0 is passed.
	    	soundPool.stop(streamMap.getOrDefault(index, 0));   
	    }
	    
	 public void cleanup() 
	 { 
		 // After this the instance cannot play effects, since soundPool is null; clearing
		 // soundManager makes the next getInstance build a fresh one.
		 soundPool.release();   
		 soundPool = null;  
		 soundPoolMap.clear();   
		 audioManager.unloadSoundEffects();   
		 soundManager = null;
	}
}
