/*
 * Unity activity that links the game's script side with the SDK object owned by TQApplication.
 * onCreate stores this activity in the static _instance and hands the saved state to the SDK, and
 * later lifecycle callbacks are forwarded one by one. Request methods such as login, payProduct
 * and exit take a string map and a callback number and run the SDK call on the UI thread.
 * CallNotify and EvtNotify send JSON back to the Unity GameObject "Startup" through its
 * NotifySdkMsg method. Static and instance helpers report device id, model, OS version, network
 * type, app version and manifest metadata.
 */
package com.solvarex.play;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TQUnityContext extends UnityPlayerNativeActivity
{
  /**
   * Set at the start of onCreate and never cleared here. getInstance and the posted runnables read
   * it, so it refers to the most recently created activity.
   */
  public static TQUnityContext _instance;

  /**
   * No active network gives "null"; an unlisted type or subtype gives "".
   */
  public static String getCurrentNetType(Context context)
  {
    String type = "";
    ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info == null)
      type = "null";
    else if (info.getType() == ConnectivityManager.TYPE_WIFI)
      type = "wifi";
    else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
      // A mobile network is graded only by subtype: NETWORK_TYPE_EDGE gives "2g",
      // NETWORK_TYPE_HSDPA gives "3g" and NETWORK_TYPE_LTE gives "4g".
      int subType = info.getSubtype();
      if ((subType == TelephonyManager.NETWORK_TYPE_CDMA) || (subType == TelephonyManager.NETWORK_TYPE_GPRS)
          || (subType == TelephonyManager.NETWORK_TYPE_EDGE)) {
        type = "2g";
      }
      else if ((subType == TelephonyManager.NETWORK_TYPE_UMTS) || (subType == TelephonyManager.NETWORK_TYPE_HSDPA)
          || (subType == TelephonyManager.NETWORK_TYPE_EVDO_A) || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0)
          || (subType == TelephonyManager.NETWORK_TYPE_EVDO_B)) {
        type = "3g";
      }
      else if (subType == TelephonyManager.NETWORK_TYPE_LTE)
        type = "4g";
    }
    Log.i("TQSDK", "$TQUnityContext call getCurrentNetType " + type);
    return type; }

  public static TQUnityContext getInstance() {
    return _instance;
  }

  /**
   * A missing key gives null and an unknown package gives "". Non-string values go through
   * toString, so an integer 100 becomes "100".
   */
  public static String getMeteDataByKeyString(Context context, String key) {
    String ret = null;
    try {
      // Reads the manifest meta-data of this app's own package. PackageManager.GET_META_DATA is
      // required, because without it metaData is not filled.
      ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

      Object obj = appInfo.metaData.get(key);
      if (obj == null) {
        Log.e("TQSDK", "call getMeteDataByKeyString failed key " + key);
        ret = null;
      } else if ((obj instanceof String)) {
        ret = (String)obj;
      } else if ((obj instanceof Integer)) {
        ret = obj.toString();
      } else if ((obj instanceof Double)) {
        ret = obj.toString();
      }
      else if ((obj instanceof Long)) {
        ret = obj.toString();
      } else {
        ret = obj.toString();
      }

      return ret;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }return "";
  }

  /**
   * Returns a new empty HashMap on every call, the map type that every request method here takes.
   */
  public static HashMap<String, String> newMap()
  {
    return new HashMap<String, String>();
  }

  /**
   * Writes three routing keys into the caller's own map, replacing any entries under those names,
   * then copies every entry into a JSON object. For nCode 0 and pfn 7 the message holds
   * "_msgType":"call", "__pfn":"7" and "nCode":"0" beside the caller's keys, in the HashMap's
   * unspecified order. A JSONException drops the message after printing the trace.
   */
  public void CallNotify(int nCode, final HashMap<String, String> parms, int pfn)
  {
    parms.put("_msgType", "call");
    parms.put("__pfn", Integer.toString(pfn));
    parms.put("nCode", Integer.toString(nCode));

    JSONObject msgObj = new JSONObject();
    try {
      for (Map.Entry<String, String> parm : parms.entrySet())
      {
        msgObj.put(parm.getKey(), parm.getValue());
      }

      UnityPlayer.UnitySendMessage("Startup", "NotifySdkMsg", msgObj.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void EvtNotify(String evtType)
  {
    // The event name goes into the format as is, so "login" produces
    // {"_msgType":"notify","evtType":"login"}.
    String msg = String.format("{\"_msgType\":\"notify\",\"evtType\":\"%s\"}", evtType);
    UnityPlayer.UnitySendMessage("Startup", "NotifySdkMsg", msg);
  }

  public void call(final HashMap<String, String> parms, final int pfnNotify)
  {
    // runOnUiThread runs the task at once when already on the UI thread and otherwise queues it.
    // From another thread, this method therefore returns before the SDK call has run. The task
    // finds the activity again through getInstance.
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        TQUnityContext.getInstance().getSdk().call(parms, pfnNotify);
      }
    });
  }

  public void exit(final HashMap<String, String> parms, final int pfnNotify)
  {
    Log.i("TQSDK", "$TQUnityContext call exit");
    // Same hand-off as call: the SDK's exit runs on the UI thread with the same map and callback
    // number.
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        TQUnityContext.getInstance().getSdk().exit(parms, pfnNotify);
      }
    });
  }

  public String getAppVersion()
  {
    // Fallback returned when the package lookup throws NameNotFoundException.
    String appVersion = "1.0.0";
    try {
      appVersion = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    Log.i("TQSDK", "$TQUnityContext call getLocalVersion " + appVersion);
    return appVersion;
  }

  /**
   * Builds "a" plus a tagged id from the first non-empty source: the IMEI tagged "imei", else the
   * SIM serial tagged "sn", else getUUID tagged "id". An IMEI of 123 gives "aimei123". Any
   * exception, such as a SecurityException without phone-state permission, falls back to "aid"
   * plus getUUID.
   */
  public String getDeviceId(Context context)
  {
    StringBuilder deviceIdBuilder = new StringBuilder();
    deviceIdBuilder.append("a");
    try
    {
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      String device_id = tm.getDeviceId();
      if ((device_id != null) && (!device_id.isEmpty())) {
        deviceIdBuilder.append("imei");
        deviceIdBuilder.append(device_id);
      }
      else {
        device_id = tm.getSimSerialNumber();
        if ((device_id != null) && (!device_id.isEmpty())) {
          deviceIdBuilder.append("sn");
          deviceIdBuilder.append(device_id);
        } else {
          device_id = getUUID(context);
          if ((device_id != null) && (!device_id.isEmpty())) {
            deviceIdBuilder.append("id");
            deviceIdBuilder.append(device_id);
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      deviceIdBuilder.append("id").append(getUUID(context));
    }
    return deviceIdBuilder.toString();
  }

  public String getDeviceInfo() {
    return Build.MODEL;
  }

  /**
   * Returns getDeviceId's value for this activity, not a hardware address.
   */
  public String getMacAddress() {
    Log.i("TQSDK", "$TQUnityContext call GetMacAddress");
    return getDeviceId(this);
  }

  public String getModelVersion() {
    // Joins three fields with "###": a model M on Wi-Fi running release 9 gives
    // "M###wifi###android-9".
    String str = Build.MODEL + "###" + getCurrentNetType(this) + "###android-" + Build.VERSION.RELEASE;
    Log.i("TQSDK", "$TQUnityContext call getModelVersion " + str);
    return str;
  }

  public String getNetType() {
    return getCurrentNetType(this);
  }

  public String getOSVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * Goes through getInstance rather than this, so the answer comes from the SDK reached via the
   * most recently created activity.
   */
  public String getRealOP(String newOP, int sdkType) {
    return getInstance().getSdk().getRealOP(newOP, sdkType);
  }

  /**
   * Always empty; no host is set in this class.
   */
  public String getRechargeHost() {
    return "";
  }

  /**
   * Fetches the SDK from the application on every call. The application must be a TQApplication,
   * or the cast throws ClassCastException.
   */
  public TQSDKInterface getSdk() {
    return getTQApplication().getSdk();
  }

  public TQApplication getTQApplication() {
    return (TQApplication)getApplication();
  }

  /**
   * Ignores context and returns getModelVersion, so the middle field changes with the network
   * type, for example "wifi" versus "4g".
   */
  public String getUUID(Context context) {
    return getModelVersion();
  }

  public boolean hasExitWindow() {
    return getSdk().hasExitWindow();
  }

  public boolean hasSwitchLogin() {
    return getSdk().hasSwitchLogin();
  }

  /**
   * Hands the saved state to the SDK's onCreate on the calling thread, which is the UI thread when
   * reached from onCreate.
   */
  protected void initSDK(Bundle savedInstanceState) {
    Log.i("TQSDK", "call initSDK tid:" + Process.myTid());

    getSdk().onCreate(savedInstanceState);

    Log.i("TQSDK", "call getSdk().onCreate finish tid:" + Process.myTid());
  }

  public void login(final HashMap<String, String> parms, final int pfnCallback)
  {
    Log.i("TQSDK", "$TQUnityContext call login tid:" + Process.myTid());
    // The thread id is logged before and inside the task, which shows the switch to the UI thread.
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        Log.i("TQSDK", "~~~~~login~~~~~~~~~ tid:" + Process.myTid());
        TQUnityContext.getInstance().getSdk().login(parms, pfnCallback);
      }
    });
  }

  public void logout(final HashMap<String, String> parms, final int pfnNotify)
  {
    Log.i("TQSDK", "$TQUnityContext call logout");
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        TQUnityContext.getInstance().getSdk().logout(parms, pfnNotify);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Log.i("TQSDK", "TQUnityContext.onActivityResult tid:" + Process.myTid());
    super.onActivityResult(requestCode, resultCode, data);
    // super runs first, then the SDK gets the same request and result codes.
    getSdk().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    Log.i("TQSDK", "TQUnityContext.onBackPressed tid:" + Process.myTid());
    super.onBackPressed();
    getSdk().onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    Log.i("TQSDK", "TQUnityContext.onConfigurationChanged tid:" + Process.myTid());
    super.onConfigurationChanged(newConfig);
    getSdk().onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Set before super.onCreate so getInstance already returns this activity while the superclass
    // sets up; initSDK runs only after that setup.
    _instance = this;
    super.onCreate(savedInstanceState);
    Log.i("TQSDK", "$TQUnityContex onCreate tid:" + Process.myTid());
    initSDK(savedInstanceState);
  }

  @Override
  public void onDestroy()
  {
    Log.i("TQSDK", "TQUnityContext.onDestroy tid:" + Process.myTid());
    // onDestroy and onStop tell the SDK first and the superclass last, while the other forwarded
    // callbacks call super first.
    getSdk().onDestroy();
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    Log.i("TQSDK", "TQUnityContext.onNewIntent tid:" + Process.myTid());
    super.onNewIntent(intent);
    getSdk().onNewIntent(intent);
  }

  @Override
  public void onPause() {
    Log.i("TQSDK", "TQUnityContext.OnPause tid:" + Process.myTid());
    super.onPause();
    getSdk().onPause();
  }

  @Override
  public void onRestart() {
    Log.i("TQSDK", "TQUnityContext.onRestart tid:" + Process.myTid());
    super.onRestart();
    getSdk().onRestart();
  }

  @Override
  public void onResume() {
    Log.i("TQSDK", "TQUnityContext.OnResume tid:" + Process.myTid());
    super.onResume();
    getSdk().onResume();
  }

  @Override
  public void onStart() {
    Log.i("TQSDK", "TQUnityContext.onStart tid:" + Process.myTid());
    super.onStart();
    getSdk().onStart();
  }

  @Override
  public void onStop() {
    Log.i("TQSDK", "TQUnityContext.OnStop tid:" + Process.myTid());
    getSdk().onStop();
    super.onStop();
  }

  public void payProduct(final HashMap<String, String> parms, final int pfnNotify)
  {
    Log.i("TQSDK", "$TQUnityContext call payProduct");
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        TQUnityContext.getInstance().getSdk().payProduct(parms, pfnNotify);
      }
    });
  }

  public void reportRoleInfo(final HashMap<String, String> parms, final int pfnNotify)
  {
    Log.i("TQSDK", "$TQUnityContext call reportRoleInfo");
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        TQUnityContext.getInstance().getSdk().reportRoleInfo(parms, pfnNotify);
      }
    });
  }

  public void showAccountCenter(final HashMap<String, String> parms, final int pfnNotify)
  {
    Log.i("TQSDK", "$TQUnityContext call showAccountCenter");
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        TQUnityContext.getInstance().getSdk().showAccountCenter(parms, pfnNotify);
      }
    });
  }

  public void submitExtraData(final HashMap<String, String> parms, final int pfnNotify)
  {
    Log.i("TQSDK", "$TQUnityContext call submitExtraData");
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        TQUnityContext.getInstance().getSdk().submitExtraData(parms, pfnNotify);
      }
    });
  }

  public void switchLogin(final HashMap<String, String> parms, final int pfnNotify)//切换游戏账户
  {
    Log.i("TQSDK", "$TQUnityContext call switchLogin");
    runOnUiThread(new Runnable()
    {
      @Override
      public void run() {
        TQUnityContext.getInstance().getSdk().switchLogin(parms, pfnNotify);
      }
    });
  }
}
