/*
 * Holds one row of the ad status table; getAllAdStatuses builds it with the six columns in table
 * order, and nothing changes it afterwards. Every field is the string as stored, so
 * searchInService and installed hold text such as "true" or "false", not booleans.
 */
package com.solmetix.devicedb.tableclass;

/**
 * a row of the ad status table: a promoted app, its package, and whether the install tracker
 * looks for it and has found it installed
 */
public class AndroidAdStatus
{
	private String appToPromoteId;
	private String appToPublishId;
	private String secretKey;
	private String bundleId;
	private String searchInService;
	private String installed;

	public AndroidAdStatus(String appToPromoteId, String appToPublishId, String secretKey, String bundleId,
			String searchInService, String installed)
	{
		this.appToPromoteId = appToPromoteId;
		this.appToPublishId = appToPublishId;
		this.secretKey = secretKey;
		this.bundleId = bundleId;
		this.searchInService = searchInService;
		this.installed = installed;
	}

	public String getAppToPromoteId()
	{
		return appToPromoteId;
	}

	public String getAppToPublishId()
	{
		return appToPublishId;
	}

	public String getSecretKey()
	{
		return secretKey;
	}

	public String getBundleId()
	{
		return bundleId;
	}

	public String getSearchInService()
	{
		return searchInService;
	}

	public String getInstalled()
	{
		return installed;
	}
}
