/*
 * Checks, on a real SQLite database under Robolectric, that the create-if-not-present methods
 * never add a second row for the same key, that counters and status updates change only the named
 * row, and that a version update overwrites the stored value.
 */
package com.solmetix.devicedb.helper;

import static org.junit.Assert.assertEquals;

import com.solmetix.devicedb.tableclass.AndroidAdStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The rules of the local database that the jobs rest on, through a real SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class AppItUpDataSourceTest
{
	private AppItUpDataSource db;

	@Before
	public void open()
	{
		db = new AppItUpDataSource(RuntimeEnvironment.getApplication());
		db.open();
	}

	@After
	public void close()
	{
		db.close();
	}

	@Test
	public void adSummaryIsMadeOnceAndKeepsItsCounts()
	{
		// An increment before the row exists returns 0 and leaves nothing behind, since the first
		// increment after creation gives 1.
		assertEquals(0, db.incrementImpressions("p1"));
		db.createAdSummaryDataIfNotPresent("app", "p1", 0, 0, 0, 20, 20, 0);
		db.createAdSummaryDataIfNotPresent("app", "p2", 0, 0, 0, 20, 20, 0);
		assertEquals(1, db.incrementImpressions("p1"));
		assertEquals(2, db.incrementImpressions("p1"));
		assertEquals(1, db.incrementClicks("p1"));
		// Repeating the create for p1 must not reset its counters, so impressions go on from 2 to
		// 3.
		db.createAdSummaryDataIfNotPresent("app", "p1", 0, 0, 0, 20, 20, 0);
		assertEquals(3, db.incrementImpressions("p1"));
		assertEquals(1, db.incrementImpressions("p2"));
	}

	@Test
	public void adStatusIsMadeOnceAndEachUpdateTouchesOnlyItsRow()
	{
		db.createAdStatusDataIfNotPresent("p1", "app", "key", "com.one", "false", "false");
		db.createAdStatusDataIfNotPresent("p2", "app", "key", "com.two", "false", "false");
		// This duplicate of p1 must not add a row, and the size check of 2 below depends on that.
		db.createAdStatusDataIfNotPresent("p1", "app", "key", "com.one", "false", "false");
		db.updateAdStatusSearchInService("p1", "com.one", "true");
		db.updateAdStatusInstalled("p2", "com.two", "true");
		List<AndroidAdStatus> statuses = db.getAllAdStatuses();
		assertEquals(2, statuses.size());
		// Rows come back in insertion order, and each update changed only its own flag on its own
		// row.
		assertEquals("com.one true false", line(statuses.get(0)));
		assertEquals("com.two false true", line(statuses.get(1)));
	}

	@Test
	public void versionUpdateReplacesTheStoredOne()
	{
		db.createEnabledVersion("app", "3");
		db.createEnabledVersion("other", "1");
		db.updateEnabledVersion("app", "4");
		assertEquals(2, db.getAllVersions().size());
		assertEquals(4, db.getAllVersions().get(0).getEnabledVersion());
		assertEquals(1, db.getAllVersions().get(1).getEnabledVersion());
	}

	private static String line(AndroidAdStatus status)
	{
		return status.getBundleId() + " " + status.getSearchInService() + " " + status.getInstalled();
	}
}
