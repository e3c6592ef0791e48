/*
 * Wraps the SQLite database of AppItUpSQLiteHelper with typed inserts, updates and queries over
 * its four tables. A caller constructs it, calls open to get the writable database, runs its reads
 * and writes, then calls close; every method uses the database field, which stays null until open.
 * The create...IfNotPresent methods first look for a row with the same key columns, so repeated
 * calls leave one row. The counter methods update with SQL arithmetic and then read the new value
 * back.
 */
package com.solmetix.devicedb.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmetix.devicedb.tableclass.AndroidAdStatus;
import com.solmetix.devicedb.tableclass.AndroidDeviceLookup;
import com.solmetix.devicedb.tableclass.AndroidEnabledVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * reads and writes the SDK's local database: the registered device, the test mode image version,
 * the ad counts and the ad install status
 */
public class AppItUpDataSource
{
	/**
	 * Null until open is called; every query and update below goes through it.
	 */
	private SQLiteDatabase database;
	private AppItUpSQLiteHelper dbHelper;

	public AppItUpDataSource(Context context)
	{
		dbHelper = new AppItUpSQLiteHelper(context);
	}

	public void open()
	{
		// On first use getWritableDatabase has the helper run onCreate, which builds the tables.
		database = dbHelper.getWritableDatabase();
	}

	public void close()
	{
		// Closing the helper closes the database that open returned, but the field still refers to
		// it, so another query needs open to run again first.
		dbHelper.close();
	}

	public void createDeviceData(String deviceId, String deviceType, String appId, String secretKey)
	{
		ContentValues values = new ContentValues();
		values.put("device_id", deviceId);
		values.put("device_type", deviceType);
		values.put("app_id", appId);
		values.put("secret_key", secretKey);
		// No duplicate check here: each call adds another row, and
		// getAllDevicesFromAndroidDeviceLookUp returns them all.
		database.insert(AppItUpSQLiteHelper.TABLE_DEVICE_LOOKUP, null, values);
	}

	public List<AndroidDeviceLookup> getAllDevicesFromAndroidDeviceLookUp()
	{
		List<AndroidDeviceLookup> devices = new ArrayList<AndroidDeviceLookup>();
		Cursor cursor = database.query(AppItUpSQLiteHelper.TABLE_DEVICE_LOOKUP, new String[] { "device_id", "app_id" },
				null, null, null, null, null);
		while(cursor.moveToNext())
		{
			// Indexes follow the projection order: 0 is device_id and 1 is app_id.
			devices.add(new AndroidDeviceLookup(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return devices;
	}

	public void createEnabledVersion(String appId, String version)
	{
		ContentValues values = new ContentValues();
		values.put("app_id", appId);
		// Integer.parseInt throws NumberFormatException before anything is written when the
		// version is not a decimal integer, e.g. "1" stores 1 but "1.0" throws.
		values.put("enabled_version", Integer.parseInt(version));
		database.insert(AppItUpSQLiteHelper.TABLE_ENABLED_VERSION, null, values);
	}

	public void updateEnabledVersion(String appId, String version)
	{
		ContentValues values = new ContentValues();
		values.put("enabled_version", Integer.parseInt(version));
		// Updates every row with this app id; when none exists nothing changes and no row is
		// created, so createEnabledVersion has to run first.
		database.update(AppItUpSQLiteHelper.TABLE_ENABLED_VERSION, values, "app_id = ?", new String[] { appId });
	}

	public List<AndroidEnabledVersion> getAllVersions()
	{
		List<AndroidEnabledVersion> versions = new ArrayList<AndroidEnabledVersion>();
		Cursor cursor = database.query(AppItUpSQLiteHelper.TABLE_ENABLED_VERSION,
				new String[] { "app_id", "enabled_version" }, null, null, null, null, null);
		while(cursor.moveToNext())
		{
			versions.add(new AndroidEnabledVersion(cursor.getString(0), cursor.getInt(1)));
		}
		cursor.close();
		return versions;
	}

	public void createAdSummaryDataIfNotPresent(String appToPublishId, String appToPromoteId, int impressions,
			int clicks, int installs, int maxImpressions, int maxClicks, int installed)
	{
		// Keyed on the publisher and promoted app pair; an existing row keeps its counts and
		// maxima, so the values passed here apply only to the first insert.
		if(isPresent(AppItUpSQLiteHelper.TABLE_AD_SUMMARY, "app_to_publish_id = ? AND app_to_promote_id = ?",
				appToPublishId, appToPromoteId))
			return;
		ContentValues values = new ContentValues();
		values.put("app_to_publish_id", appToPublishId);
		values.put("app_to_promote_id", appToPromoteId);
		values.put("impressions", impressions);
		values.put("clicks", clicks);
		values.put("installs", installs);
		values.put("max_impressions", maxImpressions);
		values.put("max_clicks", maxClicks);
		values.put("installed", installed);
		database.insert(AppItUpSQLiteHelper.TABLE_AD_SUMMARY, null, values);
	}

	/**
	 * @return the new count of impressions of the promoted app, 0 when it has no ad summary
	 */
	public int incrementImpressions(String appToPromoteId)
	{
		return increment("impressions", appToPromoteId);
	}

	public int incrementClicks(String appToPromoteId)
	{
		return increment("clicks", appToPromoteId);
	}

	/**
	 * records on the ad summary that the promoted app got installed
	 */
	public void appInstalledWith(String appToPromoteId)
	{
		// Adds one to installs on every call while installed stays 1, so repeated calls still
		// count; the WHERE clause matches every summary row of the promoted app, whatever the
		// publisher.
		database.execSQL("UPDATE " + AppItUpSQLiteHelper.TABLE_AD_SUMMARY
				+ " SET installs = installs + 1, installed = 1 WHERE app_to_promote_id = ?",
				new Object[] { appToPromoteId });
	}

	public void createAdStatusDataIfNotPresent(String appToPromoteId, String appToPublishId, String secretKey,
			String bundleId, String searchInService, String installed)
	{
		// Keyed on promoted app and bundle id, unlike the summary table, which is keyed on
		// publisher and promoted app.
		if(isPresent(AppItUpSQLiteHelper.TABLE_AD_STATUS, "app_to_promote_id = ? AND bundle_id = ?", appToPromoteId,
				bundleId))
			return;
		ContentValues values = new ContentValues();
		values.put("app_to_promote_id", appToPromoteId);
		values.put("app_to_publish_id", appToPublishId);
		values.put("secret_key", secretKey);
		values.put("bundle_id", bundleId);
		// Stored as text; the tests read these back as "true" and "false".
		values.put("search_in_service", searchInService);
		values.put("installed", installed);
		database.insert(AppItUpSQLiteHelper.TABLE_AD_STATUS, null, values);
	}

	public void updateAdStatusSearchInService(String appToPromoteId, String bundleId, String value)
	{
		updateAdStatus("search_in_service", appToPromoteId, bundleId, value);
	}

	public void updateAdStatusInstalled(String appToPromoteId, String bundleId, String value)
	{
		updateAdStatus("installed", appToPromoteId, bundleId, value);
	}

	public List<AndroidAdStatus> getAllAdStatuses()
	{
		List<AndroidAdStatus> statuses = new ArrayList<AndroidAdStatus>();
		Cursor cursor = database.query(AppItUpSQLiteHelper.TABLE_AD_STATUS, new String[] { "app_to_promote_id",
				"app_to_publish_id", "secret_key", "bundle_id", "search_in_service", "installed" }, null, null, null,
				null, null);
		while(cursor.moveToNext())
		{
			statuses.add(new AndroidAdStatus(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), cursor.getString(5)));
		}
		cursor.close();
		return statuses;
	}

	private boolean isPresent(String table, String selection, String... args)
	{
		// Only the id column is fetched; moveToFirst is true when at least one row matches.
		Cursor cursor = database.query(table, new String[] { "id" }, selection, args, null, null, null);
		boolean present = cursor.moveToFirst();
		cursor.close();
		return present;
	}

	private int increment(String column, String appToPromoteId)
	{
		// The column name is concatenated into the SQL, while the id is bound as an argument; the
		// only callers pass "impressions" or "clicks". Every summary row of this promoted app is
		// incremented.
		database.execSQL("UPDATE " + AppItUpSQLiteHelper.TABLE_AD_SUMMARY + " SET " + column + " = " + column
				+ " + 1 WHERE app_to_promote_id = ?", new Object[] { appToPromoteId });
		Cursor cursor = database.query(AppItUpSQLiteHelper.TABLE_AD_SUMMARY, new String[] { column },
				"app_to_promote_id = ?", new String[] { appToPromoteId }, null, null, null);
		// Reads the first matching row back, e.g. impressions 0 becomes 1 and 1 is returned; with
		// no row the UPDATE changes nothing and 0 is returned.
		int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return count;
	}

	private void updateAdStatus(String column, String appToPromoteId, String bundleId, String value)
	{
		ContentValues values = new ContentValues();
		values.put(column, value);
		// As in updateEnabledVersion, nothing is created when no row matches.
		database.update(AppItUpSQLiteHelper.TABLE_AD_STATUS, values, "app_to_promote_id = ? AND bundle_id = ?",
				new String[] { appToPromoteId, bundleId });
	}
}
