/*
 * Static slot for the host's SFOnlineInitListener, set by the host and read later. It holds only
 * the most recent listener, and it is null until set.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

/**
 * Keeps the init listener that the plug-in's host hands in.
 */
public final class InitListenerFactory {
    private static SFOnlineInitListener initListener;

    public static void setInitListener(SFOnlineInitListener listener) {
        initListener = listener;
    }

    public static SFOnlineInitListener getInitListener() {
        return initListener;
    }
}
