/*
 * Builds the store links for this app each time it is constructed. The constant storeID picks a
 * branch that sets the instance publisher URL and the static game URL, the latter ending in this
 * app's package name. For store 104 it first checks whether a named package is installed and, if
 * so, uses a custom app scheme instead of web links; any other storeID leaves both strings empty.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class GameInfo {

	public static String gameURL = ""; 
	String publisherURL = "";
	public static final int gameID = 153;
	public static final int storeID = 101;

	public GameInfo(Context context) {
		// Building your all store URL
		store(context);
	}

	private void store(Context context) {
		switch (storeID) {
		case 101:// Google Store
			publisherURL = "https://play.google.com/store/apps/developer?id=ExampleStudio";
			gameURL = "https://play.google.com/store/apps/details?id=".concat(context.getPackageName());
			break;
		case 103:// Samsung Store
			publisherURL = "http://apps.samsung.com/appquery/sellerProductList.as?SellerID=example0000";
			gameURL = "http://apps.samsung.com/appquery/appDetail.as?appId=".concat(context.getPackageName());
			break;
		case 104:// Slide Me Store
			// Falls back to plain web links when that client package is not installed.
			if(isApplicationIstalledByPackageName("com.slideme.sam.manager", context))
			{
				publisherURL = "sam://search?q=pub:ExampleStudio";
				gameURL = "sam://details?id=".concat(context.getPackageName());
				break;
			}
			else
			{
				publisherURL = "http://slideme.org/user/ExampleStudio";
				gameURL = "http://slideme.org/app/".concat(context.getPackageName());
				break;
			}
		}
	}

	private boolean isApplicationIstalledByPackageName(String packagename, Context context) 
	{
		// Scans every installed package in turn; a null list or a null name yields false.
		boolean isInstalled = false;
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		if (packageInfos != null && packagename != null) 
		{
			for (final PackageInfo tempPackageInfo : packageInfos) 
			{
				if (packagename.equals(tempPackageInfo.packageName))
				{
					isInstalled = true;
					break;
				}
			}
		}
		return isInstalled;
	}
}
