/*
 * Starts the app the way a phone does, from the manifest's launcher intent, and follows it to the
 * Unity activity. The launcher class is read from the package manager's launch intent rather than
 * named, so the test does not depend on the splash class name. After two seconds of main-looper
 * time the splash must have finished and started TQUnityContext. That activity must show a
 * UnityPlayer as the first child of its content view, and its SDK adapter must report init
 * succeeded.
 */
package com.solvarex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.solvarex.sdk.SdkYiJie;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from the manifest's launcher activity, as a phone would start it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherSplashStartsTheUnityActivityWithTheSdkInitialised() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TQApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // If the splash waits longer than two seconds before moving on, the assertions below fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TQUnityContext.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch the started intent, so the activity is built by hand from
        // the recorded intent.
        TQUnityContext unity = Robolectric.buildActivity(TQUnityContext.class, next).setup().get();
        ViewGroup content = unity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(((SdkYiJie) unity.getSdk()).m_bInitSucceed);
    }
}
