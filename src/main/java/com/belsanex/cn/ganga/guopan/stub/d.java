package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;

/**
 * Posted by GuopanActivityStub.onCreate: runs init with the activity.
 */
final class d implements Runnable {
    private final GuopanActivityStub stub;
    private final Activity activity;

    d(GuopanActivityStub stub, Activity activity) {
        this.stub = stub;
        this.activity = activity;
    }

    @Override
    public void run() {
        stub.init(activity);
    }
}
