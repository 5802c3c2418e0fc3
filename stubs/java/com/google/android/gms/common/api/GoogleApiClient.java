/*
 * Stand-in for Google Play services' GoogleApiClient (Play Games sign-in, not to be had here):
 * connecting signs in at once, without a network, and reports it to the connection callbacks.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	private final ConnectionCallbacks connectionCallbacks;
	private boolean isConnected;

	private GoogleApiClient(ConnectionCallbacks connectionCallbacks) {
		this.connectionCallbacks=connectionCallbacks;
	}

	public void connect() {
		isConnected=true;
		connectionCallbacks.onConnected(null);
	}

	public void disconnect() {
		isConnected=false;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {

		private final ConnectionCallbacks connectionCallbacks;

		public Builder(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
			this.connectionCallbacks=connectionCallbacks;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(connectionCallbacks);
		}
	}
}
