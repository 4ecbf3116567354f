/*
 * Skeleton SDK built on SdkBase. Every operation delegates to the base class, so each one still
 * replies NotImplement. The only behavior of its own is reporting an exit window and the name
 * "sdkTemplate". The lifecycle overrides are empty, matching the base, and mark where a real SDK
 * would hook in.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.solvarex.play.TQApplication;
import com.solvarex.play.TQSDKInterface;

import java.util.HashMap;

public class SdkTemplate extends SdkBase implements TQSDKInterface {
    @Override
    public void login(HashMap<String, String> param, int handler) {
        super.login(param, handler);
    }

    @Override
    public void actRegist(HashMap<String, String> param, int handler) {
        super.actRegist(param, handler);
    }

    @Override
    public void logout(HashMap<String, String> param, int handler) {
        super.logout(param, handler);
    }

    @Override
    public void payProduct(HashMap<String, String> param, int handler) {
        super.payProduct(param, handler);
    }

    @Override
    public boolean initApp(TQApplication app) {
        super.initApp(app);
        // Returns true no matter what super returns; the base implementation only stores the app.
        return true;
    }

    @Override
    public boolean hasSwitchLogin() {
        return false;
    }

    @Override
    public void switchLogin(HashMap<String, String> param, int handler) {
        super.switchLogin(param, handler);
    }

    @Override
    public void submitExtraData(HashMap<String, String> param, int handler) {
        super.submitExtraData(param, handler);
    }

    @Override
    public boolean hasExitWindow() {
        // Reports an exit window, but exit is not overridden, so exit requests still get SdkBase's
        // immediate Succeed reply.
        return true;
    }

    @Override
    public void showAccountCenter(HashMap<String, String> param, int handler) {
        super.showAccountCenter(param, handler);
    }
    @Override
    public void reportRoleInfo(HashMap<String, String> param, int handler) {
        super.reportRoleInfo(param, handler);
    }

    @Override
    public String getSdkName() {
        // Unlike SdkBase, which returns null, this class gives a fixed non-null name.
        return "sdkTemplate";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
    }
}
