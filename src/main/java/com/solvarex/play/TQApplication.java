/*
 * Creates the SDK object through TQSDKFactory before the superclass onCreate runs and calls its
 * initApp only afterwards, so getSdk is non-null from the superclass setup onward.
 */
package com.solvarex.play;

import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;

public class TQApplication extends SFOnlineApplication
{
  private TQSDKInterface _sdk;

  public TQSDKInterface getSdk()
  {
    return this._sdk;
  }

  @Override
  public void onCreate() {
    Log.i("TQSDK", "$ tqapplication started ");
    this._sdk = TQSDKFactory.CreateSdk();
    super.onCreate();
    Log.i("TQSDK", "$ tqapplication call init App");
    this._sdk.initApp(this);
  }
}
