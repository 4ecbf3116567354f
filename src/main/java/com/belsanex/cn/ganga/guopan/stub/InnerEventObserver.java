/*
 * Observes the SDK's inner events and only logs each event code at info level under tag "guopan".
 * The stub passed to the constructor is ignored.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.flamingo.sdk.access.GPInnerEventObserver;

/**
 * The inner-event observer: logs each event that the SDK raises.
 */
final class InnerEventObserver implements GPInnerEventObserver {
    InnerEventObserver(GuopanActivityStub stub) {
    }

    @Override
    public void onInnerEvent(int event) {
        Log.i("guopan", "inner event " + event);
    }
}
