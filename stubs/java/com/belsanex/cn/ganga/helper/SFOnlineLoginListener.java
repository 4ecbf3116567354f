// Stand-in for the channel SDK's login listener type.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
    void onLoginSuccess(SFOnlineUser user, Object ext);

    void onLoginFailed(String msg, Object ext);

    void onLogout(Object ext);
}
