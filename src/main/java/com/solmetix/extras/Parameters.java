/*
 * Holds the constants and shared static state the SDK runs on: JSON key names, web service URLs
 * built from a configurable host and port, and runtime values such as the app id, secret key, host
 * activity and storage paths. setVariables fills the per-app values once, and other classes then
 * read the Constants fields directly. It must therefore run before any code builds image paths or
 * sends the app id. All fields are static and unsynchronized, so every thread that touches them
 * sees the same values.
 */
package com.solmetix.extras;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.util.Map;

/**
 * class which consists of constants to be used in other classes and a method to
 * set the constants once, throughout this SDK
 */

public class Parameters {
	/**
	 * The same key names serve both outgoing bodies and server replies: CheckService sends
	 * DEVICE_ID, APP_TO_PROMOTE_ID, APP_TO_PUBLISH_ID and SECRET_KEY as request keys and reads
	 * RETURN_STATUS from the reply.
	 */
	public static class Tags {// tags values to parse JSON file received from
								// SERVER
		public static final String RETURN_STATUS = "returnStatus";
		public static final String INTERSTITIALS = "interstitials";
		public static final String INTERSTITIAL_PORTRAIT = "interstitial_portrait";
		public static final String INTERSTITIAL_LANDSCAPE = "interstitial_landscape";
		public static final String FRAME = "frame";
		public static final String IMAGE = "image";
		public static final String CLOSE = "close_button";
		public static final String MARKET_URL = "market_url";
		public static final String APP_TO_PUBLISH_ID = "appToPublishID";
		public static final String APP_TO_PROMOTE_ID = "appToPromoteID";
		public static final String DEVICE_ID = "device_id";
		public static final String TESTMODE = "testMode";
		public static final String APP_PUBLIC_ID = "app_public_id";
		public static final String DEVICE_TYPE = "device_type";
		public static final String CAMPAIGN_ID = "campaign_id";
		public static final String ENABLED = "Enabled";
		public static final String ACTION = "action";
		public static final String APP_ID = "app_id";
		public static final String SECRET_KEY = "secret_key";
		public static final String TAG_NAME = "tag_name";
		public static final String VERSION = "version";
	}

	public static class Services { // all the web service paths
		/**
		 * The URL is built once, when Services is loaded, from IP and PORT, which are in turn read
		 * once when Constants loads. Any system property override must therefore be set before
		 * either class is first touched; later changes have no effect on the paths.
		 */
		private static final String WEB_SERVICE_PATH = Constants.IP + ":"
				+ Constants.PORT + "/AppItUpWebService/jaxrs/appItUp/";
		public static final String MODE = WEB_SERVICE_PATH + "getImageVersion";
		public static final String GET_ENABLED_IMAGES = WEB_SERVICE_PATH
				+ "getInterstitialImage";
		public static final String REGISTER = WEB_SERVICE_PATH + "register";
		public static final String MINUS_COUNT = WEB_SERVICE_PATH
				+ "minusCount";
		public static final String CHECK_CAMPAIGN_TAG = WEB_SERVICE_PATH
				+ "checkCampaignTag";
		public static final String CAMPAIGN_IMAGES = WEB_SERVICE_PATH
				+ "getCampaignImage";
		public static final String SEND_REQUESTS = WEB_SERVICE_PATH
				+ "request";
		public static final String SEND_IMPRESSIONS = WEB_SERVICE_PATH
				+ "impression";
		public static final String SEND_CLICKS = WEB_SERVICE_PATH + "click";
		public static final String SEND_INSTALLS = WEB_SERVICE_PATH + "install";
		public static final String SESSION_LOG = WEB_SERVICE_PATH + "session_log";

	}

	/**
	 * The order of steps matters because IMAGE_DIR_PATH is built from APP_ID after it is assigned.
	 * For example, appId "42" gives a path ending in "/images/42/". Because deviceId is reset to
	 * empty here, a CheckService created after this call copies an empty id unless something sets
	 * deviceId in between.
	 */
	public static void setVariables(Activity main, String appId,
			String secretKey) {// sets all
		// variables at
		// one place

		Constants.APP_ID = appId;
		Constants.SECRET_KEY = secretKey;
		Constants.mainActivity = main;
		Constants.deviceId = "";
		Constants.IMAGE_DIR_PATH = Environment.getExternalStorageDirectory()
				+ "/Android/data/com.solmetix.appitup/images/"
				+ Constants.APP_ID + "/";
		// the log holds the device's ids: it stays in the app's own folder
		Constants.LOG_DIR_PATH = main.getExternalFilesDir(null) + "/logs/";
	}

	public static class Constants {

		// the web service's address: the system properties appitup.ip and appitup.port point it elsewhere
		public static final String IP = System.getProperty("appitup.ip", "http://203.0.113.10");

		public static String ADVERTISEMENT_ID = null;
		/**
		 * The port is kept as a string because it is only ever concatenated into URLs; when no
		 * property is set it defaults to "8080".
		 */
		public static final String PORT = System.getProperty("appitup.port", "8080");
		public static boolean IS_NETWORK_AVAILABLE;
		public static Map<String, Bitmap> images = null;
		public static String APP_TO_PROMOTE_ID = "";
		public static String PACKAGE_NAME = ""; // package name of the app to
												// publish. [for installs]
		public static String APP_ID = "";
		public static String SECRET_KEY = "";
		public static int APP_TO_GET = 0;
		public static String CAMPAIGN_ID = "";
		public static String TAG_NAME = "";
		public static Activity mainActivity = null;
		public static Boolean imageReady = false;

		/**
		 * creativeOrientation property is the orientation of the creative
		 * selective for the app to be promoted
		 */
		public static String creativeOrientation = "";

		public static String deviceId = "";
		/**
		 * Read from Build.MODEL once, when the class is loaded, so it never changes while the
		 * process runs.
		 */
		public static final String deviceType = Build.MODEL;

		public static boolean deviceSaved = false;

		public static boolean versionget = false;
		// versionget keeps a check on the fact that version is from server or
		// not if version is 0 from db. and
		// no versions are there in image folder ..only one image will be
		// downloaded

		/**
		 * version is the version number of the images stored in images folder,
		 * used for avoiding disturbing the case if version on server got
		 * deleted and some removed image is in cache for use
		 */
		public static int version = 0;
		/**
		 * Milliseconds, so 60000 is 60 seconds; CheckService passes it to
		 * AsyncHttpClient.setTimeout for every install report.
		 */
		public static final int TIMEOUT = 60000;

		public static String IMAGE_DIR_PATH = "";
		/**
		 * CheckService.Log writes to the same logs folder but builds that path itself, without
		 * reading this field.
		 */
		public static String LOG_DIR_PATH = "";
		public static Boolean ENABLED = false;
	}

}
