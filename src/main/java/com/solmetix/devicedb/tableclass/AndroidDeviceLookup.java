/*
 * Holds the two columns that getAllDevicesFromAndroidDeviceLookUp reads; the row's device_type and
 * secret_key are not loaded.
 */
package com.solmetix.devicedb.tableclass;

/**
 * a row of the device lookup table: a device registered with the web service for an app
 */
public class AndroidDeviceLookup
{
	private String deviceId;
	private String appId;

	public AndroidDeviceLookup(String deviceId, String appId)
	{
		this.deviceId = deviceId;
		this.appId = appId;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public String getAppId()
	{
		return appId;
	}
}
