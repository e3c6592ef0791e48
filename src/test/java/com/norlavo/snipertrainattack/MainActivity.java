/*
 * Host activity for the tests: it registers itself as the event listener before starting the SDK,
 * forwards each lifecycle call and the back press, and records every event as a line in events for
 * the tests to assert on. onLevelStart caches and onLevelEnd shows the interstitial under one
 * fixed tag.
 */
package com.norlavo.snipertrainattack;

import android.app.Activity;
import android.os.Bundle;

import com.solmetix.appitup_sdk.AppItUp;
import com.solmetix.appitup_sdk.AppItUpEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Example host app: starts the SDK with the stand-in server's app id and key, forwards its
 * lifecycle calls and back press, prints each event with its tag, and caches an interstitial
 * when a level starts and shows it when the level ends, as a game would.
 */
public class MainActivity extends Activity implements AppItUpEvents.Listener
{
	public static final String APP_ID = "demo-app";
	public static final String SECRET_KEY = "demo-secret";
	public static final String TAG = "level_complete";

	/**
	 * Synchronized because events may arrive from SDK threads while tests read the list; lines
	 * look like "shown level_complete" or "failed to show tag: message".
	 */
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before initAppItUp so that start-up failures, such as an invalid key, reach this
		// listener.
		AppItUpEvents.setListener(this);
		AppItUp.initAppItUp(this, APP_ID, SECRET_KEY);
	}

	public void onLevelStart()
	{
		AppItUp.cacheInterstitial(TAG);
	}

	public void onLevelEnd()
	{
		AppItUp.showInterstitial(TAG);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		AppItUp.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppItUp.onResume();
	}

	@Override
	protected void onPause()
	{
		// The SDK call comes before super in pause, stop, destroy and back press, and after super
		// in start and resume.
		AppItUp.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		AppItUp.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		AppItUp.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		AppItUp.onBackPressed();
		super.onBackPressed();
	}

	private void event(String text)
	{
		System.out.println("[event] " + text);
		events.add(text);
	}

	public void onInterstitialAdReceived(String tag)
	{
		event("received " + tag);
	}

	public void onInterstitialAdFailedToReceive(String tag, String message)
	{
		event("failed to receive " + tag + ": " + message);
	}

	public void onInterstitialAdShown(String tag)
	{
		event("shown " + tag);
	}

	public void onInterstitialAdFailedToShow(String tag, String message)
	{
		event("failed to show " + tag + ": " + message);
	}

	public void onInterstitialAdClicked(String tag)
	{
		event("clicked " + tag);
	}

	public void onInterstitialAdClosed(String tag)
	{
		event("closed " + tag);
	}
}
