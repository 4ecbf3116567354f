/*
 * Hosts GuopanActivityStub under Robolectric the way the channel host does: it registers the init
 * listener first, then makes the IActivityStub calls. Each call into the Guopan API shows as an
 * info line under tag "guopan", so the tests compare those lines in order. Warnings mark calls
 * that did not get through. The initialized flag and the listener slot are static, so @Before
 * resets both before each test.
 */
package com.belsanex.cn.ganga.guopan.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The plug-in, hosted as the channel SDK's host would: listener handed in, then the IActivityStub calls. */
@RunWith(RobolectricTestRunner.class)
public class GuopanActivityStubTest {
    /**
     * Collects the result argument of every listener callback, so a test can prove that none
     * arrived.
     */
    private final List<String> told = new ArrayList<>();
    private final GuopanActivityStub stub = new GuopanActivityStub();
    private Activity activity;

    @Before
    public void host() {
        // The flag is static and outlives a test; without this reset the next test could start
        // already initialized.
        GuopanActivityStub.initialized = false;
        InitListenerFactory.setInitListener((result, msg) -> told.add(result));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Activity setup may log, so the log is cleared to count only the test's own calls.
        ShadowLog.clear();
    }

    /** What reached the Guopan API (info lines) or was only warned of (warn lines). */
    private static List<String> logged(int level) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("guopan"))
            if (item.type == level)
                lines.add(item.msg);
        return lines;
    }

    @Test
    public void onCreateInitsFiftyMillisLaterThenForwardsTheLifecycle() {
        stub.onCreate(activity);
        // Nothing reaches the API during onCreate itself, because init is posted to run later.
        assertTrue(logged(Log.INFO).isEmpty());
        // Advancing the main looper by 50 ms runs the posted InitTask.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // The order is checked too: logging switched off, then onCreate, then initSdk with the
        // config's id and key, and last the inner-event observer being registered.
        assertEquals(List.of("setLogOpen false", "onCreate " + activity,
                "initSdk YOUR_GUOPAN_APP_ID YOUR_GUOPAN_APP_KEY", "setSDKInnerEventObserver " + InnerEventObserver.class.getName()),
                logged(Log.INFO));
        assertTrue(GuopanActivityStub.isInitialized());

        // Clearing here leaves only the lifecycle forwards for the next check.
        ShadowLog.clear();
        stub.onResume(activity);
        stub.onPause(activity);
        stub.onStop(activity);
        stub.onRestart(activity);
        stub.onActivityResult(activity, 1, 2, null);
        // onNewIntent takes no activity, yet its line names the activity that onCreate stored.
        stub.onNewIntent(new Intent());
        stub.onDestroy(activity);
        assertEquals(List.of("onResume " + activity, "onPause " + activity, "onStop " + activity,
                "onRestart " + activity, "onActivityResult 1 2", "onNewIntent " + activity, "onDestroy " + activity),
                logged(Log.INFO));
    }

    @Test
    public void initResultsTellNoListenerWhileTheRequiredClassStaysUnread() {
        // handleInitResult is called directly, so the activity that onCreate would have stored is
        // set by hand.
        stub.activity = activity;
        // A code of 2 leaves the stub uninitialized, and the later code of 0 sets it.
        GuopanActivityStub.handleInitResult(stub, 2);
        assertFalse(GuopanActivityStub.isInitialized());
        GuopanActivityStub.handleInitResult(stub, 0);
        assertTrue(GuopanActivityStub.isInitialized());

        // Neither result reaches the listener, because the class looked up for the call is not
        // found. Each result leaves only a warning, two in all, and the first ends in " not
        // found".
        assertTrue(told.isEmpty());
        List<String> warned = logged(Log.WARN);
        assertEquals(2, warned.size());
        assertTrue(warned.get(0).endsWith(" not found"));
    }
}
