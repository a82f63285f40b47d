/*
 * Connects a game SDK base class to QuickSDK. Android lifecycle calls are forwarded to Sdk, login
 * and logout go through User, orders go through Payment, and role and event reports go through
 * User.setGameRoleInfo and Extend.uploadNode. The required order is onApplicationCreate to read
 * the product code and key, then init. init stores the activity and callback, and initSdk
 * registers every notifier before calling Sdk.init. Results come back asynchronously through those
 * notifiers. Two pieces of state are shared across calls: the activity captured in init, and the
 * isSwitchAccount flag, which the switch-account notifier sets and loginCallSuc reads.
 */
package com.dorratia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dorratia.cdk.AbstractSDK;
import com.dorratia.cdk.LoginParams;
import com.dorratia.cdk.common.callback.DorratiaCallback;
import com.dorratia.cdk.entity.PayOrder;
import com.dorratia.cdk.entity.RoleInfo;
import com.dorratia.cdk.report.EventInfo;
import com.dorratia.cdk.report.GameEvent;
import com.dorratia.sdk.R;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONObject;

/**
 * Adapter that routes the Dorratia SDK calls to QuickSDK. The QuickSDK notifiers registered in
 * initSdk translate each channel result into the base class's callbacks.
 */
public class Channel extends AbstractSDK {
    /**
     * Log tag used by every message in this class.
     */
    String TAG = "ht_quick";

    private String quick_product_code;
    private String quick_product_key;

    /**
     * Set true at the start of every switch-account success callback, before its user info is
     * checked. It is read and cleared only in loginCallSuc.
     */
    private boolean isSwitchAccount;

    /**
     * Captured in init. toPay, reportChannel, exit and Sdk.init use this field rather than any
     * activity argument passed to them, so it must be set before those calls.
     */
    Activity activity;

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        // Product code and key are read here and used later by initSdk, so this must run before
        // init.
        quick_product_code = application.getString(R.string.quick_product_code);
        quick_product_key = application.getString(R.string.quick_product_key);
    }

    @Override
    protected void toPay(Activity act, JSONObject payInfo, PayOrder payOrder) {
        // A null payInfo or any exception while building the order reports -995 to dorratiaCallback.
        // If no callback is set, nothing is reported.
        if (payInfo != null) {
            try {
                // Each missing key falls back to a default. For example, an empty payInfo gives
                // serverID "1", levels and balance "0" and partyName "default".
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(payInfo.optString("serverID", "1"));
                gameRoleInfo.setServerName(payInfo.optString("serverName", ""));
                gameRoleInfo.setGameRoleName(payInfo.optString("gameRoleName", ""));
                gameRoleInfo.setGameRoleID(payInfo.optString("gameRoleId", ""));
                gameRoleInfo.setGameUserLevel(payInfo.optString("gameUserLevel", "0"));
                gameRoleInfo.setVipLevel(payInfo.optString("vipLevel", "0"));
                gameRoleInfo.setGameBalance(payInfo.optString("gameBalance", "0"));
                gameRoleInfo.setPartyName(payInfo.optString("partyName", "default"));
                gameRoleInfo.setRoleCreateTime(payInfo.optString("roleCreateTime", ""));

                // count and amount default to 1 and price defaults to 1.0. optInt and optDouble
                // coerce numeric strings, so {"amount":"6"} gives 6, while a non-numeric value
                // falls back to the default.
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(payInfo.optString("cpOrderID", ""));
                orderInfo.setGoodsName(payInfo.optString("goodsName", ""));
                orderInfo.setCount(payInfo.optInt("count", 1));
                orderInfo.setAmount(payInfo.optInt("amount", 1));
                orderInfo.setGoodsID(payInfo.optString("goodsID", ""));
                orderInfo.setGoodsDesc(payInfo.optString("goodsDesc", ""));
                orderInfo.setPrice(payInfo.optDouble("price", 1));
                orderInfo.setExtrasParams(payInfo.optString("extrasParams", ""));
                orderInfo.setCallbackUrl(payInfo.optString("callbackUrl", ""));
                Log.e(TAG, "quick 支付: " + payInfo);
                // The pay outcome arrives later through the PayNotifier registered in initSdk.
                // Only exceptions thrown synchronously while building or starting the order reach
                // the catch below.
                Payment.getInstance().pay(this.activity, orderInfo, gameRoleInfo);

            } catch (Exception e) {
                if (dorratiaCallback != null) {
                    Log.e(TAG, "支付失败" + e.getMessage());
                    dorratiaCallback.onPayResult(-995, "支付失败");
                }
            }

        } else {
            if (dorratiaCallback != null) {
                Log.e(TAG, "支付失败");
                dorratiaCallback.onPayResult(-995, "支付失败");
            }
        }
    }


    @Override
    public void init(Activity activity, DorratiaCallback dorratiaCallback) {
        super.init(activity, dorratiaCallback);
        // Both the activity and the callback are stored before initSdk, because Sdk.init and the
        // notifiers rely on them.
        this.activity = activity;
        this.dorratiaCallback = dorratiaCallback;
        Log.d(TAG, "初始化....");
        this.initSdk();
    }

    @Override
    public void login(Activity activity) {
        // The login call runs on the UI thread. Its result comes back through the LoginNotifier,
        // not as a return value.
        activity.runOnUiThread(() -> User.getInstance().login(activity));
    }

    @Override
    public void reportChannel(Activity activity, int gameStateID, RoleInfo selectRole) {
        Log.i(TAG, gameStateID + "数据上报成功");
        // Only states 2, 3 and 4 are passed to QuickSDK. Any other state ID is logged and then
        // dropped.
        if (gameStateID == 2 || gameStateID == 3 || gameStateID == 4) {
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(selectRole.getAreaId());
            gameRoleInfo.setServerName(selectRole.getAreaName());//游戏大区服务器名称

            gameRoleInfo.setGameRoleName(selectRole.getRoleName());// 游戏角色名称
            gameRoleInfo.setGameRoleID(selectRole.getRoleId());// 游戏角色id

            gameRoleInfo.setVipLevel(String.valueOf(selectRole.getVipGrade()));// 游戏内玩家VIP等级
            gameRoleInfo.setGameBalance(selectRole.getMoneyNum());// 游戏内玩家游戏币数量
            gameRoleInfo.setGameUserLevel(String.valueOf(selectRole.getRoleLevel()));

            gameRoleInfo.setPartyId(selectRole.getFamilyId());// 角色所属帮派ID
            gameRoleInfo.setPartyName(selectRole.getFamilyName());// 角色所属帮派名称

            try {
                // The create time is treated as milliseconds and converted to seconds, e.g.
                // "123456789" becomes 123456. A null or non-numeric value throws, and the catch
                // falls back to the current time in seconds.
                long ld = Long.parseLong(selectRole.getCreateTime()) / 1000;
                gameRoleInfo.setRoleCreateTime(String.valueOf(ld));//角色创建的时间，单位为秒
            } catch (Exception ee) {
                Log.e(TAG, "上报创建时间异常：" + ee.getMessage());
                gameRoleInfo.setRoleCreateTime((System.currentTimeMillis() / 1000) + "");
            }

            //扩展字段
            gameRoleInfo.setGameRolePower(selectRole.getRolePower());// 角色战力值
            gameRoleInfo.setGameRoleGender("");//角色性别
            gameRoleInfo.setPartyRoleId("");
            gameRoleInfo.setPartyRoleName("");
            gameRoleInfo.setProfessionId("");//角色所属职业ID
            gameRoleInfo.setProfession("无");//角色所属职业名称
            gameRoleInfo.setFriendlist("无");//角色的好友关系列表

            // The boolean passed to setGameRoleInfo is true only for state 2. States 3 and 4 pass
            // false.
            if (gameStateID == 2) {
                //创建角色
                User.getInstance().setGameRoleInfo(this.activity, gameRoleInfo, true);
            } else {
                User.getInstance().setGameRoleInfo(this.activity, gameRoleInfo, false);
            }
            Log.d(TAG, "上报到quick信息：" + selectRole);
        }
    }

    @Override
    protected void gameEventReportChannel(Activity activity, RoleInfo roleInfo, EventInfo eventInfo, GameEvent gameEvent) {
        Log.i(TAG, "进入渠道自定义上报事件,eventInfo:" + eventInfo.toString());
        // With no gameEvent, the eventInfo point name and value are uploaded. With a gameEvent,
        // its name and value are uploaded, and eventInfo is used only for logging.
        if (gameEvent == null) {
            Extend.getInstance().uploadNode(activity, eventInfo.getPointName(), eventInfo.getPointValue());
            String strLog = "渠道上报-游戏自定义事件进行上报成功 pointName:" + eventInfo.getPointName() + ",pointValue:" + eventInfo.getPointValue();
            Log.i(TAG, strLog);

        } else {
            Extend.getInstance().uploadNode(activity, gameEvent.getEventName(), gameEvent.getEventValue());
            String strLog = "渠道上报-聚合json配置进行上报成功 eventName:" + gameEvent.getEventName() + ",eventValue:" + gameEvent.getEventValue();
            Log.i(TAG, strLog);
        }
    }

    @Override
    public void logout(Activity activity) {
        User.getInstance().logout(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Back presses go through the same exit flow as an explicit exit call.
        exit(activity);
    }

    /**
     * 渠道自带退出框时交给渠道处理，否则弹出自己的退出确认框
     */
    @Override
    public void exit(Activity activity) {
        Log.i(TAG, "quick 退出");
        // If the channel shows its own exit dialog, its result comes back through the
        // ExitNotifier. Otherwise a local confirm dialog is shown. There, Cancel only dismisses it
        // and OK calls dorratiaCallback.onExit.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(this.activity);
        } else {
            new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", (dialogInterface, i) -> {
                if (dorratiaCallback != null) {
                    dorratiaCallback.onExit();
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Configuration changes, saved state and permission results are not forwarded to QuickSDK.
     * These three overrides are empty.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onResume(Activity activity) {
        // Each lifecycle override passes its call straight to the QuickSDK Sdk singleton.
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onCreate(Activity act, Bundle savedInstanceState) {
        // Only the activity is forwarded, and savedInstanceState is not passed on.
        Sdk.getInstance().onCreate(act);
    }

    @Override
    public void onStart(Activity act) {
        Sdk.getInstance().onStart(act);
    }

    @Override
    public void onRestart(Activity act) {
        Sdk.getInstance().onRestart(act);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void loginCallSuc(LoginParams loginParams) {
        // The base class handling runs first, then the switch-account follow-up, if any, is
        // applied on top.
        super.loginCallSuc(loginParams);
        // isSwitchAccount is set by a channel-side account switch and cleared once that switch's
        // login has gone through onSwitchAccount, so later logins are ordinary ones.
        if (isSwitchAccount) {
            isSwitchAccount = false;
            onSwitchAccount(loginParams);
        }
    }

    /**
     * All notifiers are registered before Sdk.init, so they are in place when initialization
     * begins. Calling this again replaces the registered notifiers and runs init again.
     */
    public void initSdk() {

        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                Log.i(TAG, "渠道初始化成功");
                Channel.this.initCallSuc();
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "初始化失败");
                // The channel's message and trace are not passed on; the base class receives fixed
                // text.
                Channel.this.initCallFail("初始化失败");
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "登录成功");
                // On success, the base class receives a JSON object holding uid, token and
                // channelId, where channelId is the integer returned by Extend.getChannelType.
                if (userInfo != null) {

                    try {
                        int cId = Extend.getInstance().getChannelType();
                        JSONObject loginCallBack = new JSONObject();
                        loginCallBack.put("uid", userInfo.getUID());
                        loginCallBack.put("token", userInfo.getToken());
                        loginCallBack.put("channelId", cId);
                        Channel.this.loginSuccess(loginCallBack);
                        Log.d(TAG, "platformUid:" + userInfo.getPlatformUid());
                    } catch (Exception e) {
                        Log.d(TAG, "渠道登录异常");
                        Channel.this.loginCallFail("渠道登录失败: UserInfo null");
                    }
                } else {
                    Log.d(TAG, "渠道登录异常");
                    Channel.this.loginCallFail("渠道登录失败: UserInfo null");
                }
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "登录取消");
                // A cancelled login is reported with an empty message.
                Channel.this.loginCallCancel("");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.d(TAG, "登录异常,message:" + message);
                Channel.this.loginCallFail("渠道登录失败,message:" + message);
            }
        });

        //注销回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "注销成功");
                // Only a successful logout reaches the base class. Failures are logged and nothing
                // else happens.
                Channel.this.onLogoutCall();
            }

            @Override
            public void onFailed(String error_code, String error_msg) {
                Log.e(TAG, "注销失败，message:" + error_code + ", trace:" + error_msg);
            }
        });

        //切换帐号
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "切换账号成功");
                // The flag is set even when userInfo turns out to be null below. Only loginCallSuc
                // clears it.
                Channel.this.isSwitchAccount = true;
                if (userInfo != null) {
                    try {
                        int cId = Extend.getInstance().getChannelType();
                        JSONObject loginCallBack = new JSONObject();
                        loginCallBack.put("uid", userInfo.getUID());
                        loginCallBack.put("token", userInfo.getToken());
                        loginCallBack.put("channelId", cId);
                        // A switched account is reported through loginSuccess with the same JSON
                        // shape as a normal login.
                        Channel.this.loginSuccess(loginCallBack);
                    } catch (Exception e) {
                        Log.e(TAG, "切换账号异常");
                        // Any failure while handling the switched account is reported to the base
                        // class as a logout.
                        Channel.this.onLogoutCall();
                    }
                } else {
                    Log.e(TAG, "切换账号失败，UserInfo null");
                    Channel.this.onLogoutCall();
                }
            }


            @Override
            public void onCancel() {
                // A cancelled switch is only logged, so the current session stays as it is.
                Log.d(TAG, "切换账号取消");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "切换账号失败，message：" + message + " ,trace :" + trace);
                // A failed switch is also treated as a logout.
                Channel.this.onLogoutCall();
            }


        });

        //支付回调
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.d(TAG, "支付成功");
                // The SDK order ID, the CP order ID and the extras are not passed on; only fixed
                // text reaches payCallSuc.
                Channel.this.payCallSuc("支付成功");
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(TAG, "支付取消");
                // The cancelled cpOrderID is not forwarded.
                Channel.this.payCallCancel("支付取消");
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                // All three values are passed to payCallFail.
                String desc = "支付失败" + ",cpOrderID : " + cpOrderID + " ,message: " + message + " ,trace: " + trace;
                Log.e(TAG, desc);
                Channel.this.payCallFail(desc);
            }
        });

        //退出回调
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "退出成功");
                // An exit confirmed through the channel's own dialog reaches the base class as
                // onExitCall. An exit failure is only logged.
                Channel.this.onExitCall();
            }

            @Override
            public void onFailed(String error_code, String error_msg) {
                Log.e(TAG, "退出失败,message:" + error_code);
            }
        });

        // Uses the activity stored in init and the code and key read in onApplicationCreate. If
        // onApplicationCreate did not run first, both values are null here.
        Sdk.getInstance().init(activity, quick_product_code, quick_product_key);
    }
}
