/*
 * Static entry points that forward every call unchanged to one AppItUpSDK created when the class
 * loads, so every caller in the process acts on the same SDK state; the host activity forwards its
 * own lifecycle callbacks and back press through here.
 */
package com.solmetix.appitup_sdk;

import android.app.Activity;

/**
 * the public way in to the SDK: creates the one AppItUpSDK and hands each call on to it.
 * The host app receives the events through AppItUpEvents.setListener.
 */
public class AppItUp
{
	/**
	 * Final and static, so it lives as long as the class and is never replaced.
	 */
	private static final AppItUpSDK sdk = new AppItUpSDK();

	public static void initAppItUp(Activity main, String appId, String secretKey)
	{
		sdk.initAppItUp(main, appId, secretKey);
	}

	public static void cacheInterstitial(String tag)
	{
		sdk.cacheInterstitial(tag);
	}

	public static void showInterstitial(String tag)
	{
		sdk.showInterstitial(tag);
	}

	public static boolean hasInterstitial()
	{
		return sdk.hasInterstitial();
	}

	public static void onStart()
	{
		sdk.onStart();
	}

	public static void onResume()
	{
		sdk.onResume();
	}

	public static void onPause()
	{
		sdk.onPause();
	}

	public static void onStop()
	{
		sdk.onStop();
	}

	public static void onDestroy()
	{
		sdk.onDestroy();
	}

	public static void onBackPressed()
	{
		sdk.onBackPressed();
	}
}
