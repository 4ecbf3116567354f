/*
 * Runs a UnityPlayer inside a NativeActivity. Loading the class loads two native libraries.
 * onCreate then sets up the voice engine, hands the asset manager to native code, builds the
 * player and makes it the window's content view. Lifecycle callbacks and input events are
 * forwarded to mUnityPlayer, mostly after the super call. onCreate must run before any other
 * callback, because every other method dereferences mUnityPlayer without a null check.
 */
package com.solvarex.play;

import android.app.NativeActivity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity
{
	static{
		// Both libraries load once, when the class is initialized, so the native load method is
		// bound before onCreate calls it.
		System.loadLibrary("GCloudVoice");
		System.loadLibrary("Core");
	}
	public static native void load(AssetManager mgr);
	/**
	 * Only the first onCreate sets this; a later activity instance leaves it pointing at the first
	 * one.
	 */
	public static UnityPlayerNativeActivity mInstance;
	
	protected UnityPlayer mUnityPlayer;

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go straight to the player; other key events pass through
		// super, which routes them to onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		if(mInstance == null)
		{
			mInstance = this;
		}
		Log.i("TQSDK", "$UnityPlayer onCreate tid:" + android.os.Process.myTid());
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		Log.i("TQSDK", "$init gcloud voice engine");
		GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
		
		Log.i("TQSDK", "$java set AssetManager to libCore");
		load(this.getResources().getAssets());
		
		FileOperate.contex = getApplicationContext();
		// Gives back the window surface that NativeActivity takes, so the UnityPlayer view can
		// render into its own surface.
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		Log.i("tqsdk","$begin construct UnityPlayer");
		this.mUnityPlayer = new UnityPlayer(this);
		// The setting defaults to true, so the window goes fullscreen unless the player settings
		// explicitly store false.
		if (this.mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.i("tqsdk","$set UnityPlayer to content view");
		setContentView(this.mUnityPlayer);
		this.mUnityPlayer.requestFocus();
	}

	protected void onDestroy()
	{
		// The player is shut down before the activity's own teardown runs.
		this.mUnityPlayer.quit();
		super.onDestroy();
	}

	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return this.mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return this.mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return this.mUnityPlayer.injectEvent(event);
	}

	protected void onPause()
	{
		super.onPause();
		this.mUnityPlayer.pause();
	}

	protected void onResume()
	{
		super.onResume();
		this.mUnityPlayer.resume();
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		return this.mUnityPlayer.injectEvent(event);
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		this.mUnityPlayer.windowFocusChanged(hasFocus);
	}
}
