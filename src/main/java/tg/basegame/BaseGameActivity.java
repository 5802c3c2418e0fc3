package tg.basegame;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of an activity that signs in to Play Games through a GameHelper, which reports the outcome
 * to onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {

	private final GameHelper gameHelper=new GameHelper(this);

	public GameHelper getGameHelper() {
		return gameHelper;
	}

	public GoogleApiClient getApiClient() {
		return gameHelper.getApiClient();
	}

	public boolean isSignedIn() {
		return gameHelper.isSignedIn();
	}

	public void beginUserInitiatedSignIn() {
		gameHelper.beginUserInitiatedSignIn();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
