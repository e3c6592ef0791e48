package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception (the Play services app can't run here):
 * thrown when Play services is present but must be updated or enabled by the user.
 */
public class GooglePlayServicesRepairableException extends Exception
{
	/**
	 * Play services' constructor also takes a status code and an Intent.
	 */
	public GooglePlayServicesRepairableException(String message)
	{
		super(message);
	}
}
