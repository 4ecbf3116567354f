/*
 * Shows the SDK splash screen on a white background; when it stops, opens TQUnityContext and
 * finishes itself so it leaves the back stack.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;
import com.solvarex.play.TQUnityContext;

public class SplashActivity extends SFOnlineSplashActivity
{
	@Override
	public int getBackgroundColor()
	{
		return Color.WHITE;
	}

	@Override
	public void onSplashStop()
	{
		startActivity(new Intent(this, TQUnityContext.class));
		finish();
	}
}
