// Stand-in for the Guopan channel SDK's API: no channel service is reached. initSdk answers 0 when
// the app id and key are non-empty, else 2; every call logs under tag "guopan".
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GPApi {
    private static final String TAG = "guopan";

    public void setLogOpen(boolean open) {
        Log.i(TAG, "setLogOpen " + open);
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public void initSdk(Activity activity, String appId, String appKey, GPInitObserver observer) {
        Log.i(TAG, "initSdk " + appId + " " + appKey);
        boolean valid = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        observer.onInitFinish(valid ? 0 : 2);
    }

    public void setSDKInnerEventObserver(GPInnerEventObserver observer) {
        Log.i(TAG, "setSDKInnerEventObserver " + observer.getClass().getName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Activity activity) {
        Log.i(TAG, "onNewIntent " + activity);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }
}
