// Stand-in for the channel's sign-in and billing SDK: no sign-in or billing service is reached.
// Init always succeeds; login signs in the account put here with setAccount; pay stays unpaid
// unless a test's own call to setPaid says otherwise; the other calls log under tag "SFOnline".
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.util.Log;

public class SFOnlineHelper {
    private static final String TAG = "SFOnline";
    private static SFOnlineLoginListener loginListener;
    private static SFOnlineUser account;
    private static boolean paid;

    /** The account that the next login signs in; null makes login fail. */
    public static void setAccount(SFOnlineUser user) {
        account = user;
    }

    /** Only a test's own call sets this: every pay is unpaid otherwise. */
    public static void setPaid(boolean willPay) {
        paid = willPay;
    }

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        Log.i(TAG, "onCreate");
        listener.onResponse("success", "");
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity, Object ext) {
        Log.i(TAG, "login");
        if (account == null)
            loginListener.onLoginFailed("no account signed in", ext);
        else
            loginListener.onLoginSuccess(account, ext);
    }

    public static void logout(Activity activity, Object ext) {
        Log.i(TAG, "logout");
        account = null;
        loginListener.onLogout(ext);
    }

    public static void pay(Activity activity, int price, String priceDesc, int count, String order,
                           String notifyUrl, SFOnlinePayResultListener listener) {
        Log.i(TAG, "pay price=" + price + " desc=" + priceDesc + " count=" + count + " order=" + order
                + " notifyUrl=" + notifyUrl);
        if (paid)
            listener.onSuccess(order);
        else
            listener.onFailed("unpaid");
    }

    public static void setData(Activity activity, String key, String value) {
        Log.i(TAG, "setData " + key + " " + value);
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        Log.i(TAG, "exit");
        listener.onSDKExit(true);
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
