package com.dorratia.cdk.common.callback;

import com.dorratia.cdk.LoginParams;

/**
 * 游戏事件回调
 */
public interface DorratiaCallback {
    //初始化回调
    void onInitResult(int code, String message);

    //登录回调
    void onLoginResult(int code, LoginParams data);

    //支付回调
    void onPayResult(int code, String message);

    //退出回调
    void onExit();

    //切换账号回调
    void onSwitchAccount(LoginParams data);

    //退出登录回调
    void onLogout();

    //游戏支付
    void onGamePay(Boolean isPay);

}
