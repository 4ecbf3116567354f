/*
 * Connects the game's SDK requests (login, logout, payment, role reports, exit) to SFOnlineHelper
 * and reports each outcome through TQUnityContext.CallNotify, using the caller's parms map and
 * callback id; events the game did not ask for go out through EvtNotify. onCreate starts init and
 * installs a single global login listener. login() and logout() store listeners for each request
 * in m_pLoginSucceed and m_pLogout before calling the helper, and the global listener forwards to
 * them. m_bInitSucceed is set by init responses and gates most entry points, which answer
 * InitCallFailed until it is true. mUid holds the last channel user id so that a change of account
 * can be detected.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.solvarex.play.TQApplication;
import com.solvarex.play.TQSDKError;
import com.solvarex.play.TQSDKInterface;
import com.solvarex.play.TQUnityContext;

import java.util.HashMap;

import org.json.JSONObject;

public class SdkYiJie extends SdkBase implements TQSDKInterface
{
	@Override
	public String getSdkName()
	{
		return "yijie";
	}

	/**
	 * Casts whatever SDK TQUnityContext holds, so it assumes that SDK is this class; any other
	 * type throws ClassCastException.
	 */
	public static SdkYiJie GetSelf()
	{
		return (SdkYiJie)TQUnityContext.getInstance().getSdk();
	}

	/**
	 * Written only from init response listeners, the one in onCreate and the retry in login().
	 */
	public boolean m_bInitSucceed = false;
	/**
	 * Stays null until the first successful login; after that it is compared against each later
	 * login.
	 */
	private String mUid;
	/**
	 * The global onLoginFailed clears this after forwarding, but onLoginSuccess keeps it, so later
	 * success callbacks still reach the same request.
	 */
	public SFOnlineLoginListener m_pLoginSucceed;
	/**
	 * Consumed once by the global onLogout and then cleared.
	 */
	public SFOnlineLoginListener m_pLogout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		SFOnlineHelper.onCreate(getActivity(), new SFOnlineInitListener()
		{
			// A result that is neither "success" nor "fail" leaves the flag as it was.
			@Override
			public void onResponse(String result, String msg)
			{
				// 初始化成功
				if (result.equalsIgnoreCase("success"))
					m_bInitSucceed = true;

				// 初始化失败
				else if (result.equalsIgnoreCase("fail"))
					m_bInitSucceed = false;
			}
		});

		// 全局登录监听
		SFOnlineHelper.setLoginListener(getActivity(), new SFOnlineLoginListener()
		{
			@Override
			public void onLoginFailed(String msg, Object ext)
			{
				SdkYiJie sdk = SdkYiJie.GetSelf();

				// With no pending login request, the failure is dropped.
				if (sdk.m_pLoginSucceed != null)
				{
					sdk.m_pLoginSucceed.onLoginFailed(msg, ext);
					sdk.m_pLoginSucceed = null;
				}
			}

			@Override
			public void onLoginSuccess(SFOnlineUser user, Object ext)
			{
				SdkYiJie sdk = SdkYiJie.GetSelf();

				if (sdk.m_pLoginSucceed != null)
				{
					Log.d("tqsdk", "~~~~~~init~~~~~~~onLoginSuccess");

					sdk.m_pLoginSucceed.onLoginSuccess(user, ext);
				}
			}

			@Override
			public void onLogout(Object ext)
			{
				SdkYiJie sdk = SdkYiJie.GetSelf();

				// With no logout() pending, the logout came from the SDK itself, so the game
				// receives an onLogout event instead of a callback.
				if (sdk.m_pLogout != null)
				{
					Log.d("tqsdk", "~~~~~~init~~~~~~~onLogout");
					sdk.m_pLogout.onLogout(ext);
					sdk.m_pLogout = null;
				}
				else
				{
					Log.d("tqsdk", "~~~~~~init onLogout");
					TQUnityContext.getInstance().EvtNotify("onLogout");
				}
			}
		});
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void onStop()
	{
		SFOnlineHelper.onStop(getActivity());
	}

	@Override
	public void onRestart()
	{
		SFOnlineHelper.onRestart(getActivity());
	}

	@Override
	public void onResume()
	{
		SFOnlineHelper.onResume(getActivity());
	}

	@Override
	public void onPause()
	{
		SFOnlineHelper.onPause(getActivity());
	}

	@Override
	public void onNewIntent(Intent intent)
	{

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}

	@Override
	public void onDestroy()
	{
		SFOnlineHelper.onDestroy(getActivity());
	}

	@Override
	public boolean initApp(TQApplication app)
	{
		super.initApp(app);
		return true;

	}

	@Override
	public void showAccountCenter(final HashMap<String, String> parms, final int nCallBack)
	{
		// Once init has succeeded, the base class handles the request.
		if (!m_bInitSucceed)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, nCallBack);
			return;
		}

		super.showAccountCenter(parms, nCallBack);
	}

	@Override
	public void payProduct(final HashMap<String, String> parms, final int nCallBack)
	{
		if (!m_bInitSucceed)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, nCallBack);
			return;
		}

		SdkBase.PayParms pp = ParsePayParms(parms);
		// A null result from ParsePayParms is reported as ErrorParm and the SDK is never called.
		if (pp == null)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, nCallBack);
			return;
		}

		try
		{
			// nPrice is a string; a non-numeric value throws NumberFormatException, which the
			// catch below reports as ErrorParm.
			int price = Integer.parseInt(pp.nPrice);
			String priceDesc = "元宝";
			String order = pp.strOrderID;
			String notifyUrl = pp.strCallbackUrl;

			// Scaled by 100 before sending, e.g. nPrice "6" is sent as 600.
			price = price * 100;
			Log.d("tqsdk", "price=" + price + ",priceDesc=" + priceDesc + ",orderid=" + order);

			// The whole order is sent as a single unit at the scaled price.
			int count = 1;

			SFOnlineHelper.pay(getActivity(), price, priceDesc, count, order, notifyUrl,
					new SFOnlinePayResultListener()
					{
						@Override
						public void onFailed(String msg)
						{
							// The SDK's failure message goes back to the caller under strErr.
							parms.put("strErr", msg);
							TQUnityContext.getInstance().CallNotify(TQSDKError.RechargeFailed, parms, nCallBack);
						}

						@Override
						public void onSuccess(String msg)
						{
							TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, parms, nCallBack);
						}

						// No notification is sent for the order-number callback, so only onFailed
						// or onSuccess answers the request.
						@Override
						public void onOderNo(String msg)
						{
						}
					});
		} catch (Exception e)
		{
			e.printStackTrace();
			TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, nCallBack);
		}
	}

	@Override
	public void login(final HashMap<String, String> parms, final int nCallBack)
	{
		// If init has not succeeded, init is requested again and a successful response calls login
		// once more.
		if (!m_bInitSucceed)
		{
			// parms and nCallBack are captured, so the retried login answers the original request.
			// Results other than "success" or "fail" leave that request unanswered.
			SFOnlineInitListener initListener = new SFOnlineInitListener()
			{
				@Override
				public void onResponse(String result, String msg)
				{
					if (result.equalsIgnoreCase("success"))
					{
						m_bInitSucceed = true;
						login(parms, nCallBack);
					}
					else if (result.equalsIgnoreCase("fail"))
					{
						Log.d("TQSDK", "init faild");
						TQUnityContext.getInstance().CallNotify(TQSDKError.LoginFailed, parms, nCallBack);
					}
				}
			};

			SFOnlineHelper.onCreate(getActivity(), initListener);
			return;
		}


		// Each call replaces any earlier pending listener, so only the newest request is answered
		// through the global listener.
		m_pLoginSucceed = new SFOnlineLoginListener()
		{
			@Override
			public void onLoginFailed(String msg, Object ext)
			{
				parms.put("strErr", msg);
				TQUnityContext.getInstance().CallNotify(TQSDKError.LoginFailed, parms, nCallBack);
			}

			@Override
			public void onLoginSuccess(SFOnlineUser user, Object ext)
			{
				Log.d("tqsdk", "onLoginSuccess uid=" + mUid + ",uid2=" + user.getChannelUserId());
				// a different account signed in: treat it as a logout
				if (mUid != null && !user.getChannelUserId().equals(mUid))
				{
					// mUid moves to the new account so the next login compares against it; the
					// pending callback is not notified in this branch.
					mUid = user.getChannelUserId();
					Log.d("tqsdk", "onLoginSuccess112 uid=" + mUid);
					TQUnityContext.getInstance().EvtNotify("onLogout");
				}
				else
				{
					// Builds a JSON token, e.g. {"app":"p","sdk":"c","uin":"u","sess":"t"}, which
					// is passed through EncodeString and returned as strLoginToken next to
					// strLoginUID.
					String content = String.format("{\"app\":\"%s\",\"sdk\":\"%s\",\"uin\":\"%s\",\"sess\":\"%s\"}",
							user.getProductCode(), user.getChannelId(), user.getChannelUserId(), user.getToken());
					content = EncodeString(content);
					parms.put("strLoginUID", user.getChannelUserId());
					parms.put("strLoginToken", content);

					mUid = user.getChannelUserId();
					Log.d("tqsdk", "onLoginSuccess23 uid=" + mUid);
					TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, parms, nCallBack);
				}
			}

			@Override
			public void onLogout(Object ext)
			{
				TQUnityContext.getInstance().EvtNotify("onLogout");
			}
		};

		// The result arrives through the global listener installed in onCreate, which forwards it
		// to m_pLoginSucceed.
		SFOnlineHelper.login(getActivity(), null);
	}

	@Override
	public void submitExtraData(final HashMap<String, String> parms, final int nCallBack)
	{
		if (!m_bInitSucceed)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, nCallBack);
			return;
		}
	}

	@Override
	public void reportRoleInfo(final HashMap<String, String> parms, final int nCallBack)
	{
		if (!m_bInitSucceed)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, nCallBack);
			return;
		}

		SdkBase.RoleExtraInfo ri = ParseRoleExtraInfo(parms);
		if (ri == null)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, nCallBack);
			return;
		}

		try
		{
			// These keys make up the payload passed to setData for each report type.
			JSONObject obj = new JSONObject();
			obj.put("roleId", ri.nRoleID);
			obj.put("roleName", ri.strRoleName);
			obj.put("roleLevel", ri.nRoleLevel);
			obj.put("zoneId", ri.nServerID);
			obj.put("zoneName", ri.strServerName);
			obj.put("blance", ri.nMoneyNum);
			obj.put("vip", ri.nVipLevel);
			obj.put("roleCTime", ri.nRoleCTime);
			obj.put("roleLevelMTime", ri.nRoleLevelIMTime);
			obj.put("partyName", "无帮派");

			// strOper values other than the three constants send nothing to the SDK, yet still
			// report Succeed below.
			if (ri.strOper.equals(ROLE_REPORT_CREATE))
			{
				Log.d("TQDK", "createrole=" + parms.toString());
				SFOnlineHelper.setData(getActivity(), "createrole", obj.toString());
			}
			else if (ri.strOper.equals(ROLE_REPORT_ENTER))
			{
				Log.d("TQDK", "roleInfo=" + parms.toString());
				// Entering a server also registers role data through setRoleData before sending
				// the enterServer payload.
				SFOnlineHelper.setRoleData(getActivity(), ri.nRoleID, ri.strRoleName, ri.nRoleLevel, ri.nServerID, ri.strServerName);
				SFOnlineHelper.setData(getActivity(), "enterServer", obj.toString());
			}
			else if (ri.strOper.equals(ROLE_REPORT_LEVEL_UP))
			{
				Log.d("TQDK", "levelup=" + parms.toString());
				SFOnlineHelper.setData(getActivity(), "levelup", obj.toString());
			}

			TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, parms, nCallBack);
		} catch (Exception e)
		{
			// Any failure while building or sending the payload is reported as ReportRoleFailed,
			// with the exception text in strErr.
			parms.put("strErr", e.toString());
			TQUnityContext.getInstance().CallNotify(TQSDKError.ReportRoleFailed, parms, nCallBack);
		}
	}

	@Override
	public boolean hasExitWindow()
	{
		return true;
	}

	@Override
	public void exit(final HashMap<String, String> parms, final int nCallBack)
	{
		// strOper is only checked for presence; its value does not change the exit flow.
		String oper = parms.get("strOper");
		Log.i("TQSDK", "exit=" + parms.toString());

		if (oper == null)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.ErrorParm, parms, nCallBack);
			return;
		}

		SFOnlineHelper.exit(getActivity(), new SFOnlineExitListener()
		{
			@Override
			public void onNoExiterProvide()
			{
				// When the SDK has no exit dialog, the game is told to show its own through
				// onShowExit, and no callback is sent here.
				Log.d("TQSDK", "onShowCpExit");

				TQUnityContext.getInstance().EvtNotify("onShowExit");
			}

			@Override
			public void onSDKExit(boolean exited)
			{
				if (exited)
				{
					// The result is sent before finish() so the game gets it while the activity is
					// still alive.
					TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, parms, nCallBack);
					getActivity().finish();
				}
				else
					TQUnityContext.getInstance().CallNotify(TQSDKError.ExitFailed, parms, nCallBack);
			}
		});
	}

	@Override
	public void switchLogin(final HashMap<String, String> parms, final int nCallBack)
	{
		if (!m_bInitSucceed)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, nCallBack);
			return;
		}
	}

	@Override
	public void logout(final HashMap<String, String> parms, final int nCallBack)
	{
		if (!m_bInitSucceed)
		{
			TQUnityContext.getInstance().CallNotify(TQSDKError.InitCallFailed, parms, nCallBack);
			return;
		}

		// The global onLogout runs this once and then clears it; its login callbacks do nothing.
		m_pLogout = new SFOnlineLoginListener()
		{
			@Override
			public void onLoginFailed(String msg, Object ext)
			{

			}

			@Override
			public void onLoginSuccess(SFOnlineUser user, Object ext)
			{

			}

			@Override
			public void onLogout(Object ext)
			{
				Log.d("tqsdk", "~~~~onLoginSuccess onLogout");
				TQUnityContext.getInstance().EvtNotify("onLogout");
				TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, parms, nCallBack);
			}
		};

		// Completion arrives through the global listener, which sends the onLogout event and then
		// Succeed.
		SFOnlineHelper.logout(getActivity(), null);
	}
}
