/*
 * Test helpers that prepare and drive the Robolectric environment around the SDK. start resets the
 * SDK statics, fakes a connected WIFI network and launches the test server on the SDK's port, in
 * that order, and returns the server so the test can stop it. install, startedService and tap act
 * on the shadowed package manager, the started services and the latest dialog. await pumps the
 * main looper so that work posted there runs while the test waits.
 */
package com.norlavo.snipertrainattack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.solmetix.extras.Parameters;
import com.solmetix.service.CheckService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.AppItUpServer;

/**
 * The device's side of a run under Robolectric: a fresh app process, a connected network,
 * the stand-in web service on this machine, installed packages and the started install tracker.
 */
public class Device
{
	/** starts the stand-in server on the port that the SDK is pointed at, with the given options */
	public static AppItUpServer start(String... options) throws IOException
	{
		// Two extra slots put the port flag first, e.g. options {"--count", "1"} become {"--port",
		// PORT, "--count", "1"}.
		String[] args = new String[options.length + 2];
		args[0] = "--port";
		args[1] = Parameters.Constants.PORT;
		System.arraycopy(options, 0, args, 2, options.length);
		// Reset before the server starts so no SDK state from an earlier test carries into this
		// run.
		freshProcess();
		connectWifi();
		return AppItUpServer.start(args);
	}

	/** the SDK's static state as a new app process has it (Robolectric keeps statics between tests) */
	static void freshProcess()
	{
		Parameters.Constants.ENABLED = false;
		Parameters.Constants.deviceSaved = false;
		Parameters.Constants.images = null;
		Parameters.Constants.imageReady = false;
		Parameters.Constants.TAG_NAME = "";
		Parameters.Constants.APP_TO_PROMOTE_ID = "";
		Parameters.Constants.PACKAGE_NAME = "";
	}

	/** a connected WIFI network, each NetworkInfo with its type name, as the SDK reads them */
	static void connectWifi()
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Sets the private type name on every network info by reflection: the Wi-Fi entry gets
		// "WIFI" and any other "MOBILE".
		for(NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	public static void install(String packageName)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** creates the service that the SDK started, as Android would */
	public static CheckService startedService()
	{
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Fails unless the next started service is CheckService; each call consumes one started
		// intent.
		assertEquals(CheckService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(CheckService.class, started).create().get();
	}

	/** taps a view of the interstitial shown: 1 the ad image, 2 the close button */
	public static void tap(int part)
	{
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// Walks a fixed view tree (content, its first child, then that child's first child as the
		// frame), so any change to the dialog's layout breaks these taps.
		ViewGroup frame = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		((ViewGroup) frame.getChildAt(part)).getChildAt(0).performClick();
	}

	/** runs the main looper until the condition holds, or fails after 15 seconds */
	public static void await(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 15000;
		while(!condition.getAsBoolean())
		{
			if(System.currentTimeMillis() > end)
				fail("timed out waiting for: " + what);
			// Each round runs the work posted to the main thread, then sleeps briefly so
			// background threads can progress.
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(20);
			}
			catch(InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
		// One last idle runs work that was posted while the final check passed.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
