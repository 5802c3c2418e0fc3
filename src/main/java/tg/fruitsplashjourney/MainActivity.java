/*
 * Hosts the game screen and connects it to ads, Facebook login and Google Play Games sign-in.
 * Static fields expose this activity, its context, the ad service and the Games client to the page
 * classes. Preferences are read in onResume and written in onPause, so the score, the best level
 * and the sound flag survive restarts. The back button and volume keys are routed through the
 * GameCanvas page flags and sound manager.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import tg.basegame.BaseGameActivity;

public class MainActivity extends BaseGameActivity {

	RelativeLayout relativeLayout;
	static GoogleApiClient googleApiClient;
	static Context context;
	public static int savedScore;
	int level,savedLevel;
	public static MainActivity mainActivity;
	static AdService adService;

	private static final String TAG="MainActivity";
	static String fbStatus = " connect ";
	private boolean isResumed;
	private UiLifecycleHelper  uiHelper;
	private static final int REAUTH_ACTIVITY_CODE = 100;

	/**
	 * Session changes that arrive while the activity is not resumed are ignored; an opened session
	 * triggers a request for the user's name, and a closed one resets the status text.
	 */
	private Session.StatusCallback fCallback =new Session.StatusCallback()
	{			
		@Override
		public void call(Session session, SessionState state,Exception exception) 
		{
			if (isResumed) 
			{
				if (state.isOpened()) 
				{
					makeMeRequest(session);
				}
				if (state.isClosed()) 
				{
					fbStatus="connect ";
				}
			}
		}
	};

	public MainActivity()
	{
		// These statics are set at instantiation, before onCreate, so other classes can reach the
		// activity as soon as it exists.
		mainActivity=this;
		context=this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);

		relativeLayout=findViewById(R.id.relativeLayout);
		adService=new AdService();
		adService.addView(this, relativeLayout, true, true,GameInfo.storeID, GameInfo.gameID, true);
		// uiHelper must be made here because onResume, onPause and the other lifecycle methods
		// call it without a null check.
		uiHelper = new UiLifecycleHelper(this, fCallback);
		uiHelper.onCreate(savedInstanceState);
	}

	private void makeMeRequest(final Session session)
	{
		Request request = Request.newMeRequest(session,new Request.GraphUserCallback() 
		{
			@Override
			public void onCompleted(GraphUser user, Response response) 
			{
				// A response that arrives after the active session has changed is dropped, so a
				// stale login cannot overwrite fbStatus.
				if (session == Session.getActiveSession()) 
				{
					if (user != null) 
					{
						fbStatus=user.getName();
					}
				}
			}
		});
		request.executeAsync();
	} 

	void resetAppData()
	{
		// Only the in-memory values are zeroed; the next saveState, run from onPause, writes these
		// zeros over the stored score and level.
		savedScore=0;
		level=0;
		savedLevel=0;
		if(Session.getActiveSession().isOpened())
		{
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		// Signs out of Games and disconnects before starting a new user-initiated sign-in.
		if(mainActivity.isSignedIn())
		{
			Games.signOut(googleApiClient);
			googleApiClient.disconnect();
		}

		mainActivity.beginUserInitiatedSignIn();
	}

	public void setSound()
	{
		// Mode 0 is the private mode, giving preferences private to this activity.
		SharedPreferences settings=getPreferences(0);
		SharedPreferences.Editor editor=settings.edit();
		editor.putBoolean("sound", SoundManager.isSound);
		editor.commit();
	}

	private void getState() 
	{
		SharedPreferences savedValue=getPreferences(0);
		SoundManager.isSound=savedValue.getBoolean("sound", true);
		// Score and Level are stored as strings by saveState and parsed back here; both level
		// fields start from the stored level.
		if(savedValue.contains("Score"))
		{
			savedScore=Integer.parseInt(savedValue.getString("Score", null));
		}
		if(savedValue.contains("Level"))
		{
			savedLevel=Integer.parseInt(savedValue.getString("Level", null));
			level=Integer.parseInt(savedValue.getString("Level", null));
		}
	}

	void saveState()
	{
		SharedPreferences savedValue=getPreferences(0);
		SharedPreferences.Editor editor=savedValue.edit();
		editor.putString("Score",String.valueOf(savedScore));
		editor.commit();
		// Stores the higher of the two levels, so the saved level never drops here; for example,
		// level 3 with savedLevel 5 writes 5.
		if(level>savedLevel)
		{
			editor.putString("Level",String.valueOf(level));
		}
		else
		{
			editor.putString("Level",String.valueOf(savedLevel));
		}
		editor.commit();
	}

	@Override
	public void onBackPressed() 
	{
		// super is not called, so Back never closes the activity by itself; each page decides what
		// happens, and on the splash screen nothing happens.
		try
		{
			if(GameCanvas.isMainPage)
			{
				GameCanvas.mainPage.gameShutdown();
			}
			else if(GameCanvas.isPlayPage)
			{
				GameCanvas.playPage.pauseDialog();
			}
			else if(GameCanvas.isHelpPage)
			{
				GameCanvas.helpPage.mainPage();
			}
			else if(GameCanvas.isAboutPage)
			{
				GameCanvas.aboutPage.mainPage();
			}
			else if(GameCanvas.isLevelPage)
			{
				GameCanvas.levelPage.modePage();
			}
			else if(GameCanvas.isModePage)
			{
				GameCanvas.modePage.mainPage();
			}

		}
		catch(Exception e)
		{
			Log.d(TAG,"Exception in Main Activity having back button",e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		super.onKeyDown(keyCode, event);
		try
		{
			// Volume and zoom keys both adjust the music stream and show the system volume UI.
			if(keyCode==KeyEvent.KEYCODE_VOLUME_UP)
			{
				GameCanvas. soundManager.audioManager.adjustStreamVolume (AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE , AudioManager.FLAG_SHOW_UI);
			}
			if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN)
			{
				GameCanvas. soundManager.audioManager.adjustStreamVolume (AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER , AudioManager.FLAG_SHOW_UI);
			}
			if(keyCode==KeyEvent.KEYCODE_ZOOM_IN)
			{
				GameCanvas. soundManager.audioManager.adjustStreamVolume (AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE , AudioManager.FLAG_SHOW_UI);
			}
			if(keyCode==KeyEvent.KEYCODE_ZOOM_OUT)
			{
				GameCanvas. soundManager.audioManager.adjustStreamVolume (AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER , AudioManager.FLAG_SHOW_UI);
			}
		}
		catch (Exception e) 
		{
			Log.d(TAG,"Exception in onKeyDown method",e);
		}
		// Returns true for every key, including keys not handled above.
		return true; 
	}	

	@Override
	public void onPause()
	{
		super.onPause();
		// State is saved first so it is written even if a later step throws.
		saveState();
		adService.StopAdService();
		AppEventsLogger.deactivateApp(this);
		uiHelper.onPause();
		isResumed=false;
		GameCanvas. soundManager.mediaPlayer.pause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getState();
		adService.StartAdService();
		uiHelper.onResume();
		AppEventsLogger.activateApp(this);
		isResumed=true;
		// Music resumes only after the splash screen and only when sound is on; on a paused play
		// page it is started and at once paused again, leaving it silent.
		if(!GameCanvas.isSplashScreen)
		{
			if(SoundManager.isSound)
			{
				GameCanvas. soundManager.mediaPlayer.start();
				if(GameCanvas.isPlayPage)
				{
					if(PlayPage.isPause)
					{
						GameCanvas. soundManager.mediaPlayer.pause();
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REAUTH_ACTIVITY_CODE) 
		{
			uiHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	void fbConnect()
	{
		try
		{
			Session.openActiveSession(this, true, fCallback);
		}
		catch(Exception e)
		{
			Log.e(TAG, "Exception in fbConnect",e);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	public void onSignInFailed() {		
	}

	@Override
	public void onSignInSucceeded() {
		// Kept so resetAppData can sign out; it stays null until a sign-in succeeds.
		googleApiClient=getApiClient();
	}
}
