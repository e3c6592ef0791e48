/*
 * Built by getAllVersions from one row; the version is the integer that createEnabledVersion
 * parsed from its string argument.
 */
package com.solmetix.devicedb.tableclass;

/**
 * a row of the enabled version table: the version of the test mode images stored for an app
 */
public class AndroidEnabledVersion
{
	private String appId;
	private int enabledVersion;

	public AndroidEnabledVersion(String appId, int enabledVersion)
	{
		this.appId = appId;
		this.enabledVersion = enabledVersion;
	}

	public String getAppId()
	{
		return appId;
	}

	public int getEnabledVersion()
	{
		return enabledVersion;
	}
}
