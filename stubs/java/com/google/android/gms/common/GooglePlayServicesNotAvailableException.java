package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception (the Play services app can't run here):
 * thrown when Play services is not available on the device.
 */
public class GooglePlayServicesNotAvailableException extends Exception
{
	/**
	 * Play services' constructor takes an int errorCode instead.
	 */
	public GooglePlayServicesNotAvailableException(String message)
	{
		super(message);
	}
}
