/*
 * Relays interstitial ad events to the single listener held in a static field, so the last
 * listener set receives every event from any caller. Each static method checks for null and
 * silently drops the event when no listener is set, so events fired before setListener are lost
 * rather than queued.
 */
package com.solmetix.appitup_sdk;

/**
 * the events of the interstitial ads, handed on to the listener that the host app sets
 */
public class AppItUpEvents
{
	/**
	 * implemented by the host app to receive the events, each with its tag
	 */
	public interface Listener
	{
		void onInterstitialAdReceived(String tag);
		void onInterstitialAdFailedToReceive(String tag, String message);
		void onInterstitialAdShown(String tag);
		void onInterstitialAdFailedToShow(String tag, String message);
		void onInterstitialAdClicked(String tag);
		void onInterstitialAdClosed(String tag);
	}

	/**
	 * Static and unsynchronized; a new setListener call replaces the old listener, and passing
	 * null stops all delivery.
	 */
	private static Listener listener = null;

	public static void setListener(Listener appListener)
	{
		listener = appListener;
	}

	public static void onInterstitialAdReceived(String tag)
	{
		if(listener!=null)
			listener.onInterstitialAdReceived(tag);
	}

	public static void onInterstitialAdFailedToReceive(String tag, String message)
	{
		if(listener!=null)
			listener.onInterstitialAdFailedToReceive(tag, message);
	}

	public static void onInterstitialAdShown(String tag)
	{
		if(listener!=null)
			listener.onInterstitialAdShown(tag);
	}

	public static void onInterstitialAdFailedToShow(String tag, String message)
	{
		if(listener!=null)
			listener.onInterstitialAdFailedToShow(tag, message);
	}

	public static void onInterstitialAdClicked(String tag)
	{
		if(listener!=null)
			listener.onInterstitialAdClicked(tag);
	}

	public static void onInterstitialAdClosed(String tag)
	{
		if(listener!=null)
			listener.onInterstitialAdClosed(tag);
	}
}
