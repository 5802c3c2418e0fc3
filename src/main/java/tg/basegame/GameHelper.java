package tg.basegame;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connects a GoogleApiClient for Play Games when sign-in is begun, and tells the activity whether
 * it succeeded.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private final BaseGameActivity activity;
	private GoogleApiClient apiClient;

	public GameHelper(BaseGameActivity activity) {
		this.activity=activity;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient!=null && apiClient.isConnected();
	}

	/**
	 * The client is made on the first sign-in and reused after a sign-out.
	 */
	public void beginUserInitiatedSignIn() {
		if(isSignedIn()) {
			activity.onSignInSucceeded();
			return;
		}
		if(apiClient==null)
			apiClient=new GoogleApiClient.Builder(activity, this, this).build();
		apiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		activity.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		activity.onSignInFailed();
	}
}
