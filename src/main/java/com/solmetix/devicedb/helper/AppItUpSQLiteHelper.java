/*
 * Defines the database file name, the schema version and the schema of the SDK's database, and
 * exposes the table names that AppItUpDataSource uses. SQLiteOpenHelper calls onCreate only when
 * the file does not exist yet, and that call builds all four tables. Each table has an
 * autoincrement id column, which the data source's isPresent queries.
 */
package com.solmetix.devicedb.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * the schema of the SDK's local database
 */
public class AppItUpSQLiteHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "appitup.db";
	/**
	 * Kept in the database file; SQLiteOpenHelper compares it on open to decide whether to call
	 * onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;

	public static final String TABLE_DEVICE_LOOKUP = "android_device_lookup";
	public static final String TABLE_ENABLED_VERSION = "android_enabled_version";
	public static final String TABLE_AD_SUMMARY = "android_ad_summary";
	public static final String TABLE_AD_STATUS = "android_ad_status";

	public AppItUpSQLiteHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.execSQL("CREATE TABLE " + TABLE_DEVICE_LOOKUP + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "device_id TEXT, device_type TEXT, app_id TEXT, secret_key TEXT)");
		database.execSQL("CREATE TABLE " + TABLE_ENABLED_VERSION + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "app_id TEXT, enabled_version INTEGER)");
		database.execSQL("CREATE TABLE " + TABLE_AD_SUMMARY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "app_to_publish_id TEXT, app_to_promote_id TEXT, impressions INTEGER, clicks INTEGER, "
				+ "installs INTEGER, max_impressions INTEGER, max_clicks INTEGER, installed INTEGER)");
		// search_in_service and installed are TEXT here, while installed in the summary table is
		// INTEGER; the data source stores strings in these columns and 1 in the summary.
		database.execSQL("CREATE TABLE " + TABLE_AD_STATUS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "app_to_promote_id TEXT, app_to_publish_id TEXT, secret_key TEXT, bundle_id TEXT, "
				+ "search_in_service TEXT, installed TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
	}
}
