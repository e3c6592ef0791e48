/*
 * Drives the example activity through one interstitial cycle against a local AppItUpServer,
 * waiting after each step until the app's saved state or event log shows it took effect, since
 * each step needs the one before it to have finished.
 */
package com.norlavo.snipertrainattack;

import com.solmetix.extras.Parameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppItUpServer;

/**
 * Runs the example host app against the stand-in server: start-up, a level that caches an
 * interstitial, its end that shows it, and a tap on its close button.
 * Run it with: mvn test -Dtest=RunExample
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample
{
	@Test
	public void run() throws Exception
	{
		AppItUpServer server = Device.start();
		try
		{
			MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
			Device.await("the device saved", () -> Parameters.Constants.deviceSaved);
			Device.startedService();
			app.onLevelStart();
			Device.await("the interstitial cached", () -> app.events.contains("received " + MainActivity.TAG));
			app.onLevelEnd();
			Device.await("the interstitial shown", () -> app.events.contains("shown " + MainActivity.TAG));
			Device.tap(2);
			Device.await("the interstitial closed", () -> app.events.contains("closed " + MainActivity.TAG));
		}
		finally
		{
			// Stopping in finally frees the server's listening port even when a wait fails, so a
			// later run can bind it again.
			server.stop();
		}
	}
}
