/*
 * Connects an activity's lifecycle to the SDK returned by GPApiFactory.getGPApi() and reports that
 * SDK's init result to the listener held by InitListenerFactory. onCreate only posts an InitTask
 * 50 ms ahead; init stores the activity, opens the SDK and calls initSdk with an InitObserver for
 * this stub. handleInitResult turns a result code into the static initialized flag and a "success"
 * or "fail" response. Before either response is sent, the stored activity's class loader must be
 * able to load the class named by requiredClassName. Most lifecycle callbacks pass their activity
 * straight to the SDK.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.flamingo.sdk.access.GPApiFactory;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.guopan.GuopanConfig;

public final class GuopanActivityStub implements IActivityStub {
    /**
     * Static, so every instance shares it. Only a code 0 result sets it to true, and nothing here
     * sets it back, so a later failure code leaves it true.
     */
    static boolean initialized = false;
    // Encoded name of the class that must be loadable before the init listener is notified
    private static final byte[] requiredClassName = {99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97,
            110, 103, 97, 46, 98, 97, 115, 101, 46, 73, 73, 110, 105, 116, 76, 105, 115, 116, 101, 110, 101, 114};
    /**
     * Package-private and null until init runs; isListenerAvailable and onNewIntent both read it.
     */
    Activity activity;

    /**
     * onCreate must reach the SDK before initSdk. The app id and key come from GuopanConfig. This
     * is the only place the activity field is set.
     */
    public final void init(Activity activity) {
        this.activity = activity;
        GPApiFactory.getGPApi().setLogOpen(false);
        GPApiFactory.getGPApi().onCreate(activity);
        String appId = GuopanConfig.getInstance().appId;
        String appKey = GuopanConfig.getInstance().appKey;
        GPApiFactory.getGPApi().initSdk(activity, appId, appKey, new InitObserver(this));
        GPApiFactory.getGPApi().setSDKInnerEventObserver(new InnerEventObserver(this));
    }

    /**
     * Codes 1, 2 and 3 each log their own message and send "fail". Any other code, such as 4 or
     * -1, changes nothing and sends no response.
     */
    static void handleInitResult(GuopanActivityStub stub, int code) {
        switch (code) {
            case 0:
                initialized = true;
                // The flag is set before this check, so success without a loadable class or a
                // registered listener still marks the stub initialized but reports nothing.
                if (isListenerAvailable(stub.activity) && InitListenerFactory.getInitListener() != null) {
                    Log.e("guopan", "init success1");
                    InitListenerFactory.getInitListener().onResponse("success", "");
                }
                break;
            case 1:
                Log.e("guopan", "network error");
                stub.notifyInitFailed();
                break;
            case 2:
                Log.e("guopan", " appId,secret error");
                stub.notifyInitFailed();
                break;
            case 3:
                Log.e("guopan", "game update");
                stub.notifyInitFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Sends nothing if the class cannot be loaded or no listener is registered.
     */
    final void notifyInitFailed() {
        if(GuopanActivityStub.isListenerAvailable(this.activity)) {
            if(InitListenerFactory.getInitListener() != null) {
                InitListenerFactory.getInitListener().onResponse("fail", "");
            }
        }
    }

    @Override
    public final void applicationDestroy(Activity activity) {
    }

    @Override
    public final void applicationInit(Activity activity) {
    }

    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GPApiFactory.getGPApi().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Activity activity) {
        // Runs InitTask 50 ms later on this thread's Looper, so this onCreate returns first. It needs
        // a thread with a Looper.
        new Handler().postDelayed(new InitTask(this, activity), 50);
    }

    @Override
    public final void onDestroy(Activity activity) {
        GPApiFactory.getGPApi().onDestroy(activity);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Passes the activity saved by init instead of the intent, so before init runs the SDK
        // receives null here.
        GPApiFactory.getGPApi().onNewIntent(this.activity);
    }

    @Override
    public final void onPause(Activity activity) {
        GPApiFactory.getGPApi().onPause(activity);
    }

    @Override
    public final void onRestart(Activity activity) {
        GPApiFactory.getGPApi().onRestart(activity);
    }

    static boolean isListenerAvailable(Activity activity) {
        try {
            // loadClass reports a missing class by throwing, so the result depends only on whether
            // this call throws. A null activity throws NullPointerException, which the same catch
            // turns into false.
            if(activity.getClassLoader().loadClass(IUtils.bytesToString(GuopanActivityStub.requiredClassName)) != null) {
                return true;
            }
        }
        catch(Exception e) {
            Log.w("guopan", IUtils.bytesToString(GuopanActivityStub.requiredClassName) + " not found");
        }

        return false;
    }

    @Override
    public final void onResume(Activity activity) {
        GPApiFactory.getGPApi().onResume(activity);
    }

    @Override
    public final void onStop(Activity activity) {
        GPApiFactory.getGPApi().onStop(activity);
    }

    /**
     * False until a code 0 result reaches handleInitResult.
     */
    public static boolean isInitialized() {
        return GuopanActivityStub.initialized;
    }
}
