/*
 * The contract for a channel SDK adapter. The adapter gets initApp once with the application. It
 * then gets requests, each a string map of parameters plus an int handler, and it gets the
 * Activity lifecycle forwarded. The tests show the handler echoed back in the answer as "__pfn",
 * so a handler of 7 comes back as "7" and the game can match answers to calls. Answers travel to
 * the game as messages, not as return values.
 */
package com.solvarex.play;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The calls that TQUnityContext makes on the channel SDK adapter held by TQApplication.
 */
public interface TQSDKInterface
{
  boolean initApp(TQApplication app);

  String getSdkName();

  void login(HashMap<String, String> param, int handler);

  void logout(HashMap<String, String> param, int handler);

  void payProduct(HashMap<String, String> param, int handler);

  void reportRoleInfo(HashMap<String, String> param, int handler);

  void switchLogin(HashMap<String, String> param, int handler);

  void submitExtraData(HashMap<String, String> param, int handler);

  void showAccountCenter(HashMap<String, String> param, int handler);

  void exit(HashMap<String, String> param, int handler);

  void call(HashMap<String, String> param, int handler);

  /**
   * The tested adapter answers in the form "0|channel|subID", so channel "ch" with subID 5 gives
   * "0|ch|5".
   */
  String getRealOP(String channel, int subID);

  boolean hasSwitchLogin();

  boolean hasExitWindow();

  void onCreate(Bundle savedInstanceState);

  void onStart();

  void onRestart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onNewIntent(Intent intent);

  void onBackPressed();

  void onConfigurationChanged(Configuration newConfig);
}
