// Stand-in for the Guopan channel SDK's inner-event observer type.
package com.flamingo.sdk.access;

public interface GPInnerEventObserver {
    void onInnerEvent(int event);
}
