/*
 * Runs as an Android background service that watches for installs of promoted apps and reports
 * them to the install endpoint. onCreate copies the context, timeout, device id and URL into
 * static fields, then starts a Timer. Every five seconds the timer reads all ad statuses from the
 * local database and, for each row with searchInService "true" and installed "false", asks the
 * PackageManager whether its bundle id is present. A found package has its row flags flipped and
 * triggers callBack. callBack posts a JSON body and marks the install in the database on a
 * "success" returnStatus; other statuses are logged or reported through AppItUpEvents.
 */
package com.solmetix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

import com.google.gson.GsonBuilder;
import com.json.parsers.JSONParser;
import com.json.parsers.JsonParserFactory;
import com.solmetix.appitup_sdk.AppItUpEvents;
import com.solmetix.devicedb.helper.AppItUpDataSource;
import com.solmetix.devicedb.tableclass.AndroidAdStatus;
import com.solmetix.extras.Parameters;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class CheckService extends Service {

	/**
	 * These static copies are taken in onCreate, so later changes to Parameters.Constants do not
	 * reach a running service.
	 */
	static Context _MAIN = null;
	static int _TIMEOUT = 0;
	static String _PATH = "";
	static String _DEVICE_ID = "";

	AppItUpDataSource db;
	List<AndroidAdStatus> adStatuses;
	/**
	 * Used as both the initial delay and the period, in milliseconds, so the first check runs five
	 * seconds after onCreate.
	 */
	final static int _UPDATE_INTERVAL = 5000;
	int counter = 0;
	/**
	 * Timer runs its tasks on one background thread of its own, so the database and PackageManager
	 * work stays off the main thread; onDestroy cancels it.
	 */
	private Timer timer = new Timer();

	// timer used by Service
	private final IBinder binder = new MyBinder();

	// to allow binding to the service

	public IBinder onBind(Intent arg0)// returns the binder giving access to
										// this service
	{
		return binder;
	}

	public class MyBinder extends Binder {
		CheckService getService() {
			// method gives object of service class
			return CheckService.this;
		}
	}

	@Override
	public void onCreate() {

		super.onCreate();
		_MAIN = this.getApplicationContext();

		_TIMEOUT = Parameters.Constants.TIMEOUT;
		_DEVICE_ID = Parameters.Constants.deviceId;

		_PATH = Parameters.Services.SEND_INSTALLS;

		// This call must come after the static fields are set, because callBack reads _PATH,
		// _TIMEOUT and _DEVICE_ID from the timer thread.
		checkInstallsRepeatedly(); // the Background task

	}

	/**
	 * Background Task in which it checks asynchronously with specified time
	 * gaps to the package manager about all the apps installed on the user
	 * device.
	 */
	private void checkInstallsRepeatedly() {

		// One data source is shared by the timer task and the HTTP response callbacks, and each of
		// them opens and closes it around its own work.
		db = new AppItUpDataSource(_MAIN);
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				{
					db.open();
					adStatuses = db.getAllAdStatuses();
					for (final AndroidAdStatus adStatus : adStatuses) {
						// The flag values are stored as strings and compared ignoring case. For
						// example, searchInService "TRUE" with installed "false" is checked, while
						// a row with installed "true" is skipped.
						if (adStatus.getSearchInService().equalsIgnoreCase(
								"true")
								&& adStatus.getInstalled().equalsIgnoreCase(
										"false")) {
							// appInstalledOrNot already flips the row's flags before callBack
							// runs, so a found package is never checked again, whatever the
							// outcome of the post.
							if (appInstalledOrNot(adStatus)) {
								callBack(adStatus);

							}
						}
					}
					db.close();

				}
			}

		}, _UPDATE_INTERVAL, _UPDATE_INTERVAL);

	}

	/**
	 * Appends each entry to logs/log.txt under the app's external files folder, with a newline
	 * before the text, so the file begins with a blank line. An IOException is only printed.
	 */
	protected void Log(String text) {
		try (FileWriter f = new FileWriter(getExternalFilesDir(null)
				+ "/logs/log.txt", true)) {
			f.write("\n" + text);
			f.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * method to identify the existance of an app.
	 * 
	 * @param adStatus
	 * @return true/false whether the app exists on the device or not.
	 */
	private boolean appInstalledOrNot(AndroidAdStatus adStatus) {
		String packageName = adStatus.getBundleId();
		PackageManager packageManager = getApplicationContext()
				.getPackageManager();
		boolean app_installed = false;
		try {
			// Only whether this call throws matters here; NameNotFoundException means the package
			// is absent, and the returned info is not used.
			packageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			// These updates are reached only when the package exists. Setting installed to "true"
			// and searchInService to "false" takes the row out of the timer's filter on the next
			// tick.
			db.updateAdStatusInstalled(adStatus.getAppToPromoteId(),
					adStatus.getBundleId(), "true");
			db.updateAdStatusSearchInService(adStatus.getAppToPromoteId(),
					adStatus.getBundleId(), "false");
			app_installed = true;

		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	public void onDestroy()
	{
		System.out.println("Service Closed!");
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * method to check for an active network on the device.
	 */
	private boolean networkAvailable() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		// Only connected networks whose type name is WIFI or MOBILE count; any other type, or a
		// null _MAIN, yields false.
		if (_MAIN != null) {
			ConnectivityManager cm = (ConnectivityManager) _MAIN
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
					if (ni.isConnected())
						haveConnectedWifi = true;
				}
				if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {

					if (ni.isConnected())
						haveConnectedMobile = true;
				}

			}
		}
		return haveConnectedWifi || haveConnectedMobile;

	}

	/**
	 * method to send the information in form of JSON to WebService.
	 * 
	 * @param adStatus
	 */
	private void callBack(AndroidAdStatus adStatus) {

		// The id is copied into a final local so the response callback can still use it after this
		// method has returned.
		final String appToPromoteId = adStatus.getAppToPromoteId();

		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(_TIMEOUT);
		Map<String, String> map = new HashMap<String, String>();
		map.put(Parameters.Tags.DEVICE_ID, _DEVICE_ID);
		map.put(Parameters.Tags.APP_TO_PROMOTE_ID,
				adStatus.getAppToPromoteId());
		map.put(Parameters.Tags.APP_TO_PUBLISH_ID,
				adStatus.getAppToPublishId());
		map.put(Parameters.Tags.SECRET_KEY, adStatus.getSecretKey());

		// Gson turns the four-entry map into a flat JSON object of string values, which is sent as
		// the request body.
		String json = new GsonBuilder().create().toJson(map, Map.class);

		// With no network the report is not sent, and since the row's flags are already changed,
		// the timer will not select it again.
		if (networkAvailable()) {
			try {
				client.post(_MAIN, _PATH, new StringEntity(json),
						"application/json",
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {

							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {

								// A failed request only reaches the default handler, so nothing in
								// the database is changed.
								super.onFailure(statusCode, headers, responseBody, error);
							}

							@Override
							public void onSuccess(String content) {// fired
																	// after
																	// successful
																	// call
								JsonParserFactory factory = JsonParserFactory
										.getInstance();
								// The reply is parsed into a map of strings, and only the
								// returnStatus key decides which branch runs.
								JSONParser parser = factory.newJsonParser();
								Map<String, String> jsonData = parser
										.parseJson(content);
								String returnStatus = jsonData
										.get(Parameters.Tags.RETURN_STATUS);// reading
																			// keys

								if (returnStatus
										.equalsIgnoreCase("success")) {
									Log("Install has been registerd on Server!");
									// The callback opens the database itself because it runs
									// outside the timer's open and close cycle.
									db.open();
									db.appInstalledWith(appToPromoteId);
									db.close();
								}

								else if (returnStatus
										.equalsIgnoreCase("App does not exist")
										|| returnStatus
												.equalsIgnoreCase("Wrong Secret")) {
									// Unknown app id and wrong secret are both reported as bad
									// credentials and are not written to the log.
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"AppId or SecretKey is Wrong.");
								} else if (returnStatus
										.equalsIgnoreCase("DynamoDB Exception")) {
									Log("DynamoDB Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("SQL Exception")) {
									Log("SQL Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("ClassNotFound Exception")) {
									Log("SQL: ClassNotFound Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("IllegalAccess Exception")) {
									Log("SQL: IllegalAccess Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("Instantiation Exception")) {
									Log("SQL: Instantiation Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("Naming Exception")) {
									Log("SQL: Naming Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("JsonParsing Exception")) {
									Log("Input Problem: JsonParsing Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("MappableContainer Exception")) {
									Log("Input Problem: MappableContainer Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("Runtime Exception")) {
									Log("Input Problem: Runtime Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("NumberFormat Exception")) {
									Log("NumberFormat Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								} else if (returnStatus
										.equalsIgnoreCase("NullPointer Exception")) {
									Log("NullPointer Exception");
									AppItUpEvents
											.onInterstitialAdFailedToShow(
													Parameters.Constants.TAG_NAME,
													"Unable to connect you with the server");
								}

							}
						});
			} catch (UnsupportedEncodingException e) {

			}
		}

	}
}
