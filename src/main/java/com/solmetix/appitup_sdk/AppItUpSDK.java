package com.solmetix.appitup_sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.json.parsers.JSONParser;
import com.json.parsers.JsonParserFactory;
import com.solmetix.devicedb.helper.AppItUpDataSource;
import com.solmetix.devicedb.tableclass.AndroidDeviceLookup;
import com.solmetix.devicedb.tableclass.AndroidEnabledVersion;
import com.solmetix.extras.Parameters;
import com.solmetix.service.CheckService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppItUpSDK extends BroadcastReceiver{
	AppItUpDataSource db;
	Dialog dialog;
	OrientationEventListener myOrientationEventListener ; 
	String tagName;
	boolean dialogDisplayed = false;
	boolean redrawing = false;
	int orientationLayout=Configuration.ORIENTATION_UNDEFINED;
    protected AppItUpSDK()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent) 
	{

	}
    /**
     * initAppItUp
     * is the main method which is called from the Oncreate Method of the app
     * this initializes the SDK as well as do registerDevice also if not done before posts the data to the server
     * then it gets the app mode and then if its disabled it posts the images data to server and shows dialog
     * @param main
     * @param app_id
     * @param secret_key
     */

	protected void initAppItUp(final Activity main, String app_id, String secret_key)
    {
		Parameters.setVariables(main,app_id,secret_key);
		db = new AppItUpDataSource(Parameters.Constants.mainActivity);
		db.open();
		final AsyncTask<Object, Object, Object> startthread =
			    new AsyncTask<Object, Object, Object>()
			{
				@Override
			    protected Object doInBackground(Object... params) 
			    {
			    	try 
				    {
			    		if(Parameters.Constants.mainActivity!=null)
			    		{
			    			Parameters.Constants.ADVERTISEMENT_ID = AdvertisingIdClient.getAdvertisingIdInfo(Parameters.Constants.mainActivity).getId();
					    	Log("ID: "+Parameters.Constants.ADVERTISEMENT_ID);
					    	Parameters.Constants.deviceId=Parameters.Constants.ADVERTISEMENT_ID;
					    	Parameters.Constants.mainActivity.startService(new Intent(Parameters.Constants.mainActivity, CheckService.class));
					    	if(networkAvailable())
							{
					    		registerDevice(Parameters.Constants.deviceId, Parameters.Constants.deviceType, Parameters.Constants.APP_ID, Parameters.Constants.SECRET_KEY);
					    		onStart();
							}
					
			    		}
			    	} 
			    	catch (IOException e) 
			    	{	
			    		AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "The old version of the google play service library doesn't support getting AdvertisingId");
			    	} 
			    	catch (GooglePlayServicesNotAvailableException e) 
			    	{
			    		AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "Google Play services is not available entirely");
			    	} 
			    	catch (IllegalStateException e) 
			    	{
			    		AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, e.getMessage());
			    	} 
			    	catch (GooglePlayServicesRepairableException e) 
			    	{
			    		AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, e.getMessage());
			    	}			    	
			    	
			        return true;
			     }
			    
			};
		startthread.execute();
		if(networkAvailable() && (!Parameters.Constants.APP_ID.equals("")) && (!Parameters.Constants.SECRET_KEY.equals("")))
		{
			getLocation();
		}
		if(!Parameters.Constants.ENABLED)
		{
			deleteFiles();	
		}
		OrientationModule();
    }
	
    protected void OrientationModule()
    {
    	myOrientationEventListener = new OrientationEventListener(Parameters.Constants.mainActivity, SensorManager.SENSOR_DELAY_NORMAL) 
        {
 
			@Override
           public void onOrientationChanged(int orientation) {
				// redraw the open dialog when the screen orientation changes
				if((dialogDisplayed))
				{
					if (!(Parameters.Constants.mainActivity.getResources().getConfiguration().orientation==orientationLayout)) 
				    {
						orientationLayout=Parameters.Constants.mainActivity.getResources().getConfiguration().orientation;
						if(Parameters.Constants.ENABLED)
						{
							dialog.dismiss();
							ShowEnabledInterstitialDialog();
						}
						else
						{
							dialog.dismiss();
							redrawing = true;
							ShowInterstitialDialog(tagName);
						}
				    } 
				}	
			}
        };
        
        if (myOrientationEventListener.canDetectOrientation()){
        	Log("Can DetectOrientation");
        	myOrientationEventListener.enable();
        } else{
        	Log("Can't DetectOrientation");
        }
    }
    
	private void getLocation()
	{
    	Location location; 
		
		double latitude=-1;
    	double longitude=-1;
     	try
     	{       
	        LocationManager locationManager = (LocationManager) Parameters.Constants.mainActivity.getSystemService(Context.LOCATION_SERVICE);
	        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	        try
	        {
		        latitude = location.getLatitude();
		        longitude = location.getLongitude();
	        }
	        catch(NullPointerException e)
	        {
	        	
	        }
	        Log("Latitude: "+latitude+"\nLongitude: "+longitude);
     	}
     	catch(Exception e)
     	{
     		e.printStackTrace();
     	}
	}
    //delete the cached image files
	private void deleteFiles()
	{
		File f=new File(Parameters.Constants.IMAGE_DIR_PATH);
		if(f.exists())
			DeleteRecursive(f);	
	}
    
	private void DeleteRecursive(File fileOrDirectory) 
	{
	    if (fileOrDirectory.isDirectory())
	    {
	        for (File child : fileOrDirectory.listFiles())
	            DeleteRecursive(child);
	    }
	    fileOrDirectory.delete();
	}
    
    //checks the local database for an entry matching both device id and app id
    //if found, requests the app mode, otherwise registers the device with the server
    private void registerDevice(String device_id, String device_type, String app_id, String secret_key)
    {
    	List<AndroidDeviceLookup> deviceData = db.getAllDevicesFromAndroidDeviceLookUp();
	    boolean handled = false;
    	if(deviceData.size()<1)
    	{
    		requestRegister(device_id, device_type, app_id, secret_key);
    		handled = true;
    	}
	    for(AndroidDeviceLookup data: deviceData)
	    {
	    	if(data.getDeviceId().equalsIgnoreCase(device_id) && data.getAppId().equalsIgnoreCase(app_id))
	    	{
	    		Log("Device with this App id and Secret Key already Exists");
	    		appMode(app_id,secret_key);
	    		Parameters.Constants.deviceSaved = true;
	    		handled = true;
	    	}
	    }
     	if(!handled)
     	{
     		requestRegister(device_id, device_type, app_id, secret_key);
     	}
    }

    private void requestRegister(final String device_id, final String device_type, final String app_id, final String secret_key)
    {
    	Map<String, String> device = new HashMap<String, String>();
    	 
		device.put("device_id", device_id);
		device.put("device_type", device_type);
		device.put("app_id", app_id);
		device.put("secret_key", secret_key);
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(device, Map.class);
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(Parameters.Constants.TIMEOUT);
		if(networkAvailable())
		{
			try 
			{
				client.post(Parameters.Constants.mainActivity, Parameters.Services.REGISTER, new StringEntity(json), "application/json", 
				    	new AsyncHttpResponseHandler() 
				    	 {
				             @Override
				             public void onStart() 
				             {
				            	 Log("Requesting Server to Register!");
				             }
				
				             @Override
				             public void onSuccess(String response) 
				             {
				            	 Log("Response From Server: "+response);
				            	 JsonParserFactory factory=JsonParserFactory.getInstance();
				            	 JSONParser parser=factory.newJsonParser();
				            	 Map jsonData=parser.parseJson(response);
				            	 String returnStatus=(String)jsonData.get("returnStatus");
				            	 if(returnStatus.equalsIgnoreCase("Success"))
				            	 {
				            		 Log("Device has successfully been registered on Server.");
				            		 db.createDeviceData(device_id, device_type, app_id, secret_key);
						    		 Log("Device has successfully been stored on local Database.");
						    		 Parameters.Constants.deviceSaved = true;
				            	 }
				            	 else if(returnStatus.equalsIgnoreCase("Device ID already exists"))
				            	 {
				            		 Log("Device is already registered on Server with this App id.");
				            		 db.createDeviceData(device_id, device_type, app_id, secret_key);
						    		 Log("Device has successfully been stored on local Database.");
						    		 Parameters.Constants.deviceSaved = true;				            		 
				            	 }
				            	 else if(returnStatus.equalsIgnoreCase("Couldn't Upload data"))
				            	 {
				            		 Log("Device couldn't be stored on Server.\nDatabase Down!");
				            		 AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "Unable to connect with the server");
				            		 Parameters.Constants.deviceSaved = false;
				            	 }
				            	 else if(returnStatus.equalsIgnoreCase("Wrong Secret"))
				            	 {
				            		 Log("Device couldn't be stored on Server.\nSecret Key is Invalid!");
				            		 AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
				            		 Parameters.Constants.deviceSaved = false;
				            	 }
				            	 else if(returnStatus.equalsIgnoreCase("Failed"))
				            	 {
				            		 Log("Device couldn't be stored on Server.\nResult for Device Register Request: "+returnStatus);
				            		 AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "Error Code: "+".Unable to connect with the server");
				            		 Parameters.Constants.deviceSaved = false;
				            	 }
					     		 
				         	}

						@Override
						public void onFinish() 
						{
				            if(Parameters.Constants.deviceSaved)
				            {
				            	appMode(Parameters.Constants.APP_ID, Parameters.Constants.SECRET_KEY);
				            	AppItUpSDK.this.onStart();
				            }
							super.onFinish();
						}
				    	
				         	@Override
				         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
				         		{
				         			Log("Error Code: 1002-AIUS-AIUSdk-RR. Internal Server Error. Please consult AppItUp Developers!");
				         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-RR. Internal Server Error. Please consult AppItUp Developers!");
				         	}
				    	 }
				    );
			}
			catch (UnsupportedEncodingException ex) 
			{
				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-RR. Internal Server Error. Please consult AppItUp Developers!");
				Log("Error Code: 1001-AIUS-AIUSdk-RR. Internal Server Error. Please consult AppItUp Developers!");
			}
		 }
	}
    
	protected void onPause()
    {
    	if(Parameters.Constants.deviceSaved)
    	{
    		Map<String, String> session_input = new HashMap<String, String>();
    	 
    		session_input.put("device_id", Parameters.Constants.deviceId);
    		session_input.put("app_id", Parameters.Constants.APP_ID);
    		session_input.put("action","pause");
    		Gson gson = new GsonBuilder().create();
    		String json = gson.toJson(session_input, Map.class);
    		AsyncHttpClient client = new AsyncHttpClient();
    		client.setTimeout(Parameters.Constants.TIMEOUT);
    		if(networkAvailable())
    		{
	    		try 
	    		{
					client.post(Parameters.Constants.mainActivity, Parameters.Services.SESSION_LOG, new StringEntity(json), "application/json", 
							new AsyncHttpResponseHandler() 
					    	 {
					             @Override
					             public void onStart() 
					             {
					            	 Log("Logging Paused session in DB");
					             }
					
					             @Override
					             public void onSuccess(String response) 
					             {
					            			            	 
					            	 JsonParserFactory factory=JsonParserFactory.getInstance();
					            	 JSONParser parser=factory.newJsonParser();
					            	 Map jsonData=parser.parseJson(response);
					            	 String returnStatus=(String)jsonData.get("returnStatus");
					            	 if(returnStatus.equalsIgnoreCase("Success"))
					            	 {
					            		 Log("Session Logged.");
					            	 }
					            	 else if(returnStatus.equalsIgnoreCase("Failed"))
					            	 {
					            		 Log("Session couldn't be logged on Server.\nResult: "+returnStatus);
							    		 
					            	 }
						     		 
					         	}
					    	
					         	@Override
					         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
					         		{
					                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
					         			Log("Error Code: 1002-AIUS-AIUSdk-OP. Internal Server Error. Please consult AppItUp Developers!");
					         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-OP. Internal Server Error. Please consult AppItUp Developers!");
					         	}
					    	 }
					    );				
				} 
				catch (UnsupportedEncodingException ex) 
				{
					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-OP. Internal Server Error. Please consult AppItUp Developers!");
					Log("Error Code: 1001-AIUS-AIUSdk-OP. Internal Server Error. Please consult AppItUp Developers!");
				}
        	}
    	}		
    }
		
	protected void onResume()
    {
    	if(Parameters.Constants.deviceSaved)
    	{
    		Map<String, String> session_input = new HashMap<String, String>();
    		session_input.put("device_id", Parameters.Constants.deviceId);
    		session_input.put("app_id", Parameters.Constants.APP_ID);
    		session_input.put("action","resume");
    		Gson gson = new GsonBuilder().create();
    		
    		String json = gson.toJson(session_input, Map.class);
    		AsyncHttpClient client = new AsyncHttpClient();
    		client.setTimeout(Parameters.Constants.TIMEOUT);
    		if(networkAvailable())
    		{
	    		try 
	    		{
					client.post(Parameters.Constants.mainActivity, Parameters.Services.SESSION_LOG, new StringEntity(json), "application/json", 
							new AsyncHttpResponseHandler() 
					    	 {
					             @Override
					             public void onStart() 
					             {
					            	 Log("Logging Resume session in DB");
					             }
					
					             @Override
					             public void onSuccess(String response) 
					             {
					            	 JsonParserFactory factory=JsonParserFactory.getInstance();
					            	 JSONParser parser=factory.newJsonParser();
					            	 Map jsonData=parser.parseJson(response);
					            	 String returnStatus=(String)jsonData.get("returnStatus");
					            	 if(returnStatus.equalsIgnoreCase("Success"))
					            	 {
					            		 Log("Session Logged.");
					            	 }
					            	 else if(returnStatus.equalsIgnoreCase("Failed"))
					            	 {
					            		 Log("Session couldn't be logged on Server.\nResult: "+returnStatus);
							    		 
					            	 }					     		 
					         	}
					    	
					         	@Override
					         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
					         		{
					                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
					         			Log("Error Code: 1002-AIUS-AIUSdk-OR. Internal Server Error. Please consult AppItUp Developers!");
					         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-OR. Internal Server Error. Please consult AppItUp Developers!");
					         	}
					    	 }
					    );				
				} 
	    		catch (UnsupportedEncodingException ex) 
				{
					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-OR. Internal Server Error. Please consult AppItUp Developers!");
					Log("Error Code: 1001-AIUS-AIUSdk-OR. Internal Server Error. Please consult AppItUp Developers!");
				}
        	}
    	}		
    }

	protected void onStop()
    {
    	if(Parameters.Constants.deviceSaved)
    	{
    		Map<String, String> session_input = new HashMap<String, String>();
    		 
    		session_input.put("device_id", Parameters.Constants.deviceId);
    		session_input.put("app_id", Parameters.Constants.APP_ID);
    		session_input.put("action","stop");
    		Gson gson = new GsonBuilder().create();
    		String json = gson.toJson(session_input, Map.class);
    		AsyncHttpClient client = new AsyncHttpClient();
    		client.setTimeout(Parameters.Constants.TIMEOUT);
    		if(networkAvailable())
    		{
	    		try 
	    		{
					client.post(Parameters.Constants.mainActivity, Parameters.Services.SESSION_LOG, new StringEntity(json), "application/json", 
							new AsyncHttpResponseHandler() 
					    	 {
					             @Override
					             public void onStart() 
					             {
					            	 Log("Logging Stop session in DB");
					             }
					
					             @Override
					             public void onSuccess(String response) 
					             {
					            	 JsonParserFactory factory=JsonParserFactory.getInstance();
					            	 JSONParser parser=factory.newJsonParser();
					            	 Map jsonData=parser.parseJson(response);
					            	 String returnStatus=(String)jsonData.get("returnStatus");
					            	 if(returnStatus.equalsIgnoreCase("Success"))
					            	 {
					            		 Log("Session Logged.");
					            	 }
					            	 else if(returnStatus.equalsIgnoreCase("Failed"))
					            	 {
					            		 Log("Session couldn't be logged on Server.\nResult: "+returnStatus);
							    		 
					            	 }
					         	}
					    	
					         	@Override
					         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
					         		{
						         		// called when response HTTP status is "4XX" (eg. 401, 403, 404)
					         			Log("Error Code: 1002-AIUS-AIUSdk-OSP. Internal Server Error. Please consult AppItUp Developers!");
					         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-OSP. Internal Server Error. Please consult AppItUp Developers!");
					         		}
					    	 }
					    );				
				} 
				catch (UnsupportedEncodingException ex) 
				{
					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-OSP. Internal Server Error. Please consult AppItUp Developers!");
					Log("Error Code: 1001-AIUS-AIUSdk-OSP. Internal Server Error. Please consult AppItUp Developers!");
				}
    		}
    	}
    }

	protected void onStart()
    {
    	if(Parameters.Constants.deviceSaved)
    	{
    		Map<String, String> session_input = new HashMap<String, String>();
    		 
    		session_input.put("device_id", Parameters.Constants.deviceId);
    		session_input.put("app_id", Parameters.Constants.APP_ID);
    		session_input.put("action","start");
    		Gson gson = new GsonBuilder().create();
    		String json = gson.toJson(session_input, Map.class);
    		AsyncHttpClient client = new AsyncHttpClient();
    		client.setTimeout(Parameters.Constants.TIMEOUT);
    		if(networkAvailable())
    		{
	    		try 
	    		{
					client.post(Parameters.Constants.mainActivity, Parameters.Services.SESSION_LOG, new StringEntity(json), "application/json", 
							new AsyncHttpResponseHandler() 
					    	 {
					             @Override
					             public void onStart() 
					             {
					            	 Log("Logging Start session in DB");
					             }
					
					             @Override
					             public void onSuccess(String response) 
					             {
					            	 JsonParserFactory factory=JsonParserFactory.getInstance();
					            	 JSONParser parser=factory.newJsonParser();
					            	 Map jsonData=parser.parseJson(response);
					            	 String returnStatus=(String)jsonData.get("returnStatus");
					            	 if(returnStatus.equalsIgnoreCase("Success"))
					            	 {
					            		 Log("Session Logged.");
					            	 }
					            	 else if(returnStatus.equalsIgnoreCase("Failed"))
					            	 {
					            		 Log("Session couldn't be logged on Server.\nResult: "+returnStatus);
							    		 
					            	 }					            		 
					         	}
					    	
					         	@Override
					         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
					         		{
					         			Log(e.toString());
					         			Log("Error Code: 1002-AIUS-AIUSdk-OST. Internal Server Error. Please consult AppItUp Developers!");
					         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-OST. Internal Server Error. Please consult AppItUp Developers!");
					         		}
					    	 }
					    );				
				} 
				catch (UnsupportedEncodingException ex) 
				{
					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-OST. Internal Server Error. Please consult AppItUp Developers!");
					Log("Error Code: 1001-AIUS-AIUSdk-OST. Internal Server Error. Please consult AppItUp Developers!");
				}
    		}			
    	}
    }

	protected void onDestroy()
    {
    	myOrientationEventListener.disable();
    	if(Parameters.Constants.deviceSaved)
    	{
    		Map<String, String> session_input = new HashMap<String, String>();
	    	 
    		session_input.put("device_id", Parameters.Constants.deviceId);
    		session_input.put("app_id", Parameters.Constants.APP_ID);
    		session_input.put("action","destroy");
    		Gson gson = new GsonBuilder().create();
    		String json = gson.toJson(session_input, Map.class);
    		AsyncHttpClient client = new AsyncHttpClient();
    		client.setTimeout(Parameters.Constants.TIMEOUT);
    		if(networkAvailable())
    		{
	    		try 
	    		{
					client.post(Parameters.Constants.mainActivity, Parameters.Services.SESSION_LOG, new StringEntity(json), "application/json", 
							new AsyncHttpResponseHandler() 
					    	 {
					             @Override
					             public void onStart() 
					             {
					            	 Log("Logging Destroy session in DB");
					             }
					
					             @Override
					             public void onSuccess(String response) 
					             {
					            	 JsonParserFactory factory=JsonParserFactory.getInstance();
					            	 JSONParser parser=factory.newJsonParser();
					            	 Map jsonData=parser.parseJson(response);
					            	 String returnStatus=(String)jsonData.get("returnStatus");
					            	 if(returnStatus.equalsIgnoreCase("Success"))
					            	 {
					            		 Log("Session Logged.");
					            	 }
					            	 else if(returnStatus.equalsIgnoreCase("Failed"))
					            	 {
					            		 Log("Session couldn't be logged on Server.\nResult: "+returnStatus);
							    		 
					            	 }
						     		 
					         	}
					    	
					         	@Override
					         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
					         		{
					         			Log("Error Code: 1002-AIUS-AIUSdk-OD. Internal Server Error. Please consult AppItUp Developers!");
					         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-OD. Internal Server Error. Please consult AppItUp Developers!");
					         	}
					    	 }
					    );				
				} 
				catch (UnsupportedEncodingException ex) 
				{
					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-OD. Internal Server Error. Please consult AppItUp Developers!");
					Log("Error Code: 1001-AIUS-AIUSdk-OD. Internal Server Error. Please consult AppItUp Developers!");
				}
    		}
    	}
    }
	
	protected void onBackPressed()
    {
    	if(Parameters.Constants.deviceSaved)
    	{
    		Map<String, String> session_input = new HashMap<String, String>();
    		 
    		session_input.put("device_id", Parameters.Constants.deviceId);
    		session_input.put("app_id", Parameters.Constants.APP_ID);
    		session_input.put("action","backPressed");
    		Gson gson = new GsonBuilder().create();
    		String json = gson.toJson(session_input, Map.class);
    		AsyncHttpClient client = new AsyncHttpClient();
    		client.setTimeout(Parameters.Constants.TIMEOUT);
    		if(networkAvailable())
    		{
	    		try 
	    		{
					client.post(Parameters.Constants.mainActivity, Parameters.Services.SESSION_LOG, new StringEntity(json), "application/json", 
							new AsyncHttpResponseHandler() 
					    	 {
					             @Override
					             public void onStart() 
					             {
					            	 Log("Logging Back Pressed session in DB");
					             }
					
					             @Override
					             public void onSuccess(String response) 
					             {
					            	 JsonParserFactory factory=JsonParserFactory.getInstance();
					            	 JSONParser parser=factory.newJsonParser();
					            	 Map jsonData=parser.parseJson(response);
					            	 String returnStatus=(String)jsonData.get("returnStatus");
					            	 if(returnStatus.equalsIgnoreCase("Success"))
					            	 {
					            		 Log("Session Logged.");
					            	 }
					            	 else if(returnStatus.equalsIgnoreCase("Failed"))
					            	 {
					            		 Log("Session couldn't be logged on Server.\nResult: "+returnStatus);
							    		 
					            	 }					     		 
					         	}
					    	
					         	@Override
					         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
					         		{
						         		// called when response HTTP status is "4XX" (eg. 401, 403, 404)
					         			Log("Error Code: 1002-AIUS-AIUSdk-OBP. Internal Server Error. Please consult AppItUp Developers!");
					         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-OBP. Internal Server Error. Please consult AppItUp Developers!");
					         		}
					    	 }
					    );				
				} 
				catch (UnsupportedEncodingException ex) 
				{
					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-OBP. Internal Server Error. Please consult AppItUp Developers!");
					Log("Error Code: 1001-AIUS-AIUSdk-OBP. Internal Server Error. Please consult AppItUp Developers!");
				}
    		}
    	}
    }

	//gets the current State of the app in Disabled Mode or Enabled Mode    

    private void appMode(final String app_id, final String secret_key)
    {
    	Map<String, String> app = new HashMap<String, String>();
    	 
		app.put("app_id", app_id);
		app.put("secret_key", secret_key);
		Gson gson = new GsonBuilder().create();
		
		String json = gson.toJson(app, Map.class);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(Parameters.Constants.TIMEOUT);
		if(networkAvailable())
		{
			try 
			{
				client.post(Parameters.Constants.mainActivity, Parameters.Services.MODE, new StringEntity(json), "application/json", 
				    	new AsyncHttpResponseHandler() 
				    	 {
				             @Override
				             public void onStart() 
				             {
				            	 Log("Requesting Server for Application Mode!");
				             }
				             @Override
				             public void onSuccess(String response) 
				             {
				            	JSONArray data_array;
				            	try 
				            	{
				            		data_array = new JSONArray(response);
				            		if(data_array.length()>0)
				            		{
				            			JSONObject json_obj = data_array.getJSONObject(0);
				            			String returnStatus=json_obj.getString("returnStatus");
				            			if(returnStatus.equalsIgnoreCase("Success"))
				            			{
				            				if(json_obj.getString("testMode").equalsIgnoreCase("Enabled"))
				            				{
				            					Log("Enabled Test Mode.");
				            					Parameters.Constants.ENABLED = true;
				            					String version = json_obj.getString("version");
				            					insertEnabledVersion(Parameters.Constants.APP_ID, Integer.parseInt(version));
				            					Parameters.Constants.versionget = false;
				            				}
				            				else
				            				{
				            					Log("Disabled Test Mode.");
				            					Parameters.Constants.versionget = false;
				            				}
				            			}
				            			else if(returnStatus.equalsIgnoreCase("App does not exist") || returnStatus.equalsIgnoreCase("Wrong Secret"))
				            			{
				            				AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
				            			}
				            			else if(returnStatus.equalsIgnoreCase("Failed"))
				            			{
				            				AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "Unable to connect you with the Server!");
				            			}
				            		}
				            	}
				            	catch (JSONException e) 
				            	{
				            		e.printStackTrace();
				            		AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-AM. Internal Server Error. Please consult AppItUp Developers!");
				            	}
				     	}					         
				             
				         	@Override
				         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
				         		{
				                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
				         			Log("Error Code: 1002-AIUS-AIUSdk-AM. Internal Server Error. Please consult AppItUp Developers!");
				         			AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-AM. Unable to connect you with the Server!");
				         	}
				    	 }
				    );
				
			}
			catch (UnsupportedEncodingException ex) {
				AppItUpEvents.onInterstitialAdFailedToReceive(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-AM. Internal Server Error. Please consult AppItUp Developers!");
				Log("Error Code: 1001-AIUS-AIUSdk-AM. Unable to connect you with the Server!");
			}
		}
			
    }
    
    // stores the server image version locally (update if present, else insert) and fetches the enabled images

    
    private void insertEnabledVersion(String app_id, int version)
    {
    	List<AndroidEnabledVersion> versions = db.getAllVersions();
		boolean found = false;
    	for(AndroidEnabledVersion data: versions)
	    {
	    	if(data.getAppId().equalsIgnoreCase(app_id))
	    	{
	    		found = true;
	    		Log("Image Version exists");
	    		int localVersion=data.getEnabledVersion();
	    		Log("Local version: "+localVersion+"Server version: "+version);
	    		if(localVersion==version)
	    		{
	    			Log("Image Version is the same");
	    			getEnabledImagesFromServer();
	    			Parameters.Constants.imageReady=true;
	    		}
	    		else
	    		{
	    			db.updateEnabledVersion(app_id, ""+version);
	    			Log("Image Version is not the same");
	    			getEnabledImagesFromServer();
	    			Parameters.Constants.imageReady=true;				
	    		}
	    	}
	    }
     	if(!found)
     	{
     		db.createEnabledVersion(app_id, ""+version);
     		Log("New Version has successfully been stored on local Database.");
			getEnabledImagesFromServer();
			Parameters.Constants.imageReady=true;
     	}
    }
    private void getEnabledImagesFromServer()
    {
    	Map<String, String> data = new HashMap<String, String>();
    	 
		data.put("app_id", Parameters.Constants.APP_ID);
		data.put("secret_key", Parameters.Constants.SECRET_KEY);
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(data, Map.class);
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(Parameters.Constants.TIMEOUT);
		if(networkAvailable())
		{
			try 
			{
			    	client.post(Parameters.Constants.mainActivity, Parameters.Services.GET_ENABLED_IMAGES, new StringEntity(json), "application/json", 
					    	new AsyncHttpResponseHandler() 
					    	 {
					             @Override
					             public void onSuccess(String response) 
					             {
					            	JSONArray data_array;
					            	try 
					            	{
					            		data_array = new JSONArray(response);
					            		if(data_array.length()>0)
					            		{
					            			JSONObject json_obj = data_array.getJSONObject(0);
					            			String returnStatus=json_obj.getString("returnStatus");
					        				if(returnStatus.equalsIgnoreCase("enabledSuccess"))
					        				{
					        					if(json_obj.getString("testMode").equalsIgnoreCase("Enabled"))
					        					{
					        						Log("Enabled Test Mode Image Get");
					        						String encodedImage = json_obj.getString("image");
					        					    String encodedFrame = json_obj.getString("frame");
					        					    String encodedCloseButton = json_obj.getString("close_button");
					        					    
					        					    decodeAndSaveEnabledImage("Enabled", "image.png", encodedImage);
					        					    decodeAndSaveEnabledImage("Enabled", "frame.png", encodedFrame);
					        					    decodeAndSaveEnabledImage("Enabled", "close_button.png", encodedCloseButton);	    
					        					    Parameters.Constants.images = getEnabledImages();
					        					    Parameters.Constants.imageReady=true;
					        					}
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("disabledSuccess"))
					        				{
					        					// nothing to fetch while the app is in disabled mode
					        				}					        				
					        				else if(returnStatus.equalsIgnoreCase("App Does Not Exist") || returnStatus.equalsIgnoreCase("wrong secret"))
					        				{
					        					Log("AppId or SecretKey is Invalid");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
					        				}
					        				else if(returnStatus.equalsIgnoreCase("deletedApp"))
					        				{
						        				Log("Deleted App accessed");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "App has been Deleted");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("Maximum count limit reached"))
					        				{
					        					Log("Maximum count limit reached");
						        				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Test mode Limit reached");
						        				
					        				}
					        				else if(returnStatus.equalsIgnoreCase("Failed"))
					        				{
					        					Log("Failed");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        				}
					        				else if(returnStatus.equalsIgnoreCase("SQL Exception"))
					        				{
					        					Log("SQL Exception");
						        				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
						        				
					        				}
					        				else if(returnStatus.equalsIgnoreCase("ClassNotFound Exception"))
					        				{
					        					Log("SQL: ClassNotFound Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("IllegalAccess Exception"))
					        				{
					        					Log("SQL: IllegalAccess Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("Instantiation Exception"))
					        				{
					        					Log("SQL: Instantiation Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("Naming Exception"))
					        				{
					        					Log("SQL: Naming Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("JsonParsing Exception"))
					        				{
					        					Log("Input Problem: JsonParsing Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("MappableContainer Exception"))
					        				{
					        					Log("Input Problem: MappableContainer Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("Runtime Exception"))
					        				{
					        					Log("Input Problem: Runtime Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("NumberFormat Exception"))
					        				{
					        					Log("NumberFormat Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					        				else if(returnStatus.equalsIgnoreCase("NullPointer Exception"))
					        				{
					        					Log("NullPointer Exception");
					        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
					        					
					        				}
					            		}
					            		else
					            		{
						            		Log("Error Code: 1005-AIUS-AIUSdk-GEIFS. Internal Server Error. Please consult AppItUp Developers!");
					            		}
								}
								catch (JSONException e) 
								{
									AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-GEIFS. Internal Server Error. Please consult AppItUp Developers!");
									Log("Error Code: 1001-AIUS-AIUSdk-GEIFS. Internal Server Error. Please consult AppItUp Developers!");
								} 
					        	catch (IOException e) 
								{
									e.printStackTrace();
								}
				    		}
				    	
				             @Override
				             public void onStart() 
				             {
				            	 Log("Requesting Server For Enabled Images!");
				             }
				
				         	@Override
				         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
				         		{
				         			Log("Error Code: 1002-AIUS-AIUSdk-GEIFS. Internal Server Error. Please consult AppItUp Developers!");
				         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-GEIFS. Internal Server Error. Please consult AppItUp Developers!");
				         			        				
					         	}
					    	 }
					    );
			}
			catch (UnsupportedEncodingException ex) {
				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-GEIFS. Internal Server Error. Please consult AppItUp Developers!");
				Log("Error Code: 1001-AIUS-AIUSdk-GEIFS. Internal Server Error. Please consult AppItUp Developers!");
			}
		}

    	
    }
    private Map<String, Bitmap> getEnabledImages()
    {    
    	
    	Log("Getting Enabled Images!");
    	Map<String, Bitmap> images = new HashMap<String, Bitmap>();
    	File imageFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"Enabled" + "/" + "image" + ".png");
		File closeButtonFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"Enabled" + "/" + "close_button" + ".png");
		File frameFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"Enabled" + "/" + "frame" + ".png");
		
		if(imageFile.exists() && closeButtonFile.exists() && frameFile.exists()){
			Log("All Enabled Images are Present!");
	    	images.put("frame", getEnabledImage("Enabled", Parameters.Constants.APP_ID, "frame"));		    					
			images.put("close_button", getEnabledImage("Enabled", Parameters.Constants.APP_ID, "close_button"));
			images.put("image", getEnabledImage("Enabled", Parameters.Constants.APP_ID, "image"));			
		}
		else
		{					
	    	images = null;
		}
		return images;

    }
	private Bitmap getEnabledImage(String orientation, String appToPublishId, String imageName) 
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		String picPath = Parameters.Constants.IMAGE_DIR_PATH + orientation + "/" + imageName + ".png";
		return BitmapFactory.decodeFile(picPath, options);
	}
	
	private void decodeAndSaveEnabledImage(String orientation, String imageName, String encodedImage) throws IOException
    {
    	try
		{
    		Log(imageName+" is to be decoded");
			byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
			Log("Going to be converted to Bitmap");

			Bitmap imageToSave = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			Log(imageName+" is converted to bitmap");

    		File imageDirPath = new File(Parameters.Constants.IMAGE_DIR_PATH + orientation + "/");
    		if(!imageDirPath.exists()) 
    			imageDirPath.mkdirs();
    		File file = new File(imageDirPath, imageName);
    		if (file.exists())
    			file.delete();
    		
    		try (FileOutputStream out = new FileOutputStream(file))
    		{
    			imageToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
    			out.flush();
    		}
    		Log(imageName+" Saved Successfully!");
    		
		}
		catch(Exception e)
		{
			Log("Exception in decodeAndSaveImage.\n Exception: "+e.getMessage());
			new File(Parameters.Constants.IMAGE_DIR_PATH + orientation + "/", imageName).delete();
		}

	}
    private void minusEnabledCount(String app_id, String secret_key)
    {
    	Map<String, String> app = new HashMap<String, String>();
    	 
		app.put("app_id", app_id);
		app.put("secret_key", secret_key);
		Gson gson = new GsonBuilder().create();
		
		String json = gson.toJson(app, Map.class);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(Parameters.Constants.TIMEOUT);
		if(networkAvailable())
		{
			try 
			{
				client.post(Parameters.Constants.mainActivity, Parameters.Services.MINUS_COUNT, new StringEntity(json), "application/json", 
				    	new AsyncHttpResponseHandler() 
				    	 {
				             @Override
				             public void onStart() 
				             {
				            	 Log("Requesting Server for Minus Count!");
				             }
				
				             @Override
				             public void onSuccess(String response) 
				             {
				            	JSONObject json_obj;
				            	
								try 
				            	{
									json_obj = new JSONObject(response);
									String returnStatus=json_obj.getString("returnStatus");
	        						if(returnStatus.equalsIgnoreCase("Success"))
	        						{
	            		   				Log("Subtracted Count Successfully");
	            						ShowEnabledInterstitialDialog();
	        						}
	        						else if(returnStatus.equalsIgnoreCase("App Does Not Exist") || returnStatus.equalsIgnoreCase("wrong secret"))
	        						{
	        							Log("AppId or SecretKey is Invalid");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("deletedApp"))
	        						{
		        						Log("Deleted App accessed");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "App has been Deleted");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("Maximum count limit reached"))
	        						{
		        						Log("Maximum count limit reached");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Test mode Limit reached");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("App Count Does not exist"))
	        						{
		        						Log("No record for your app is present in Test Mode.");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("Maximum count limit reached"))
	        						{
		        						Log("Test Mode Limit Reached");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Test Mode Limit Reached");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("IO Exception"))
	        						{
		        						Log("IO Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("SQL Exception"))
	        						{
		        						Log("SQL Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("ClassNotFound Exception"))
	        						{
		        						Log("SQL: ClassNotFound Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("IllegalAccess Exception"))
	        						{
		        						Log("SQL: IllegalAccess Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("Instantiation Exception"))
	        						{
		        						Log("SQL: Instantiation Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("Naming Exception"))
	        						{
		        						Log("SQL: Naming Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("JsonParsing Exception"))
	        						{
		        						Log("Input Problem: JsonParsing Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("MappableContainer Exception"))
	        						{
		        						Log("Input Problem: MappableContainer Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("Runtime Exception"))
	        						{
		        						Log("Input Problem: Runtime Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("NumberFormat Exception"))
	        						{
		        						Log("NumberFormat Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
	        						else if(returnStatus.equalsIgnoreCase("NullPointer Exception"))
	        						{
		        						Log("NullPointer Exception");
	        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	        						}
									
									
								} catch (JSONException e) {
									e.printStackTrace();
								}

				       			
				     	}	
				             
				             
				         	@Override
				         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
				         		{
				                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
				         			Log("Error Code: 1002-AIUS-AIUSdk-MEC. Internal Server Error. Please consult AppItUp Developers!");
				         			AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-MEC. Internal Server Error. Please consult AppItUp Developers!");
				         				         			
				         	}
				    	 }
				    );
				
			}
			catch (UnsupportedEncodingException ex) {
				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-MEC. Internal Server Error. Please consult AppItUp Developers!");
				Log("Error Code: 1001-AIUS-AIUSdk-MEC. Internal Server Error. Please consult AppItUp Developers!");
			}
		}

    }
	 //gets the data from server for image as well as product data
    private void getCampaignImagesFromServer(final String tag_name)
    {
    	Parameters.Constants.TAG_NAME = tag_name;
    	Map<String, String> data = new HashMap<String, String>();
		data.put("app_id", Parameters.Constants.APP_ID);
		data.put("secret_key", Parameters.Constants.SECRET_KEY);
		data.put("tag_name",tag_name);
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(data, Map.class);
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(Parameters.Constants.TIMEOUT);
		if(networkAvailable())
		{
			try 
			{
			    	client.post(Parameters.Constants.mainActivity, Parameters.Services.CAMPAIGN_IMAGES, new StringEntity(json), "application/json", 			    	
			    	new AsyncHttpResponseHandler() 
			    	{
			             @Override
			             public void onStart() 
			             {
			            	 Log("Requesting Server For Disabled Mode Images!");
			             }
			             @Override
			             public void onSuccess(String response) 
			             {
			            	try {
			            	JSONObject json_obj_res = new JSONObject(response);
							String returnStatus=json_obj_res.getString("returnStatus");
							if(returnStatus.equalsIgnoreCase("Success"))
							{
								JSONObject campaign = json_obj_res.getJSONObject("campaign");
								Parameters.Constants.APP_TO_PROMOTE_ID = campaign.getString("app_to_promote");
								Parameters.Constants.CAMPAIGN_ID = campaign.getString("campaign_id");
								JSONObject json_obj_res_img = json_obj_res.getJSONObject("images");
								JSONArray data_array_app = json_obj_res_img.getJSONArray("appCreative");
								if(data_array_app.length() > 0)
		            		    {
									Parameters.Constants.TAG_NAME = tag_name;
									JSONObject json_obj_int = data_array_app.getJSONObject(0);
									Parameters.Constants.PACKAGE_NAME = json_obj_int.getString("market_url");
									db.createAdSummaryDataIfNotPresent(Parameters.Constants.APP_ID, Parameters.Constants.APP_TO_PROMOTE_ID, 0, 0, 0, 20, 20, 0);
			    		  		    if(!Parameters.Constants.PACKAGE_NAME.equalsIgnoreCase("null"))
			    		  		    {
			    		  		    	db.createAdStatusDataIfNotPresent(Parameters.Constants.APP_TO_PROMOTE_ID,Parameters.Constants.APP_ID,Parameters.Constants.SECRET_KEY,Parameters.Constants.PACKAGE_NAME,"false","false");
			    		  		    }
									
									JSONObject imagesLandscape = json_obj_int.getJSONObject("interstitial_landscape");
									JSONObject imagesPortrait = json_obj_int.getJSONObject("interstitial_portrait");
			    			
									String landscapeImage = imagesLandscape.get("image").toString();
			    			    	
									String portraitImage = imagesPortrait.get("image").toString();
								 
									if(!landscapeImage.equals("null") && !portraitImage.equals("null"))
									{
										Parameters.Constants.creativeOrientation = "B";
										Log("Both Orientation Images Received!");
										processImages(Parameters.Constants.APP_TO_PROMOTE_ID, imagesLandscape, "interstitial_landscape");
										processImages(Parameters.Constants.APP_TO_PROMOTE_ID, imagesPortrait, "interstitial_portrait");
										callBack("request");
										AppItUpEvents.onInterstitialAdReceived(Parameters.Constants.TAG_NAME);
									}
									else if(landscapeImage.equals("null") && portraitImage.equals("null"))
									{
										Log("Error Code: 1006-AIUS-AIUSdk-GCIFS. Internal Server Error. Please consult AppItUp Developers!");
										Parameters.Constants.creativeOrientation = "N";
									}
									else
									{
										if(!landscapeImage.equals("null"))
										{
											Log("Only LandScape images Received!");
											Parameters.Constants.creativeOrientation = "L";
											DeleteRecursive(new File(Parameters.Constants.IMAGE_DIR_PATH + "interstitial_portrait"));
											processImages(Parameters.Constants.APP_TO_PROMOTE_ID, imagesLandscape, "interstitial_landscape");
											 
										}
										if(!portraitImage.equals("null"))
										{
											Log("Only Portrait Images Received!");
											Parameters.Constants.creativeOrientation = "P";
											processImages(Parameters.Constants.APP_TO_PROMOTE_ID, imagesPortrait, "interstitial_portrait");
										}
										callBack("request");
										AppItUpEvents.onInterstitialAdReceived(Parameters.Constants.TAG_NAME);
										
									}
									
			            		}
							}
							else if(returnStatus.equalsIgnoreCase("App Does Not Exist") || returnStatus.equalsIgnoreCase("wrong secret"))
							{
								Log("AppId or SecretKey is Invalid");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
								
							}
							else if(returnStatus.equalsIgnoreCase("Tag Does Not Exist"))
							{
								Log("tag is invalid");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Tag is Invalid");
								
							}
							else if(returnStatus.equalsIgnoreCase("No campaign exist"))
							{
								Log("No campaign exist");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "No Campaign exists for this app");
								
							}
							else if(returnStatus.equalsIgnoreCase("Error in choosing campaign"))
							{
								Log("Error in choosing campaign");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error in choosing campaign");
								
							}
							else if(returnStatus.equalsIgnoreCase("No App for campaign"))
							{
								Log("No App for campaign");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "No App present for this Campaign");
								
							}
							else if(returnStatus.equalsIgnoreCase("No creative set for app"))
							{
								Log("No creative set for app");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "No creative set for app");
								
							}
							else if(returnStatus.equalsIgnoreCase("couldn't get creatives"))
							{
								Log("couldn't get creatives");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "couldn't get creatives");
								
							}							
							else if(returnStatus.equalsIgnoreCase("IO Exception"))
							{
								Log("IO Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("SQL Exception"))
							{
								Log("SQL Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("ClassNotFound Exception"))
							{
								Log("SQL: ClassNotFound Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("IllegalAccess Exception"))
							{
								Log("SQL: IllegalAccess Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("Instantiation Exception"))
							{
								Log("SQL: Instantiation Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("Naming Exception"))
							{
								Log("SQL: Naming Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("JsonParsing Exception"))
							{
								Log("Input Problem: JsonParsing Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("MappableContainer Exception"))
							{
								Log("Input Problem: MappableContainer Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("Runtime Exception"))
							{
								Log("Input Problem: Runtime Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("NumberFormat Exception"))
							{
								Log("NumberFormat Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("NullPointer Exception"))
							{
								Log("NullPointer Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
						}
			            	catch (JSONException e)
			            	{
			            		AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-GCIFS. Internal Server Error. Please consult AppItUp Developers!");
			            		Log("Error Code: 1001-AIUS-AIUSdk-GCIFS. Internal Server Error. Please consult AppItUp Developers!");
			            	} 
					        catch (IOException e) 
							{
			            		AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1003-AIUS-AIUSdk-GCIFS. Please confirm the following.\u0001. Writable Permission are added in Manifest.2. USB Storage with your system is stopped.");
			            		Log("Error Code: 1003-AIUS-AIUSdk-GCIFS. Please confirm the following.\u0001. Writable Permission are added in Manifest.2. USB Storage with your system is stopped.");
							}
			             }
		
			         	@Override
			         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
			         		{
			         			Log("Error Code: 1002-AIUS-AIUSdk-GCIFS. Internal Server Error. Please consult AppItUp Developers!");
			         		AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-GCIFS. Internal Server Error. Please consult AppItUp Developers!");
			         	}
			     }
			    );
			}
			catch (UnsupportedEncodingException ex) 
			{
				Log("Error Code: 1001-AIUS-AIUSdk-GCIFS. Internal Server Error. Please consult AppItUp Developers!");
				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-GCIFS. Internal Server Error. Please consult AppItUp Developers!");				
			}
		 }
    }
    // gets the data from server for image as well as product data for show
    private void getAndShowCampaignImagesFromServer(final String tag_name)
    {
    	Parameters.Constants.TAG_NAME = tag_name;
    	Map<String, String> data = new HashMap<String, String>();
		data.put("app_id", Parameters.Constants.APP_ID);
		data.put("secret_key", Parameters.Constants.SECRET_KEY);
		data.put("tag_name",tag_name);
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(data, Map.class);
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(Parameters.Constants.TIMEOUT);
		if(networkAvailable())
		{
			try 
			{
			    	client.post(Parameters.Constants.mainActivity, Parameters.Services.CAMPAIGN_IMAGES, new StringEntity(json), "application/json", 			    	
			    	new AsyncHttpResponseHandler() 
			    	{
			             @Override
			             public void onStart() 
			             {
			            	 Log("Requesting Server For Disabled Mode Images!");
			             }
			             @Override
			             public void onSuccess(String response) 
			             {
			            	try {
			            	JSONObject json_obj_res = new JSONObject(response);
							String returnStatus=json_obj_res.getString("returnStatus");
							if(returnStatus.equalsIgnoreCase("Success"))
							{
								JSONObject campaign = json_obj_res.getJSONObject("campaign");
								JSONObject json_obj_res_img = json_obj_res.getJSONObject("images");
								JSONArray data_array_app = json_obj_res_img.getJSONArray("appCreative");								
								Parameters.Constants.APP_TO_PROMOTE_ID = campaign.getString("app_to_promote");
								Parameters.Constants.CAMPAIGN_ID = campaign.getString("campaign_id");
								if(data_array_app.length() > 0)
		            		    {
									Parameters.Constants.TAG_NAME = tag_name;
									JSONObject json_obj_int = data_array_app.getJSONObject(0);
									Parameters.Constants.PACKAGE_NAME = json_obj_int.getString("market_url");
									db.createAdSummaryDataIfNotPresent(Parameters.Constants.APP_ID, Parameters.Constants.APP_TO_PROMOTE_ID, 0, 0, 0, 20, 20, 0);
			    		  		    if(!Parameters.Constants.PACKAGE_NAME.equalsIgnoreCase("null"))
			    		  		    {
			    		  		    	db.createAdStatusDataIfNotPresent(Parameters.Constants.APP_TO_PROMOTE_ID,Parameters.Constants.APP_ID,Parameters.Constants.SECRET_KEY,Parameters.Constants.PACKAGE_NAME,"false","false");
			    		  		    }
									
									JSONObject imagesLandscape = json_obj_int.getJSONObject("interstitial_landscape");
									JSONObject imagesPortrait = json_obj_int.getJSONObject("interstitial_portrait");
			    			
									String landscapeImage = imagesLandscape.get("image").toString();
			    			    	
									String portraitImage = imagesPortrait.get("image").toString();
								 
									if(!landscapeImage.equals("null") && !portraitImage.equals("null"))
									{
										Parameters.Constants.creativeOrientation = "B";
										Log("Both Orientation Images Received!");
										processImages(Parameters.Constants.APP_TO_PROMOTE_ID, imagesLandscape, "interstitial_landscape");
										processImages(Parameters.Constants.APP_TO_PROMOTE_ID, imagesPortrait, "interstitial_portrait");
										callBack("request");
										AppItUpEvents.onInterstitialAdReceived(Parameters.Constants.TAG_NAME);
									}
									else if(landscapeImage.equals("null") && portraitImage.equals("null"))
									{
										Log("Error Code: 1006-AIUS-AIUSdk-GIFS. Internal Server Error. Please consult AppItUp Developers!");
										Parameters.Constants.creativeOrientation = "N";
									}
									else
									{
										if(!landscapeImage.equals("null"))
										{
											Log("Only LandScape images Received!");
											Parameters.Constants.creativeOrientation = "L";
											DeleteRecursive(new File(Parameters.Constants.IMAGE_DIR_PATH + "interstitial_portrait"));
											processImages(Parameters.Constants.APP_TO_PROMOTE_ID, imagesLandscape, "interstitial_landscape");
											 
										}
										if(!portraitImage.equals("null"))
										{
											Log("Only Portrait Images Received!");
											Parameters.Constants.creativeOrientation = "P";
											processImages(Parameters.Constants.APP_TO_PROMOTE_ID, imagesPortrait, "interstitial_portrait");
										}
										callBack("request");
										AppItUpEvents.onInterstitialAdReceived(Parameters.Constants.TAG_NAME);
										
									}
									
									Parameters.Constants.images = getPortraitImages(Parameters.Constants.APP_TO_PROMOTE_ID);
					            	if(Parameters.Constants.images==null)
					            	{
					            		Parameters.Constants.images = getLandscapeImages(Parameters.Constants.APP_TO_PROMOTE_ID);
					            	}
					            	
					            	if(Parameters.Constants.images!=null)
					            	{
					            		if(imageModificationTimeIsToday())
					            		{
					            			Log("Images are Present. Disabled");
					            			ShowInterstitialDialog(tag_name);
					            		}
					            	}
			            		}
							}
							else if(returnStatus.equalsIgnoreCase("App Does Not Exist") || returnStatus.equalsIgnoreCase("wrong secret"))
							{
								Log("AppId or SecretKey is Invalid");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
								
							}
							else if(returnStatus.equalsIgnoreCase("Tag Does Not Exist"))
							{
								Log("tag is invalid");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Tag is Invalid");
								
							}
							else if(returnStatus.equalsIgnoreCase("No campaign exist"))
							{
								Log("No campaign exist");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "No Campaign exists for this app");
								
							}
							else if(returnStatus.equalsIgnoreCase("Error in choosing campaign"))
							{
								Log("Error in choosing campaign");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error in choosing campaign");
								
							}
							else if(returnStatus.equalsIgnoreCase("No App for campaign"))
							{
								Log("No App for campaign");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "No App present for this Campaign");
								
							}
							else if(returnStatus.equalsIgnoreCase("No creative set for app"))
							{
								Log("No creative set for app");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "No creative set for app");
								
							}
							else if(returnStatus.equalsIgnoreCase("couldn't get creatives"))
							{
								Log("couldn't get creatives");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "couldn't get creatives");
								
							}							
							else if(returnStatus.equalsIgnoreCase("IO Exception"))
							{
								Log("IO Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("SQL Exception"))
							{
								Log("SQL Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("ClassNotFound Exception"))
							{
								Log("SQL: ClassNotFound Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("IllegalAccess Exception"))
							{
								Log("SQL: IllegalAccess Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("Instantiation Exception"))
							{
								Log("SQL: Instantiation Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("Naming Exception"))
							{
								Log("SQL: Naming Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("JsonParsing Exception"))
							{
								Log("Input Problem: JsonParsing Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("MappableContainer Exception"))
							{
								Log("Input Problem: MappableContainer Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("Runtime Exception"))
							{
								Log("Input Problem: Runtime Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("NumberFormat Exception"))
							{
								Log("NumberFormat Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
							else if(returnStatus.equalsIgnoreCase("NullPointer Exception"))
							{
								Log("NullPointer Exception");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
								
							}
						}
			            	catch (JSONException e)
			            	{
			            		Log("Error Code: 1001-AIUS-AIUSdk-GASIFS. Internal Server Error. Please consult AppItUp Developers!");
			            		AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-GASIFS. Internal Server Error. Please consult AppItUp Developers!");
			            	} 
					        catch (IOException e) 
							{
			            		Log("Error Code: 1003-AIUS-AIUSdk-GASIFS. Please confirm the following.\u0001. Writable Permission are added in Manifest.2. USB Storage with your system is stopped.");
			            		AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1003-AIUS-AIUSdk-GASIFS. Please confirm the following.\u0001. Writable Permission are added in Manifest.2. USB Storage with your system is stopped.");
							}
			             }
		
			         	@Override
			         		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
			         		{
			         			Log("Error Code: 1002-AIUS-AIUSdk-GASIFS. Internal Server Error. Please consult AppItUp Developers!");
			         		AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-GASIFS. Internal Server Error. Please consult AppItUp Developers!");
			         	}
			     }
			    );
			}
			catch (UnsupportedEncodingException ex) 
			{
				Log("Error Code: 1001-AIUS-AIUSdk-GASIFS. Internal Server Error. Please consult AppItUp Developers!");
				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-GASIFS. Internal Server Error. Please consult AppItUp Developers!");				
			}
		}
    }
    //process images received from the server for portrait and landscape
    
    private void processImages(String appToPromote, JSONObject images, String orientation) throws JSONException, IOException
    {
		String encodedFrame = images.getString("frame");
	    String encodedImage = images.getString("image");
	    String encodedCloseButton = images.getString("close_button");
    	decodeAndSaveImage(appToPromote, orientation, "frame.png", encodedFrame);
    	decodeAndSaveImage(appToPromote, orientation, "image.png", encodedImage);
    	decodeAndSaveImage(appToPromote, orientation, "close_button.png", encodedCloseButton);
    }

    // decode image and save
    private void decodeAndSaveImage(String appToPromote, String orientation, String imageName, String encodedImage) throws IOException
    {
    	try
		{
    		Log(imageName+" is to be decoded");
			byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
			Log("Going to be converted to Bitmap");

			Bitmap imageToSave = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			Log(imageName+" is converted to bitmap");

    		File imageDirPath = new File(Parameters.Constants.IMAGE_DIR_PATH + orientation + "/");
    		if(!imageDirPath.exists()) 
    			imageDirPath.mkdirs();
    		File file = new File(imageDirPath, imageName);
    		if (file.exists())
    			file.delete();
    		
    		try (FileOutputStream out = new FileOutputStream(file))
    		{
    			imageToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
    			out.flush();
    		}
    		Log(imageName+" Saved Successfully!");
    		
		}
		catch(Exception e)
		{
			Log("Exception in decodeAndSaveImage.\n Exception: "+e.getMessage());
			new File(Parameters.Constants.IMAGE_DIR_PATH + orientation + "/", imageName).delete();
			throw new IOException(e);
		}

	}
    /**
     * showInterstitial
     * shows the interstitial dialog from the cached images if they are up to date, otherwise fetches them from the server first
     * @param tag
     */
    @SuppressLint("InflateParams")
	protected void showInterstitial(String tag)
	{
		if(networkAvailable())
		{
			if(Parameters.Constants.ENABLED)
			{
           		Log("Enabled Test Mode. Show Images.");
           		if(Parameters.Constants.images!=null)
           		{
           			if(Parameters.Constants.ENABLED)
           			{
           				minusEnabledCount(Parameters.Constants.APP_ID,Parameters.Constants.SECRET_KEY);
           			}
           		}
			}
			else
			{
           		Log("Disabled Test Mode. Show Images.");
           		if(hasInterstitial())
           		{
       				if(Parameters.Constants.TAG_NAME.equalsIgnoreCase(tag))
       				{
       					Parameters.Constants.images = getPortraitImages(Parameters.Constants.APP_TO_PROMOTE_ID);
		            	if(Parameters.Constants.images==null)
		            	{
		            		Parameters.Constants.images = getLandscapeImages(Parameters.Constants.APP_TO_PROMOTE_ID);
		            	}
		            	if(Parameters.Constants.images!=null)
		            	{
		            		if(imageModificationTimeIsToday())
		            		{
		            			Log("Images are Present. Disabled");
		            			ShowInterstitialDialog(tag);
		            		}
		            		else
	           				{
	           					getAndShowCampaignImagesFromServer(tag);	           					
	           				}	

		            	}
       				}
       				else
       				{
       					getAndShowCampaignImagesFromServer(tag);
       				}
           		}
           		else
           		{
           			Log("No Images Present");
           			getAndShowCampaignImagesFromServer(tag);
           		}
           		
			}
		}

    }
    /**
     * cacheInterstitial
     * gets data from server and caches it, then stores it locally
     * @param tag
     */
    protected void cacheInterstitial(String tag)
	{
		if(networkAvailable())
		{
			if(Parameters.Constants.ENABLED)
			{
           		Log("Enabled Test Mode. Cannot Cache Images.");
         
			}
			else
			{
           		Log("Disabled Test Mode. Cache Images.");
           		getCampaignImagesFromServer(tag);
			}
		}

    }
    /**
     * hasInterstitial
     * detect if the local images are uptodate, if yes returns true else false
     * @return true if the cached images are at most 24 hours old
     */
    protected boolean hasInterstitial() 
	{
		return imageModificationTimeIsToday();
	}
    
	private boolean imageModificationTimeIsToday() 
	{
		boolean fresh=false;
		File imageFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_portrait" + "/" + "image" + ".png");
		File closeButtonFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_portrait" + "/" + "close_button" + ".png");
		File frameFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_portrait" + "/" + "frame" + ".png");
		if(imageFile.exists() && closeButtonFile.exists() && frameFile.exists())
		{			
			Date lastModDate = new Date(imageFile.lastModified());
			Date now = new Date();
			long duration  = now.getTime() - lastModDate.getTime();
			long diffInHours = TimeUnit.MILLISECONDS.toHours(duration);
			Log("Date of File: "+lastModDate+"Date Today: "+now+"Difference: "+diffInHours);
			if(diffInHours < 24)
			{
				fresh=true;
			}		
		}
		else
		{
			imageFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_landscape" + "/" + "image" + ".png");
			closeButtonFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_landscape" + "/" + "close_button" + ".png");
			frameFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_landscape" + "/" + "frame" + ".png");
			if(imageFile.exists() && closeButtonFile.exists() && frameFile.exists())
			{				
				Date lastModDate = new Date(imageFile.lastModified());
				Date now = new Date();
				long duration  = now.getTime() - lastModDate.getTime();
				long diffInHours = TimeUnit.MILLISECONDS.toHours(duration);
				if(diffInHours < 24)
				{
					fresh=true;
				}		
			}
		}
		return fresh;
	}
	
	private Map<String, Bitmap> getPortraitImages(String appToPromoteID)
	{	
    	Log("Getting Portrait Images!");
    	Map<String, Bitmap> images = new HashMap<String, Bitmap>();
    	File imageFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_portrait" + "/" + "image" + ".png");
		File closeButtonFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_portrait" + "/" + "close_button" + ".png");
		File frameFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_portrait" + "/" + "frame" + ".png");
		
		if(imageFile.exists() && closeButtonFile.exists() && frameFile.exists()){
			Log("All Portrait Images are Present!");
	    	images.put("frame", getImage(appToPromoteID, "interstitial_portrait", Parameters.Constants.APP_ID, "frame"));		    					
			images.put("close_button", getImage(appToPromoteID, "interstitial_portrait", Parameters.Constants.APP_ID, "close_button"));
			images.put("image", getImage(appToPromoteID, "interstitial_portrait", Parameters.Constants.APP_ID, "image"));			
		}
		else
		{					
	    	images = null;
		}
		return images;

	}
	
	private Map<String, Bitmap> getLandscapeImages(String appToPromoteID)
	{	
    	Log("Getting Landscape Images!");
    	Map<String, Bitmap> images = new HashMap<String, Bitmap>();
    	File imageFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_landscape" + "/" + "image" + ".png");
		File closeButtonFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_landscape" + "/" + "close_button" + ".png");
		File frameFile = new File(Parameters.Constants.IMAGE_DIR_PATH+"interstitial_landscape" + "/" + "frame" + ".png");
		
		if(imageFile.exists() && closeButtonFile.exists() && frameFile.exists()){
			Log("All Landscape Images Present!");
	    	images.put("frame", getImage(appToPromoteID, "interstitial_landscape", Parameters.Constants.APP_ID, "frame"));		    					
			images.put("close_button", getImage(appToPromoteID, "interstitial_landscape", Parameters.Constants.APP_ID, "close_button"));
			images.put("image", getImage(appToPromoteID, "interstitial_landscape", Parameters.Constants.APP_ID, "image"));			
		}
		else
		{					
	    	images = null;
		}
		return images;

	}
	
	private Bitmap getImage(String appToPromoteID, String orientation, String appToPublishId, String imageName) 
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		String picPath = Parameters.Constants.IMAGE_DIR_PATH + orientation + "/" + imageName + ".png";
		return BitmapFactory.decodeFile(picPath, options);
	}
	
	private void openAppInStore()
    {
        try 
        {
        	Parameters.Constants.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+Parameters.Constants.PACKAGE_NAME)));
        	Log("\\\\n\\\\n\\\\n\\\\n\\\\n\\\\n\\\\n\\\\n"+Parameters.Constants.PACKAGE_NAME);
        } 
        catch (ActivityNotFoundException e) 
        {
        	Parameters.Constants.mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+Parameters.Constants.PACKAGE_NAME)));
        }
    }

	private boolean networkAvailable()
	{
		boolean status=false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		if(Parameters.Constants.mainActivity!=null)
		{
			ConnectivityManager cm = (ConnectivityManager) Parameters.Constants.mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
		}
		
		if(!haveConnectedWifi)
		{
			Log("No WIFI Available");
		}
		else
		{
			Log("WIFI Available");
		}
		if(!haveConnectedMobile)
		{
			Log("No Mobile Network Available");
		}
		else
		{
			Log("Mobile Network Available");
		}

		if (haveConnectedWifi||haveConnectedMobile) 
		{
			status=true;
		}
		return status;
	}
	
	//sends Call back to server with the input of device id, app to publish id and app to promote id and secret key and tag name 
		protected void callBack(final String callBackName)
		{
	    	
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(Parameters.Constants.TIMEOUT);
			Map<String, String> data = new HashMap<String, String>();
	    		data.put("device_id", Parameters.Constants.deviceId);
	    		data.put("appToPromoteID", Parameters.Constants.APP_TO_PROMOTE_ID);
	    		data.put("appToPublishID", Parameters.Constants.APP_ID);
	    		data.put("secret_key", Parameters.Constants.SECRET_KEY);
	    		data.put("tag_name", Parameters.Constants.TAG_NAME);
	    		
	    		Gson gson = new GsonBuilder().create();
	    		String json = gson.toJson(data, Map.class);
			if(callBackName.equalsIgnoreCase("click"))
			{
	    		if(networkAvailable())
	    		{
	    			try 
	    			{
	    				client.post(Parameters.Constants.mainActivity, Parameters.Services.SEND_CLICKS, new StringEntity(json), "application/json", 
	    						new AsyncHttpResponseHandler() 
	    						{
	    							@Override
	    							public void onStart() 
	    							{
	    								Log("Click Callback Sent to Server!");
	    							}
						    	
	    							@Override
	    							public void onSuccess(String response) 
	    							{
	    								JsonParserFactory factory=JsonParserFactory.getInstance();
	    								JSONParser parser=factory.newJsonParser();
	    								Map jsonData=parser.parseJson(response);
	    								String returnStatus=(String)jsonData.get("returnStatus");
	    								if(returnStatus.equalsIgnoreCase("success"))
	    								{
	    									Log("Click has been registerd on Server!");
	    								}
	    								else if(returnStatus.equalsIgnoreCase("App does not exist") || returnStatus.equalsIgnoreCase("Wrong Secret"))
	    								{
	    									AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
	    								}
	    								else if(returnStatus.equalsIgnoreCase("DynamoDB Exception"))
	    		        				{
	    		        					Log("DynamoDB Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    								else if(returnStatus.equalsIgnoreCase("SQL Exception"))
	    		        				{
	    		        					Log("SQL Exception");
		        							AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        						}
	    		        				else if(returnStatus.equalsIgnoreCase("ClassNotFound Exception"))
	    		        				{
	    		        					Log("SQL: ClassNotFound Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    		        				else if(returnStatus.equalsIgnoreCase("IllegalAccess Exception"))
	    		        				{
	    		        					Log("SQL: IllegalAccess Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    		        				else if(returnStatus.equalsIgnoreCase("Instantiation Exception"))
	    		        				{
	    		        					Log("SQL: Instantiation Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    		        				else if(returnStatus.equalsIgnoreCase("Naming Exception"))
	    		        				{
	    		        					Log("SQL: Naming Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    		        				else if(returnStatus.equalsIgnoreCase("JsonParsing Exception"))
	    		        				{
	    		        					Log("Input Problem: JsonParsing Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    		        				else if(returnStatus.equalsIgnoreCase("MappableContainer Exception"))
	    		        				{
	    		        					Log("Input Problem: MappableContainer Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    		        				else if(returnStatus.equalsIgnoreCase("Runtime Exception"))
	    		        				{
	    		        					Log("Input Problem: Runtime Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    		        				else if(returnStatus.equalsIgnoreCase("NumberFormat Exception"))
	    		        				{
	    		        					Log("NumberFormat Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    		        				else if(returnStatus.equalsIgnoreCase("NullPointer Exception"))
	    		        				{
	    		        					Log("NullPointer Exception");
	    		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
	    		        					
	    		        				}
	    							
	    							}
	    							
	    							@Override
	    							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
	    							{
	    								// called when response HTTP status is "4XX" (eg. 401, 403, 404)
	    								Log("Error Code: 1002-AIUS-AIUSdk-CB-C. Unable to connect with the server!");
	    								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-CB-C. Unable to connect with the server!");
	    							}
	    						}
	    						);
	    				
	    			}
	    			catch (UnsupportedEncodingException ex) 
	    			{
	    				Log("Error Code: 1001-AIUS-AIUSdk-CB-C. Unable to connect with the server!");
	    				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-CB-C. Unable to connect with the server!");
	    			}
	    		}
	    		
			}
			else if(callBackName.equalsIgnoreCase("impression"))
			{
				if(networkAvailable())
				{
					try 
					{
						client.post(Parameters.Constants.mainActivity, Parameters.Services.SEND_IMPRESSIONS, new StringEntity(json), "application/json", 
								new AsyncHttpResponseHandler() 
								{
									@Override
									public void onStart() 
									{
										Log("Impression Callback is being Sent to Server!");
									}
									
									@Override
									public void onSuccess(String response) 
									{
										JsonParserFactory factory=JsonParserFactory.getInstance();
										JSONParser parser=factory.newJsonParser();
										Map jsonData=parser.parseJson(response);
										String returnStatus=(String)jsonData.get("returnStatus");
										if(returnStatus.equalsIgnoreCase("success"))
										{
											Log("Impression has been registerd on Server!");
										}
										else if(returnStatus.equalsIgnoreCase("App does not exist") || returnStatus.equalsIgnoreCase("Wrong Secret"))
										{
											AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
										}
										else if(returnStatus.equalsIgnoreCase("DynamoDB Exception"))
										{
											Log("DynamoDB Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
								else if(returnStatus.equalsIgnoreCase("SQL Exception"))
		        				{
		        					Log("SQL Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        				}
		        				else if(returnStatus.equalsIgnoreCase("ClassNotFound Exception"))
		        				{
		        					Log("SQL: ClassNotFound Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("IllegalAccess Exception"))
		        				{
		        					Log("SQL: IllegalAccess Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("Instantiation Exception"))
		        				{
		        					Log("SQL: Instantiation Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("Naming Exception"))
		        				{
		        					Log("SQL: Naming Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("JsonParsing Exception"))
		        				{
		        					Log("Input Problem: JsonParsing Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("MappableContainer Exception"))
		        				{
		        					Log("Input Problem: MappableContainer Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("Runtime Exception"))
		        				{
		        					Log("Input Problem: Runtime Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("NumberFormat Exception"))
		        				{
		        					Log("NumberFormat Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("NullPointer Exception"))
		        				{
		        					Log("NullPointer Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
							{
								// called when response HTTP status is "4XX" (eg. 401, 403, 404)
								Log("Error Code: 1002-AIUS-AIUSdk-CB-IM. Internal Server Error. Please consult AppItUp Developers!");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-CB-IM. Internal Server Error. Please consult AppItUp Developers!");
							}
						}
						);
				
			}
			catch (UnsupportedEncodingException ex) 
			{
				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-CB-IM. Internal Server Error. Please consult AppItUp Developers!");
				Log("Error Code: 1001-AIUS-AIUSdk-CB-IM. Internal Server Error. Please consult AppItUp Developers!");
			}
		}
		
	}		
	else if(callBackName.equalsIgnoreCase("request"))
	{
		if(networkAvailable())
		{
			try 
			{
				client.post(Parameters.Constants.mainActivity, Parameters.Services.SEND_REQUESTS, new StringEntity(json), "application/json", 
						new AsyncHttpResponseHandler() 
						{
							@Override
							public void onStart() 
							{
								Log("Request Callback is being Sent to Server!");
							}
							
							@Override
							public void onSuccess(String response) 
							{
								JsonParserFactory factory=JsonParserFactory.getInstance();
								JSONParser parser=factory.newJsonParser();
								Map jsonData=parser.parseJson(response);
								String returnStatus=(String)jsonData.get("returnStatus");
								if(returnStatus.equalsIgnoreCase("success"))
								{
									Log("Request has been registerd on Server!");
								}
								else if(returnStatus.equalsIgnoreCase("App does not exist") || returnStatus.equalsIgnoreCase("Wrong Secret"))
								{
									AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "AppId or SecretKey is Invalid");
								}
								else if(returnStatus.equalsIgnoreCase("DynamoDB Exception"))
								{
									Log("DynamoDB Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
								else if(returnStatus.equalsIgnoreCase("SQL Exception"))
		        				{
		        					Log("SQL Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("ClassNotFound Exception"))
		        				{
		        					Log("SQL: ClassNotFound Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("IllegalAccess Exception"))
		        				{
		        					Log("SQL: IllegalAccess Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("Instantiation Exception"))
		        				{
		        					Log("SQL: Instantiation Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("Naming Exception"))
		        				{
		        					Log("SQL: Naming Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("JsonParsing Exception"))
		        				{
		        					Log("Input Problem: JsonParsing Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("MappableContainer Exception"))
		        				{
		        					Log("Input Problem: MappableContainer Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("Runtime Exception"))
		        				{
		        					Log("Input Problem: Runtime Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("NumberFormat Exception"))
		        				{
		        					Log("NumberFormat Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
		        				else if(returnStatus.equalsIgnoreCase("NullPointer Exception"))
		        				{
		        					Log("NullPointer Exception");
		        					AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Unable to connect you with the server");
		        					
		        				}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) 
							{
								Log("Error Code: 1002-AIUS-AIUSdk-CB-R. Internal Server Error. Please consult AppItUp Developers!");
								AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1002-AIUS-AIUSdk-CB-R. Internal Server Error. Please consult AppItUp Developers!");
							}
						}
						);
				
			}
			catch (UnsupportedEncodingException ex) 
			{
				AppItUpEvents.onInterstitialAdFailedToShow(Parameters.Constants.TAG_NAME, "Error Code: 1001-AIUS-AIUSdk-CB-R. Internal Server Error. Please consult AppItUp Developers!");
				Log("Error Code: 1001-AIUS-AIUSdk-CB-R. Internal Server Error. Please consult AppItUp Developers!");
			}
		}
	}
				
}

// shows the dialog

    void ShowInterstitialDialog(final String tag_name)
    {
    	tagName = tag_name;
		Log("Show Dialog Called");

    	RelativeLayout mainLayout = new RelativeLayout(Parameters.Constants.mainActivity);
    	RelativeLayout frameLayout = new RelativeLayout(Parameters.Constants.mainActivity);
    	RelativeLayout imageLayout = new RelativeLayout(Parameters.Constants.mainActivity);
    	RelativeLayout closeButtonLayout = new RelativeLayout(Parameters.Constants.mainActivity);
    	
    	ImageView frameView = new ImageView(Parameters.Constants.mainActivity);
    	ImageView imageView = new ImageView(Parameters.Constants.mainActivity);
    	ImageView closeButtonView = new ImageView(Parameters.Constants.mainActivity);
    	
    	RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams frameLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frameLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		frameLayoutParam.setMargins(10, 10, 10, 10);
		RelativeLayout.LayoutParams frameViewParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageLayoutParam.setMargins(10, 10, 10, 10);
		RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);		
		RelativeLayout.LayoutParams closeButtonLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams closeButtonViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButtonViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		frameView.setLayoutParams(frameViewParam);
		if(Parameters.Constants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			orientationLayout = Parameters.Constants.mainActivity.getResources().getConfiguration().orientation;
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			Bitmap rotated = Bitmap.createBitmap(Parameters.Constants.images.get("frame"), 0, 0, Parameters.Constants.images.get("frame").getWidth(), Parameters.Constants.images.get("frame").getHeight(), matrix, true);
			frameView.setImageBitmap(rotated);
		}
		else
		{
			orientationLayout = Parameters.Constants.mainActivity.getResources().getConfiguration().orientation;
			frameView.setImageBitmap(Parameters.Constants.images.get("frame"));
		}
			
		
		frameLayout.setLayoutParams(frameLayoutParam);		
		frameLayout.addView(frameView);

		imageView.setLayoutParams(imageViewParam);
		imageView.setImageBitmap(Parameters.Constants.images.get("image"));
		imageLayout.setLayoutParams(imageLayoutParam);
		imageLayout.addView(imageView);

		closeButtonView.setLayoutParams(closeButtonViewParam);
		closeButtonView.setImageBitmap(Parameters.Constants.images.get("close_button"));
		closeButtonLayout.setLayoutParams(closeButtonLayoutParam);
		closeButtonLayout.addView(closeButtonView);
		
		frameLayout.addView(imageLayout);
		frameLayout.addView(closeButtonLayout);
		mainLayout.addView(frameLayout);
		closeButtonView.setClickable(true);
    	dialog = new Dialog(Parameters.Constants.mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    	dialog.addContentView(mainLayout, mainParam);		    	
    	dialog.setCancelable(false);
    	Log("Showing Dialog");
    	dialog.show();
    	dialogDisplayed = true;
    	AppItUpEvents.onInterstitialAdShown(Parameters.Constants.TAG_NAME);
    	int impressions = redrawing ? 0 : db.incrementImpressions(Parameters.Constants.APP_TO_PROMOTE_ID);
    	redrawing = false;
	   	if(impressions>0)
	   	{
	   		Log("Incremented Impressions to: "+impressions);
	   		callBack("impression");
	   	}

    	imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				callBack("click");
				AppItUpEvents.onInterstitialAdClicked(Parameters.Constants.TAG_NAME);
				db.incrementClicks(Parameters.Constants.APP_TO_PROMOTE_ID);
				Log("Click has been made on app with appToPromote: "+Parameters.Constants.APP_TO_PROMOTE_ID);
		    	if(!Parameters.Constants.PACKAGE_NAME.equalsIgnoreCase("null"))
		    	{
		    		db.updateAdStatusSearchInService(Parameters.Constants.APP_TO_PROMOTE_ID,Parameters.Constants.PACKAGE_NAME,"true");
					openAppInStore();
		    	}
				dialog.dismiss();
				AppItUpEvents.onInterstitialAdClosed(Parameters.Constants.TAG_NAME);
				dialogDisplayed = false;
			}

		});
		closeButtonView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				dialog.dismiss(); 
				AppItUpEvents.onInterstitialAdClosed(Parameters.Constants.TAG_NAME);
				dialogDisplayed = false;
				getCampaignImagesFromServer(tag_name);
			}
		});
    }
    void ShowEnabledInterstitialDialog()
    {
		Log("Show Dialog Called");

    	RelativeLayout mainLayout = new RelativeLayout(Parameters.Constants.mainActivity);
    	RelativeLayout frameLayout = new RelativeLayout(Parameters.Constants.mainActivity);
    	RelativeLayout imageLayout = new RelativeLayout(Parameters.Constants.mainActivity);
    	RelativeLayout closeButtonLayout = new RelativeLayout(Parameters.Constants.mainActivity);
    	
    	ImageView frameView = new ImageView(Parameters.Constants.mainActivity);
    	ImageView imageView = new ImageView(Parameters.Constants.mainActivity);
    	ImageView closeButtonView = new ImageView(Parameters.Constants.mainActivity);
    	
    	RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams frameLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frameLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		frameLayoutParam.setMargins(10, 10, 10, 10);
		RelativeLayout.LayoutParams frameViewParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageLayoutParam.setMargins(10, 10, 10, 10);
		RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);		
		RelativeLayout.LayoutParams closeButtonLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams closeButtonViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButtonViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		frameView.setLayoutParams(frameViewParam);
		if(Parameters.Constants.mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			orientationLayout = Parameters.Constants.mainActivity.getResources().getConfiguration().orientation;
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			Bitmap rotated = Bitmap.createBitmap(Parameters.Constants.images.get("frame"), 0, 0, Parameters.Constants.images.get("frame").getWidth(), Parameters.Constants.images.get("frame").getHeight(), matrix, true);
			frameView.setImageBitmap(rotated);
		}
		else
		{
			orientationLayout = Parameters.Constants.mainActivity.getResources().getConfiguration().orientation;
			frameView.setImageBitmap(Parameters.Constants.images.get("frame"));
		}
			
		
		frameLayout.setLayoutParams(frameLayoutParam);		
		frameLayout.addView(frameView);

		imageView.setLayoutParams(imageViewParam);
		imageView.setImageBitmap(Parameters.Constants.images.get("image"));
		imageLayout.setLayoutParams(imageLayoutParam);
		imageLayout.addView(imageView);

		closeButtonView.setLayoutParams(closeButtonViewParam);
		closeButtonView.setImageBitmap(Parameters.Constants.images.get("close_button"));
		closeButtonLayout.setLayoutParams(closeButtonLayoutParam);
		closeButtonLayout.addView(closeButtonView);
		
		frameLayout.addView(imageLayout);
		frameLayout.addView(closeButtonLayout);
		mainLayout.addView(frameLayout);
		closeButtonView.setClickable(true);
    	dialog = new Dialog(Parameters.Constants.mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    	dialog.addContentView(mainLayout, mainParam);		    	
    	dialog.setCancelable(false);
    	Log("Showing Dialog");
    	dialog.show();
    	dialogDisplayed = true;
    	AppItUpEvents.onInterstitialAdShown(Parameters.Constants.TAG_NAME);

		closeButtonView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				dialog.dismiss(); 
				dialogDisplayed = false;
				AppItUpEvents.onInterstitialAdClosed(Parameters.Constants.TAG_NAME);				
			}
		});
    }

	@SuppressLint("SimpleDateFormat")
	protected void 	Log(String text) 
	{
    	File path = new File(Parameters.Constants.LOG_DIR_PATH);
        if(!path.exists()){
               path.mkdirs();
        }
        File logFile = new File(path.getPath()+"/log.txt");
        if(!logFile.exists())
        {
         try
          {
              logFile.createNewFile();
         } 
         catch (IOException e)
         {
              e.printStackTrace();
         }
        }
        try 
        {
         //BufferedWriter for performance, true to set append to file flag
        	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    		String time = dateFormat.format(new Date());
    		String line = time+":: "+text;
         try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)))
         {
          buf.append(line);
          buf.newLine();
         }
        }
        catch (IOException e)
        {
         e.printStackTrace();
        }	
	}

}
