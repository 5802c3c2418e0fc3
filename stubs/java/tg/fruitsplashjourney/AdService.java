/*
 * Stand-in for the ad service (ads are not to be had here): it shows no ads, and remembers
 * whether it runs and which of its ads should show.
 */
package tg.fruitsplashjourney;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdService {

	boolean isRunning;
	boolean hasTopAd,hasBottomAd;
	boolean isTopAdVisible,isBottomAdVisible;

	public void addView(Activity activity, RelativeLayout layout, boolean topAd, boolean bottomAd, int storeID, int gameID, boolean isTestMode) {
		hasTopAd=topAd;
		hasBottomAd=bottomAd;
	}

	public void isTopAdVisible(boolean isVisible) {
		isTopAdVisible=hasTopAd && isVisible;
	}

	public void isBottomAdVisible(boolean isVisible) {
		isBottomAdVisible=hasBottomAd && isVisible;
	}

	public void StartAdService() {
		isRunning=true;
	}

	public void StopAdService() {
		isRunning=false;
	}
}
