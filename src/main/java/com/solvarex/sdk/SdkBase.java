/*
 * Default TQSDKInterface implementation for channel SDK classes to extend. Most operations add
 * "strErr" to the caller's map and reply through TQUnityContext.CallNotify with NotImplement and
 * the same handler. exit and call reply Succeed and pass the map back unchanged, and the lifecycle
 * hooks do nothing. Helpers turn a string map into PayParms or RoleExtraInfo and return null when
 * a required key is missing. Another helper builds a URL-encoded JSON login string.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solvarex.play.TQApplication;
import com.solvarex.play.TQSDKError;
import com.solvarex.play.TQSDKInterface;
import com.solvarex.play.TQUnityContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class SdkBase implements TQSDKInterface {

    /**
     * Set by initApp. getApplication falls back to TQUnityContext while this is still null.
     */
    private TQApplication _app;

    public static String ROLE_REPORT_CREATE = "eRoleCreate";
    public static String ROLE_REPORT_LEVEL_UP = "eRoleLevelup";
    public static String ROLE_REPORT_ENTER = "eRoleEnterServer";
    public static String ROLE_REPORT_VIP_CHANGE = "eRoleVIPChange";

    public static String CALL_CMD_UNDER_AGE_CHECK = "eUnderAgeCheck";
    public static String CALL_CMD_REAL_NAME_REGIST = "eRealNameRegist";

    /** 订单需要的参数信息构建*/
    class PayParms
    {
        /**
         * Every value, including numeric ones, is kept as the string it arrived as. ParsePayParms
         * leaves strPaySign null and does not require strCallbackUrl.
         */
        public String strAccount;
        public String nProductID;
        public String strOrderID;
        public String strPaySign;
        public String strUserParm;
        public String strProductName;
        public String strProductDesc;
        public String nBuyAmount;
        public String strCallbackUrl;
        public String nPrice;
        public String nServerID;
        public String strServerName;
        public String nRoleID;
        public String strRoleName;
        public String nRoleLevel;
        public String nVipLevel;
        public String nMoneyNum;
    }
    /** 角色信息需要的参数数据结构*/
    class RoleExtraInfo
    {
        /**
         * Only strOper, nServerID, strServerName, nRoleID, strRoleName, nRoleLevel, nMoneyNum and
         * nProfID are required; the other fields may stay null except nRoleCTime and
         * nRoleLevelIMTime.
         */
        public String strOper;
        public String nServerID;
        public String strServerName;
        public String nRoleID;
        public String strRoleName;
        public String nRoleLevel;
        public String nMoneyNum;
        public String nMoneyTB;
        public String nMoneyBind;
        public String nRoleCTime;
        public String nRoleLastEnterTime;
        public String nRoleOnlineTime;
        public String nRoleLevelIMTime;
        public String nProfID;
        public String strProfession;
        public String strSex;
        public String nPower;
        public String nVipLevel;
        public String nPartyID;
        public String strPartyName;
    }
    /**
     * Uses form URL encoding. For example, {"token":"a b"} becomes %7B%22token%22%3A%22a+b%22%7D.
     * The method returns null if the encoding exception is caught.
     */
    public static String EncodeString(String param)
    {
        String strEnCode = null;
        try {
            strEnCode = URLEncoder.encode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strEnCode;
    }
    /**登录校验参数构建*/
    public String EncodeJsonLoginParm(String appid, String token)
    {
        // token is required. With a null token neither branch runs, and null is passed on to
        // EncodeString.
        String build_str = null;
        if(appid != null && token != null)
        {
            // Values are inserted as they are. For example, appid "1" and token "t" give
            // {"appid":"1","token":"t"} before encoding.
            String format = "{\"appid\":\"%s\",\"token\":\"%s\"}";
            build_str = String.format(format, appid,token);
        }
        else if(token != null)
        {
            String format = "{\"token\":\"%s\"}";
            build_str = String.format(format,token);
        }
        return EncodeString(build_str);
    }
    /**订单成员填充*/
    public PayParms ParsePayParms(HashMap<String,String> param)
    {
        // A missing key reads as null. If any required field is null, the whole result is null, so
        // callers must check for it.
        PayParms parms = new PayParms();
        parms.strAccount = param.get("strAccount");
        parms.nProductID = param.get("nProductID");
        parms.strOrderID = param.get("strOrderID");
        parms.strUserParm = param.get("strUserParm");
        parms.strProductName = param.get("strProductName");
        parms.strProductDesc = param.get("strProductDesc");
        parms.nBuyAmount = param.get("nBuyAmount");
        parms.strCallbackUrl = param.get("strCallbackUrl");
        parms.nPrice = param.get("nPrice");
        parms.nServerID = param.get("nServerID");
        parms.strServerName = param.get("strServerName");
        parms.nRoleID = param.get("nRoleID");
        parms.strRoleName = param.get("strRoleName");
        parms.nRoleLevel = param.get("nRoleLevel");
        parms.nVipLevel = param.get("nVipLevel");
        parms.nMoneyNum = param.get("nMoneyNum");
        //检查参数是否有效
        if(parms.strAccount == null || parms.strOrderID == null || parms.strUserParm == null
            || parms.strProductName == null || parms.strProductDesc == null || parms.nBuyAmount == null
            || parms.nProductID == null || parms.nPrice == null || parms.nServerID == null || parms.strServerName == null
            || parms.nRoleID == null || parms.strRoleName == null || parms.nRoleLevel == null || parms.nVipLevel == null
            || parms.nMoneyNum == null)
        {
            return null;
        }
        return parms;
    }
    /**角色信息填充*/
    public RoleExtraInfo ParseRoleExtraInfo(HashMap<String,String> param)
    {
        RoleExtraInfo info = new RoleExtraInfo();
        info.strOper = param.get("strOper");
        info.nServerID = param.get("nServerID");
        info.strServerName = param.get("strServerName");
        info.nRoleID = param.get("nRoleID");
        info.strRoleName = param.get("strRoleName");
        info.nRoleLevel = param.get("nRoleLevel");
        info.nMoneyNum = param.get("nMoneyNum");
        info.nMoneyTB = param.get("nMoneyTB");
        info.nMoneyBind = param.get("nMoneyBind");
        info.nRoleCTime = param.get("nRoleCTime");
        info.nRoleLastEnterTime = param.get("nRoleLastEnterTime");
        info.nRoleOnlineTime = param.get("nRoleOnlineTime");
        info.nRoleLevelIMTime = param.get("nRoleLevelIMTime");
        info.nProfID = param.get("nProfID");
        info.strProfession = param.get("strProfession");
        info.strSex = param.get("strSex");
        info.nPower = param.get("nPower");
        info.nVipLevel = param.get("nVipLevel");
        info.nPartyID = param.get("nPartyID");
        info.strPartyName = param.get("strPartyName");
        // These defaults are applied before the validity check, so these two keys can never cause
        // a rejection.
        if(info.nRoleCTime == null)
        {
            info.nRoleCTime = "0";
        }
        if(info.nRoleLevelIMTime == null)
        {
            info.nRoleLevelIMTime = "0";
        }
        //检查参数是否有效
        if(info.strOper == null || info.nServerID == null  || info.strServerName == null
                || info.nRoleID == null || info.strRoleName == null || info.nRoleLevel == null || info.nMoneyNum == null
                || info.nProfID == null)
        {
            return null;
        }
        return info;
    }

	@Override
	public void login(HashMap<String, String> param, int handler) {
        // Writes into the caller's own map, and that same map is sent back through CallNotify; the
        // handler identifies the request on the receiving side.
        param.put("strErr","not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement,param,handler);
	}

	@Override
	public void logout(HashMap<String, String> param, int handler) {
        param.put("strErr","not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement,param,handler);
	}

	@Override
	public void payProduct(HashMap<String, String> param, int handler) {
        param.put("strErr","not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement,param,handler);
	}

	@Override
	public String getRealOP(String channel, int subID) {
        // For example, channel "abc" and subID 5 return "0|abc|5".
        return  "0|" + channel + "|" + subID;
	}

	@Override
	public boolean initApp(TQApplication app) {
        _app = app;
		return true;
	}

	@Override
	public boolean hasSwitchLogin() {
		return false;
	}

	@Override
	public void switchLogin(HashMap<String, String> param, int handler) {
        param.put("strErr","not implement yet");
        TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement,param,handler);
	}

	@Override
	public void submitExtraData(HashMap<String, String> param, int handler) {
        param.put("strErr","not implement yet");
        TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement,param,handler);
	}

	@Override
	public boolean hasExitWindow() {
		return false;
	}

	@Override
	public void exit(HashMap<String, String> callParms,int handler) {
        // Always succeeds and sends callParms back untouched, so hasExitWindow returning false is
        // paired with an immediate success reply.
        TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, callParms,handler);
	}

	@Override
	public void showAccountCenter(HashMap<String, String> param, int handler) {
        param.put("strErr","not implement yet");
        TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement,param,handler);
	}

	@Override
	public void call(HashMap<String, String> param,int handler) {
        // Echoes the request map with Succeed, whatever command it carries.
        TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, param,handler);
	}

    /**
     * Replies NotImplement in the same way as the other unimplemented operations.
     */
    public void actRegist(HashMap<String, String> param, int handler) {
        param.put("strErr","not implement yet");
        TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement,param,handler);
    }

    @Override
    public void reportRoleInfo(HashMap<String, String> param, int handler) {
        param.put("strErr","not implement yet");
        TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement,param,handler);
    }

    @Override
	public String getSdkName() {
		// Returns null here; subclasses supply their own name.
		return null;
	}
	
	public void writeInfo(String msg){
		Log.i("TQSDK", msg);
	}
	
	public void writeError(String err){
		Log.e("TQSDK", err);
	}
    public TQApplication getApplication()
    {
        // Prefers the app stored by initApp; otherwise the app is fetched from the shared
        // TQUnityContext.
        if(_app != null)
            return _app;
        return TQUnityContext.getInstance().getTQApplication();
    }
    public TQUnityContext getActivity()
    {
        return TQUnityContext.getInstance();
    }

    /**
     * The lifecycle hooks are empty, so a subclass overrides only the ones its SDK needs.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

}
