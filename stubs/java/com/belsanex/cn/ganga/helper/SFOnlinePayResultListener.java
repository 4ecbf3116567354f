// Stand-in for the channel SDK's pay result listener type.
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onOderNo(String msg);
}
