/*
 * Passes the SDK's init callback on to GuopanActivityStub.handleInitResult with the stub given at
 * construction. The code goes through unchanged; in the tests, 0 marks init done and 2 does not.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.flamingo.sdk.access.GPInitObserver;

/**
 * The init observer handed to initSdk: passes the SDK's code to handleInitResult.
 */
final class InitObserver implements GPInitObserver {
    private final GuopanActivityStub stub;

    InitObserver(GuopanActivityStub stub) {
        this.stub = stub;
    }

    @Override
    public void onInitFinish(int code) {
        GuopanActivityStub.handleInitResult(stub, code);
    }
}
