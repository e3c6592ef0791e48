/*
 * Robolectric tests that run the example MainActivity against the test server and check what the
 * SDK leaves behind: requests logged in received, rows in the SDK database, cached image files,
 * shown dialogs, started intents and the events the host recorded. launch starts the server on the
 * first call in a test; later calls only reset the SDK statics, so they reuse the same server, and
 * stopServer ends it after each test. Most checks wait through Device.await, because the SDK works
 * on background threads and posts results to the main looper.
 */
package com.norlavo.snipertrainattack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;

import com.solmetix.appitup_sdk.AppItUp;
import com.solmetix.appitup_sdk.AppItUpEvents;
import com.solmetix.devicedb.helper.AppItUpDataSource;
import com.solmetix.devicedb.tableclass.AndroidAdStatus;
import com.solmetix.extras.Parameters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubs.server.AppItUpServer;

/**
 * Each job of the SDK through the example host app and the stand-in server, then the error paths
 * that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
	/**
	 * The promoted package of the server's campaign, checked as the stored bundle id and in the
	 * store link.
	 */
	private static final String PACKAGE = "com.example.promoted";
	private AppItUpServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity app;

	private void launch(String... serverOptions) throws Exception
	{
		// JUnit makes a new instance for each test, so server is null on a test's first launch; a
		// second launch reuses the server and clears only the SDK statics.
		if(server == null)
			server = Device.start(serverOptions);
		else
			Device.freshProcess();
		// setup runs create, start and resume, so each launch starts the SDK again from the host's
		// onCreate.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		app = controller.get();
	}

	private void launchSaved(String... serverOptions) throws Exception
	{
		launch(serverOptions);
		awaitSaved();
	}

	private void awaitSaved()
	{
		Device.await("the device saved and the app mode asked",
				() -> Parameters.Constants.deviceSaved && received("getImageVersion"));
	}

	private void awaitEvent(String event)
	{
		Device.await(event, () -> app.events.contains(event));
	}

	private boolean received(String path, String... parts)
	{
		// The server's threads fill received, so it is read under its own lock; a line matches
		// when it starts with the path and a space and contains every part, e.g. "register" plus
		// the device id and key.
		synchronized(server.received)
		{
			for(String line : server.received)
				if(line.startsWith(path + " ") && Arrays.stream(parts).allMatch(line::contains))
					return true;
		}
		return false;
	}

	private long count(String sql)
	{
		// Opens the file read-only on its own connection, separate from the SDK's, and closes it
		// after the single query.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("appitup.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try
		{
			// longForQuery returns the first column of the first row, so this works for COUNT(*)
			// and for a single value such as impressions.
			return DatabaseUtils.longForQuery(db, sql, null);
		}
		finally
		{
			db.close();
		}
	}

	private AndroidAdStatus adStatus()
	{
		AppItUpDataSource db = new AppItUpDataSource(app);
		db.open();
		List<AndroidAdStatus> statuses = db.getAllAdStatuses();
		db.close();
		// Fails unless exactly one status row exists, so caching more than once must not add rows.
		assertEquals(1, statuses.size());
		return statuses.get(0);
	}

	private File cached(String orientation)
	{
		// The orientation names the subfolder, e.g. interstitial_portrait, interstitial_landscape
		// or Enabled in test mode.
		return new File(Parameters.Constants.IMAGE_DIR_PATH + orientation + "/image.png");
	}

	private Dialog showCached() throws Exception
	{
		// Caches before showing, so the show is served from the cache; tests built on this expect
		// a single campaign image request.
		launchSaved();
		app.onLevelStart();
		awaitEvent("received " + MainActivity.TAG);
		app.onLevelEnd();
		awaitEvent("shown " + MainActivity.TAG);
		return ShadowDialog.getLatestDialog();
	}

	@After
	public void stopServer()
	{
		// Stopped after every test so that the next test can start a server on the same port.
		if(server != null)
			server.stop();
	}

	@Test
	public void startUpRegistersTheDeviceLogsTheSessionAndAsksTheMode() throws Exception
	{
		// the host's onCreate alone: its own onStart logs no session start before the device is saved
		server = Device.start();
		// create alone, not setup, so the host's onStart never runs.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		app = controller.get();
		awaitSaved();
		assertTrue(received("register", Parameters.Constants.deviceId, "demo-secret"));
		Device.await("session start logged", () -> received("session_log", "\"action\":\"start\""));
		AppItUpDataSource db = new AppItUpDataSource(app);
		db.open();
		assertEquals(Parameters.Constants.deviceId, db.getAllDevicesFromAndroidDeviceLookUp().get(0).getDeviceId());
		db.close();
		// the SDK's log, with the advertising id, stays in the app's own folder
		File log = new File(app.getExternalFilesDir(null), "logs/log.txt");
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("ID: " + Parameters.Constants.deviceId));
		// Nothing may appear in the shared storage folder.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/com.solmetix.appitup/logs").exists());

		// a later start finds the device in the local database and registers it no more
		launchSaved();
		// The count covers both launches: the second found the device in the database.
		assertEquals(1, server.received.stream().filter(line -> line.startsWith("register ")).count());
	}

	@Test
	public void cacheStoresTheCampaignAndBothOrientationsAndReportsTheRequest() throws Exception
	{
		launchSaved();
		assertFalse(AppItUp.hasInterstitial());
		app.onLevelStart();
		awaitEvent("received " + MainActivity.TAG);
		assertTrue(cached("interstitial_portrait").exists());
		assertTrue(cached("interstitial_landscape").exists());
		assertEquals(PACKAGE, adStatus().getBundleId());
		// Caching stores "false"; only a click on the image sets it to "true".
		assertEquals("false", adStatus().getSearchInService());
		// The test campaign promotes app id 2.
		assertEquals(1, count("SELECT COUNT(*) FROM android_ad_summary WHERE app_to_promote_id = '2'"));
		Device.await("request reported", () -> received("request", "\"tag_name\":\"level_complete\""));
		assertTrue(AppItUp.hasInterstitial());

		// a later campaign with landscape images alone leaves no portrait images of the one before
		server.stop();
		server = Device.start("--orientations", "landscape");
		// Cleared so that the wait below sees the new received event, not the earlier one.
		app.events.clear();
		app.onLevelStart();
		awaitEvent("received " + MainActivity.TAG);
		assertFalse(cached("interstitial_portrait").exists());
		assertTrue(cached("interstitial_landscape").exists());
	}

	@Test
	public void showFromTheCacheCountsAndReportsTheImpression() throws Exception
	{
		Dialog dialog = showCached();
		assertTrue(dialog.isShowing());
		// A single request proves the show used the cached images.
		assertEquals(1, server.received.stream().filter(line -> line.startsWith("getCampaignImage ")).count());
		assertEquals(1, count("SELECT impressions FROM android_ad_summary"));
		Device.await("impression reported", () -> received("impression", "\"appToPromoteID\":\"2\""));
	}

	@Test
	public void showWithoutACacheFetchesFirst() throws Exception
	{
		launchSaved();
		app.onLevelEnd();
		awaitEvent("shown " + MainActivity.TAG);
		assertTrue(received("getCampaignImage", MainActivity.TAG));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tapOnTheImageReportsTheClickAndOpensTheStore() throws Exception
	{
		Dialog dialog = showCached();
		Device.tap(1);
		// The last two events, in order: a tap on the image reports a click and then closes the
		// ad.
		assertEquals(Arrays.asList("clicked " + MainActivity.TAG, "closed " + MainActivity.TAG),
				app.events.subList(app.events.size() - 2, app.events.size()));
		assertFalse(dialog.isShowing());
		assertEquals(1, count("SELECT clicks FROM android_ad_summary"));
		assertEquals("true", adStatus().getSearchInService());
		// The click started the store intent for the promoted package.
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=" + PACKAGE, store.getDataString());
		Device.await("click reported", () -> received("click", "\"appToPromoteID\":\"2\""));
	}

	@Test
	public void tapOnCloseClosesAndCachesAgain() throws Exception
	{
		Dialog dialog = showCached();
		Device.tap(2);
		assertFalse(dialog.isShowing());
		awaitEvent("closed " + MainActivity.TAG);
		// Closing caches again, which makes a second campaign image request.
		Device.await("the campaign cached again",
				() -> server.received.stream().filter(line -> line.startsWith("getCampaignImage ")).count() == 2);
		assertFalse(app.events.contains("clicked " + MainActivity.TAG));
	}

	@Test
	public void rotationDrawsTheDialogAgain() throws Exception
	{
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Dialog portrait = showCached();
		// Both the configuration and an accelerometer reading change before the dialog is checked.
		RuntimeEnvironment.setQualifiers("+land");
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { -9.8f, 0, 0 }).build());
		Dialog landscape = ShadowDialog.getLatestDialog();
		assertNotSame(portrait, landscape);
		assertFalse(portrait.isShowing());
		assertTrue(landscape.isShowing());
		// Redrawing the dialog does not count a second impression.
		assertEquals(1, count("SELECT impressions FROM android_ad_summary"));

		// once the host is destroyed, turning the device draws no dialog
		controller.pause().stop().destroy();
		RuntimeEnvironment.setQualifiers("+port");
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0, 9.8f, 0 }).build());
		assertSame(landscape, ShadowDialog.getLatestDialog());
	}

	@Test
	public void sessionLoggingReportsEachLifecycleCall() throws Exception
	{
		launchSaved();
		controller.pause().stop().restart().start().resume();
		app.onBackPressed();
		controller.pause().stop().destroy();
		// Each action is awaited on its own because the reports arrive asynchronously.
		for(String action : new String[] { "start", "resume", "pause", "stop", "backPressed", "destroy" })
			Device.await(action + " logged", () -> received("session_log", "\"action\":\"" + action + "\""));
	}

	@Test
	public void installTrackingReportsAnInstalledPromotedApp() throws Exception
	{
		showCached();
		Device.tap(1);
		Device.startedService();
		// a tracker's round while the promoted app is not installed leaves its status alone
		Thread.sleep(5500);
		assertEquals("true", adStatus().getSearchInService());
		assertEquals("false", adStatus().getInstalled());
		assertFalse(received("install"));

		Device.install(PACKAGE);
		Device.await("install reported", () -> received("install", "\"appToPromoteID\":\"2\""));
		// Once the install is found, the summary records installed 1 and the status flips to
		// installed "true" and search "false".
		Device.await("install recorded", () -> count("SELECT installed FROM android_ad_summary") == 1);
		assertEquals("true", adStatus().getInstalled());
		assertEquals("false", adStatus().getSearchInService());
	}

	@Test
	public void aDestroyedInstallTrackerPollsNoMore() throws Exception
	{
		showCached();
		Device.tap(1);
		// onDestroy is called directly on the built service; 6 seconds after the install,
		// installed must still be "false".
		Device.startedService().onDestroy();
		Device.install(PACKAGE);
		Thread.sleep(6000);
		assertEquals("false", adStatus().getInstalled());
	}

	@Test
	public void eachEventReachesTheHostWithItsTag() throws Exception
	{
		launch();
		// Fires the events directly; containsAll ignores any other events the SDK raised in the
		// meantime.
		AppItUpEvents.onInterstitialAdReceived("a");
		AppItUpEvents.onInterstitialAdFailedToReceive("b", "m1");
		AppItUpEvents.onInterstitialAdShown("c");
		AppItUpEvents.onInterstitialAdFailedToShow("d", "m2");
		AppItUpEvents.onInterstitialAdClicked("e");
		AppItUpEvents.onInterstitialAdClosed("f");
		assertTrue(app.events.containsAll(Arrays.asList("received a", "failed to receive b: m1", "shown c",
				"failed to show d: m2", "clicked e", "closed f")));
	}

	@Test
	public void aWrongSecretKeyFailsToReceive() throws Exception
	{
		launch("--secret-key", "another-secret");
		// The empty tag shows the failure came from start-up registration, not from an ad request.
		awaitEvent("failed to receive : AppId or SecretKey is Invalid");
		assertFalse(Parameters.Constants.deviceSaved);
		AppItUpDataSource db = new AppItUpDataSource(app);
		db.open();
		// A rejected key writes no device row.
		assertTrue(db.getAllDevicesFromAndroidDeviceLookUp().isEmpty());
		db.close();
	}

	@Test
	public void anUnknownTagFailsToShow() throws Exception
	{
		launchSaved();
		AppItUp.cacheInterstitial("no_such_tag");
		// The rejected tag is reported as a failure to show, even though only caching was asked.
		awaitEvent("failed to show no_such_tag: Tag is Invalid");
		assertFalse(AppItUp.hasInterstitial());
	}

	@Test
	public void testModeStoresItsVersionAndStopsAtItsLimit() throws Exception
	{
		// The server options switch on test mode with a count of 1.
		launchSaved("--test-mode", "on", "--count", "1");
		Device.await("test images downloaded", () -> Parameters.Constants.images != null);
		assertTrue(cached("Enabled").exists());
		// The test-mode version stored for demo-app is 1.
		assertEquals(1, count("SELECT enabled_version FROM android_enabled_version WHERE app_id = 'demo-app'"));
		app.onLevelEnd();
		awaitEvent("shown ");
		Device.tap(2);
		awaitEvent("closed ");
		app.onLevelEnd();
		// The second show hits the limit; both shows still sent minusCount, two in total.
		awaitEvent("failed to show : Test mode Limit reached");
		assertEquals(2, server.received.stream().filter(line -> line.startsWith("minusCount ")).count());
	}

	@Test
	public void aCacheOlderThanADayIsFetchedAgain() throws Exception
	{
		launchSaved();
		app.onLevelStart();
		awaitEvent("received " + MainActivity.TAG);
		// 24 hours 30 minutes ago: (24 * 60 + 30) * 60 * 1000 = 88,200,000 ms, more than a day.
		long old = System.currentTimeMillis() - (24 * 60 + 30) * 60 * 1000L;
		for(String orientation : new String[] { "interstitial_portrait", "interstitial_landscape" })
			assertTrue(cached(orientation).setLastModified(old));
		// Files older than a day count as no cache, so the show below fetches the images again.
		assertFalse(AppItUp.hasInterstitial());
		app.onLevelEnd();
		awaitEvent("shown " + MainActivity.TAG);
		assertEquals(2, server.received.stream().filter(line -> line.startsWith("getCampaignImage ")).count());
	}
}
