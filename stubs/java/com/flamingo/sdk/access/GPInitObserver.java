// Stand-in for the Guopan channel SDK's init observer type.
package com.flamingo.sdk.access;

public interface GPInitObserver {
    void onInitFinish(int code);
}
