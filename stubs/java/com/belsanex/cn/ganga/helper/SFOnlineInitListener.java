// Stand-in for the channel SDK's init listener type.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String result, String msg);
}
