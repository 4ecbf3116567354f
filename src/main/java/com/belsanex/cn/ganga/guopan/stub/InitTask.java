/*
 * A Runnable that calls stub.init with the activity captured at construction. The tests show it
 * runs on the main looper 50 ms after onCreate, not inside it.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;

/**
 * Posted by GuopanActivityStub.onCreate: runs init with the activity.
 */
final class InitTask implements Runnable {
    private final GuopanActivityStub stub;
    private final Activity activity;

    InitTask(GuopanActivityStub stub, Activity activity) {
        this.stub = stub;
        this.activity = activity;
    }

    @Override
    public void run() {
        stub.init(activity);
    }
}
