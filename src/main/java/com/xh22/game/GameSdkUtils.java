/*
 * Connects the game script running in the Egret native player to the Dorratia account and payment
 * SDK, keeping all state in static fields that SDK callbacks and script handlers share. init
 * registers one SDK callback whose results (login, account switch, logout, payment, payment
 * availability) are wrapped as key/data JSON and pushed to the script through sendToGame.
 * initEgretNative registers the script-facing interfaces, and receiveGameMsgHandler routes each
 * sendToNative message to login, pay, report, cache, link or clipboard helpers. Login needs both
 * the script's request (calledLogin) and the SDK's credentials (loginData), and whichever arrives
 * second sends the login message.
 */
package com.xh22.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dorratia.cdk.AbstractSDK;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.cdk.LoginParams;
import com.dorratia.cdk.common.callback.DorratiaCallback;
import com.dorratia.cdk.entity.PayOrder;
import com.dorratia.cdk.entity.RoleInfo;
import com.dorratia.cdk.report.EventInfo;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge between the Dorratia SDK and the Egret runtime. All state is static and shared. Game
 * messages in both directions are JSON objects of the form {"key": ..., "data": {...}}, with
 * "data" optional.
 */
class GameSdkUtils {
    private static String TAG = "[GameSdkUtils]";
    private static String SEND_TAG = "[NativeToGame]";
    private static String RECEIVE_TAG = "[GameToNative]";

    /**
     * Set by onDestroy and read by sendToGame, which can run on SDK callback threads, so volatile
     * makes the write visible there.
     */
    public static volatile boolean isDestroyed; //已销毁状态
    /**
     * Set by init and cleared by onDestroy; most helpers use it directly, so they expect init to
     * have run and onDestroy not yet.
     */
    public static MainActivity content; //上下文
    /**
     * Set by initEgretNative and cleared by onDestroy; while it is null, sendToGame drops every
     * message.
     */
    public static EgretNativeAndroid egretNative;  //egret核心对象

    /**
     * sendToNative and sendToSave are the interface names registered for the script to call, and
     * sendToJS is the name invoked to push messages back to it.
     */
    public static String SEND_TO_NATIVE = "sendToNative";
    public static String SEND_TO_SAVE = "sendToSave";
    public static String SEND_TO_JS = "sendToJS";
    /**
     * If it is already non-null when SDK init succeeds, the activity's Egret player is started
     * from the init callback; its values are also copied into every login payload, as an empty
     * array when null.
     */
    public static int[] textureFormats;

    /**
     * Becomes true only on an init result of 0; until then a login request from the script only
     * sets reqLogin.
     */
    public static Boolean htOpenSDK_Inited = false;
    /**
     * Records that the script asked to log in while htOpenSDK_Inited was still false.
     */
    public static Boolean reqLogin = false;
    /**
     * True once the login message has reached the script; it blocks repeat gameLogin calls and
     * gates gameLogout, and it is cleared on account switch, SDK logout and logout().
     */
    public static Boolean logined = false;
    /**
     * Set when an SDK login is cancelled or fails; nothing is sent to the script in those cases.
     */
    public static Boolean reLogin = false;
    /**
     * Credentials waiting for the script to ask for login; filled by loginToGame when calledLogin
     * is false and by onSwitchAccount, and set back to null once sent.
     */
    public static JSONObject loginData = null;
    /**
     * True from gameLogin until the login message is actually sent, so a later SDK login result
     * knows it may send at once.
     */
    public static Boolean calledLogin = false;
    /**
     * 初始化GameSdkUtils
     *
     * @param activity MainActivity
     */
    public static void init(final MainActivity activity) {
        // Stored before the SDK init call because every callback below reaches the activity
        // through this field.
        content = activity;
        //设置debug
        DorratiaOpenSDK.getInstance().setDebug(ComConst.isDebug);
        //初始化SDK
        DorratiaOpenSDK.getInstance().init(activity, new DorratiaCallback() {
            @Override
            public void onInitResult(int statusCode, String resultJson) {
                // The player is started from here only if textureFormats has already been filled
                // in; otherwise only the flag records that the SDK is ready.
                if (statusCode == 0) {
                    htOpenSDK_Inited = true;
                    if (textureFormats != null) {
                        content.initEgretNative();
                    }
                    Log.i("DorratiaOpenSDK", "!!! init success");
                } else {
                    Log.i("DorratiaOpenSDK", "!!! init fail");
                }
            }

            @Override
            public void onLoginResult(int statusCode, LoginParams loginParams) {
                //登录回调 -997登录成功 -998取消登录 其他为登录失败
                if (statusCode == -997) {
                    // convertLoginData also stores the open ids in ComConst; loginToGame then
                    // either sends the payload now or parks it until the script asks.
                    JSONObject loginData = convertLoginData(loginParams);
                    loginToGame(loginData);
                } else if (statusCode == -998) {
                    Log.i("DorratiaOpenSDK", "login cancel");
                    reLogin = true;
                } else {
                    reLogin = true;
                    Log.i("DorratiaOpenSDK", "login fail");
                }
            }

            @Override
            public void onSwitchAccount(LoginParams loginParams) {
                //切换账号回调
                Log.i("DorratiaOpenSDK", "switchAccount success");
                // Because loginData is refilled here, the script's next gameLogin call sends these
                // credentials without opening the SDK login again.
                logined = false;
                content.showLoadingView();
                loginData = convertLoginData(loginParams);
                sendToGame(SendKey.switchAccount, null);
            }

            @Override
            public void onLogout() {
                //退出登录回调
                logined = false;
                Log.i("DorratiaOpenSDK", "logout success");
                // Sends the same switchAccount key as an account switch, but loginData is not
                // refilled here, so a later gameLogin opens the SDK login unless earlier
                // credentials are still parked.
                content.showLoadingView();
                sendToGame(SendKey.switchAccount, null);
            }

            @Override
            public void onPayResult(int statusCode, String message) {
                //支付回调 -996支付成功 -994取消支付 其他为支付失败
                if (statusCode == -996) {
                    Log.i("DorratiaOpenSDK", "pay success");
                } else if (statusCode == -994) {
                    Log.i("DorratiaOpenSDK", "pay cancel");
                } else {
                    Log.i("DorratiaOpenSDK", "pay fail");
                }
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    // Only -996 maps to resCode 1; cancel and every failure code both map to 0, so
                    // the script cannot tell them apart.
                    data.put("resCode", statusCode == -996 ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When building the payload fails, the script receives no pay message at all.
                    data = null;
                }
                if (data != null) {
                    sendToGame(SendKey.pay, data);
                }
            }

            @Override
            public void onExit() {
                //退出游戏回调
                Log.i("DorratiaOpenSDK", "exit success");
                content.exitGame();
            }

            @Override
            public void onGamePay(final Boolean isPay) {
                //是否开启游戏支付回调
                Log.i("DorratiaOpenSDK", "isPay:" + isPay);
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    data.put("isGamePay", isPay ? 1 : 0);
                } catch (JSONException e) {
                    Log.d(TAG, e.getMessage());
                }
                if (data != null && content != null) {
                    final JSONObject finalData = data;
                    // Posted to the UI thread, so this reply reaches sendToGame on the UI thread
                    // rather than on the thread that delivered the callback.
                    content.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendToGame(SendKey.chargeopen, finalData);
                        }
                    });
                }
            }
        });
    }

    /**
     * 转换登录数据
     *
     * @param loginParams LoginParams
     * @return JSONObject
     */
    private static JSONObject convertLoginData(LoginParams loginParams) {
        Log.i("DorratiaOpenSDK", "login success");
        // Stored globally because gameReport reads these ids later to fill RoleInfo.
        ComConst.openId = loginParams.getOpenId();
        ComConst.snOpenId = loginParams.getSnOpenId();
        Log.i("DorratiaOpenSDK", "openId:" + ComConst.openId);
        Log.i("DorratiaOpenSDK", "snOpenId:" + ComConst.snOpenId);
        Log.i("DorratiaOpenSDK", "snUserInfoJson:" + loginParams.getSnUserInfoJson());
        Log.i("DorratiaOpenSDK", "timestamp:" + loginParams.getTimestamp());
        // The signature and key are masked in the log; they go into the payload unmasked.
        Log.i("DorratiaOpenSDK", "sign : ***");
        Log.i("DorratiaOpenSDK", "snKey:***");
        Log.i("DorratiaOpenSDK", "sign : ***");
        Log.i("DorratiaOpenSDK", "zoneKey : " + ComConst.zoneKey);
        JSONObject loginData = null;
        try {
            loginData = new JSONObject();
            loginData.put("openId", loginParams.getOpenId());
            loginData.put("snKey", loginParams.getSnKey());
            loginData.put("zoneKey", ComConst.zoneKey);
            loginData.put("snOpenId", loginParams.getSnOpenId());
            loginData.put("timestamp", loginParams.getTimestamp());
            loginData.put("sign", loginParams.getSign());
            // Passes the int array through the JSONArray array constructor, e.g. {1, 2} becomes
            // [1,2].
            loginData.put("textureFormats", textureFormats != null ? new JSONArray(textureFormats) : new JSONArray());
            String snUserInfoJson = loginParams.getSnUserInfoJson();
            // The key is left out entirely when the SDK gives no user-info string.
            if (snUserInfoJson != null) {
                //用户信息json数据字符串
                loginData.put("snUserInfoJson", snUserInfoJson);
            }
        } catch (JSONException e) {
            Log.d(TAG, "登录数据错误！");
            e.printStackTrace();
            // A null result makes loginToGame ignore this login, so no state changes and the
            // script gets nothing.
            loginData = null;
        }
        // Device fields are added in a separate try so that a failure there keeps the already
        // built credentials instead of discarding them.
        if (loginData != null) {
            try {
                loginData.put("is_native", "1");
                loginData.put("nat_device", "android");
                loginData.put("dev_model", DeviceUtils.getDeviceModel());
                loginData.put("dev_sdk", DeviceUtils.getDeviceSDK());
                loginData.put("dev_version", DeviceUtils.getDeviceAndroidVersion());
                loginData.put("dev_firm", DeviceUtils.getDeviceManufacturer());
            } catch (JSONException e) { }
        }
        return loginData;
    }

    /**
     * 以登录数据登录游戏
     *
     * @param loginData JSONObject
     */
    private static void loginToGame(JSONObject loginData) {
        // A null payload leaves calledLogin, logined and the parked loginData untouched.
        if (loginData != null) {
            // When the script already asked, the login is completed now: logined is set, the
            // loading view is hidden, the payload is sent, and both pending markers are cleared.
            if (calledLogin) {
                logined = true;
                content.hideLoadingView();
                sendToGame(SendKey.login, loginData);
                // Qualified with the class name because the parameter of the same name hides the
                // static field.
                GameSdkUtils.loginData = null;
                calledLogin = false;
            } else {
                GameSdkUtils.loginData = loginData;
            }
        }
    }

    /**
     * 执行初始化
     * @param egretNativeInstance EgretNativeAndroid
     */
    public static void initEgretNative(EgretNativeAndroid egretNativeInstance) {
        GameSdkUtils.egretNative = egretNativeInstance;
        // Listeners are registered only when a non-null player was passed; otherwise the script's
        // calls are never received.
        nativeListenerEvent();
    }

    /**
     * 监听JS和Native交互事件
     */
    private static void nativeListenerEvent() {
        if (egretNative == null) {
            Log.d(TAG, "egretNative为空，监听事件错误！");
            return;
        }
        //设置JS调用的sendToNative方法事件监听
        egretNative.setExternalInterface(SEND_TO_NATIVE, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String msgString) {
                try {
                    //接收游戏进程消息
                    JSONObject msg = new JSONObject(msgString);
                    String key = msg.getString("key");
                    JSONObject data = msg.has("data") ? msg.getJSONObject("data") : null;
                    receiveGameMsgHandler(key, data);
                } catch (JSONException e) {
                    Log.d(RECEIVE_TAG, "接收游戏信息数据格式错误！" + msgString);
                }
            }
        });
        //设置JS调用的sendToSave方法事件监听
        egretNative.setExternalInterface(SEND_TO_SAVE, new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String data) {
                // Each save runs on its own new thread so that writing the cache does not block
                // the thread delivering the call.
                if (data != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UpdateProxy.saveCacheData(data);
                        }
                    }).start();
                }
            }
        });
        // The three runtime status interfaces only log what they receive.
        egretNative.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });
        egretNative.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });
        egretNative.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });
    }

    /**
     * 获取游戏消息数据
     *
     * @param key  充值、登录等操作枚举值
     * @param data 消息数据
     */
    private static void receiveGameMsgHandler(String key, JSONObject data) {
        // An empty key is rejected here; a key that matches none of the branches below is ignored
        // without a log.
        if (key == null || key.equals("")) {
            Log.d(RECEIVE_TAG, "接收游戏信息key错误！");
            return;
        }
        if (key.equals(SendKey.login)) {
            if (htOpenSDK_Inited) {
                gameLogin();
            } else {
                reqLogin = true;
            }
        } else if (key.equals(SendKey.pay)) {
            gamePay(data);
        } else if (key.equals(SendKey.chargeopen)) {
            //查询是否开启游戏支付
            DorratiaOpenSDK.getInstance().isGamePay();
        } else if (key.equals(SendKey.clean)) {
            cleanCache();
        } else if (key.equals(SendKey.switchAccount)) {
            // A switchAccount request from the script becomes an SDK logout, and the SDK's
            // onLogout callback then sends switchAccount back.
            gameLogout();
        } else if (key.equals(SendKey.gamereport)) {
            gameReport(data);
        } else if (key.equals(SendKey.cache_setup)) {
            UpdateProxy.cacheSetup(data);
        } else if (key.equals(SendKey.res_update)) {
            UpdateProxy.updateRes(data);
        } else if (key.equals(SendKey.privacypolicy)) {
            openPrivacyPolicyActivity();
        } else if (key.equals(SendKey.useragreement)) {
            openUserAgreementActivity();
        } else if (key.equals(SendKey.logout)) {
            logout();
        } else if (key.equals(SendKey.exit)) {
            exit();
        } else if (key.equals(SendKey.gameexit)) {
            // Leaves the game directly through the activity, whereas the exit key goes through the
            // SDK's exit flow.
            content.exitGame();
            Log.d(TAG, "！！！！！！！！！退出游戏!");
        } else if (key.equals(SendKey.openICPWebsite)) {
            openICPWebsite();
        } else if (key.equals(SendKey.jumpInternet) || key.equals(SendKey.openUrl)) {
            openUrl(data);
        } else if (key.equals(SendKey.wxMpBindInfo)) {
            getWxMpBindInfo();
        } else if (key.equals(SendKey.setClipboardData)) {
            setClipboardData(data);
        } else if (key.equals(SendKey.eventreport)) {
            // Expects data with a string "name", a string "key" and an int "value"; a missing
            // field prints the stack trace and skips the report.
            try {
                String pointName = data.getString("name");
                String eventKey = data.getString("key");
                int value = data.getInt("value");
                eventReport(pointName, eventKey, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hitalk登录
     */
    public static void gameLogin() {
        if (logined) return;
        // Set before loginToGame runs because it only sends when this flag is true: if the SDK
        // result came first, the parked payload is sent at once; otherwise the SDK login opens and
        // onLoginResult later finds the flag set and sends.
        calledLogin = true;
        if (GameSdkUtils.loginData != null) {
            loginToGame(GameSdkUtils.loginData);
        } else {
            DorratiaOpenSDK.getInstance().login(content);
            content.changeBackImg();
        }
    }

    /**
     * 退出登录
     */
    private static void gameLogout(){
        // Does nothing unless logged in; the result arrives later through the onLogout callback.
        if (!logined) return;
        DorratiaOpenSDK.getInstance().logout(content);
    }

    /**
     * Hitalk充值
     *
     * @param data 充值数据
     */
    private static void gamePay(JSONObject data) {
        if (data == null) {
            Log.d(TAG, "充值订单数据错误!");
            return;
        }

        // The order stays null if any required field is missing, in which case the SDK pay is
        // never started and the script gets no pay message.
        PayOrder order = null;
        try {
            PayOrder thisOrder = new PayOrder();
            // Game id, snKey and openId come from the SDK's session, not from the script's data.
            thisOrder.setGameId(DorratiaOpenSDK.getInstance().getGameId());
            thisOrder.setSnKey(DorratiaOpenSDK.getInstance().getSnKey());
            thisOrder.setOpenId(DorratiaOpenSDK.getInstance().getOpenId());
            thisOrder.setAreaId(data.getString("areaId"));
            thisOrder.setAreaName(data.getString("areaName"));
            thisOrder.setRoleLevel(data.getInt("roleLevel"));
            thisOrder.setRoleName(data.getString("roleName"));
            thisOrder.setRoleId(data.getString("roleId"));
            thisOrder.setProductId(data.getString("productId"));
            thisOrder.setProductName(data.getString("productName"));
            thisOrder.setProductDescribe(data.getString("productDescribe"));
            // getString also accepts a JSON number, so both 3 and "3" become vipGrade 3.
            thisOrder.setVipGrade(Integer.valueOf(data.getString("vipGrade")));
            thisOrder.setAmount(data.getInt("amount"));
            thisOrder.setExtension(data.getString("extension"));
            thisOrder.setCallbackUrl(null);
            thisOrder.setTimestamp(data.getInt("timestamp"));
            Log.d(TAG, "gameOrderNo"+data.getString("gameOrderNo"));
            thisOrder.setGameOrderNo(data.getString("gameOrderNo"));
            thisOrder.setSign(data.getString("sign"));
            order = thisOrder;
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
        if (order != null) {
            DorratiaOpenSDK.getInstance().pay(content, order);
        }
    }

    /**
     * Hitalk游戏上报
     *
     * @param data 上报参数
     */
    private static void gameReport(JSONObject data) {
        if (data == null) {
            Log.d(TAG, "游戏上报数据错误!");
            return;
        }
        try {
            int type = data.getInt("type"); //上报类型
            JSONObject paramData = data.getJSONObject("paramData"); //上报数据
            // A report without areaId is skipped without a log, before any other field is read.
            if (!paramData.has("areaId")) {
                return;
            }
            Log.i(TAG,"打印登录数据");
            Log.i(TAG,paramData.toString());
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setOpenId(ComConst.openId);
            roleInfo.setSnOpenId(ComConst.snOpenId);
            roleInfo.setAreaId(paramData.optString("areaId"));
            // The area name arrives URL-encoded and is decoded as UTF-8, e.g. "Area%201" becomes
            // "Area 1".
            roleInfo.setAreaName(URLDecoder.decode(paramData.optString("areaName"), "utf-8"));
            roleInfo.setRoleName(paramData.optString("roleName"));
            roleInfo.setCreateTime(paramData.optString("createRoleTime"));
            roleInfo.setFamilyName(paramData.optString("familyName"));
            roleInfo.setRoleId(paramData.optString("roleId"));
            // These four fields are required ints; a missing one throws, and the catch below drops
            // the whole report.
            roleInfo.setRoleLevel(paramData.getInt("roleLevel"));
            roleInfo.setVipGrade(paramData.getInt("vipGrade"));
            roleInfo.setMoneyNum(String.valueOf(paramData.getInt("moneyNum")));
            roleInfo.setRoleTurnup(paramData.getInt("roleTurnup"));
            //类型6不上报
            if(type == 6) return;
            Log.e(TAG, type+" 数据上报,roleLevel:"+roleInfo.getRoleLevel());
            DorratiaOpenSDK.getInstance().report(content, type, roleInfo);
        } catch (Exception e) {
            Log.e(TAG, "数据上报异常：" + e.getMessage());
        }
    }

    /**
     * 打点事件
     *
     * @param pointName 打点名称
     */
    public static void eventReport(String pointName, String key, int value) {
        if (pointName == null || pointName.equals("")) return;
        if (key == null || key.equals("")) return;
        try {
            // The map only builds the log text; for ("login","step",2) the SDK gets point name
            // "step" with value "2", and the log reads 打点事件login{"step":2}.
            Map map = new HashMap();
            map.put(key, value);
            String valueString = new JSONObject(map).toString();
            EventInfo eventInfo = new EventInfo();
            eventInfo.setPointName(key);
            eventInfo.setPointValue(String.valueOf(value));
            // An empty RoleInfo is passed, so the event carries no role fields.
            DorratiaOpenSDK.getInstance().gameEventReport(content, eventInfo, new RoleInfo());
            Log.e(TAG, "打点事件" + pointName + valueString);
        } catch (Exception e) {
            Log.e(TAG, "打点事件上报错误!");
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    private static void cleanCache() {
        Log.d(TAG, "清除缓存!");
        // Removes the whole update cache tree first, then confirms to the script with
        // {"clean":"OK!"}.
        FileUnit.deleteFile(UpdateProxy.rootPath);
        JSONObject data = new JSONObject();
        try {
            data.put("clean", "OK!");
            sendToGame(SendKey.clean, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁GameSdkUtils
     */
    public static void onDestroy() {
        // The flag is set first so that any sendToGame call running alongside bails out before it
        // reads the cleared player.
        isDestroyed = true;
        egretNative = null;
        content = null;
    }

    /**
     * 发送Egret游戏数据
     *
     * @param key  充值、登录等操作枚举值
     * @param data 消息数据
     */
    public static void sendToGame(String key, JSONObject data) {
        if (isDestroyed || egretNative == null) {
            Log.d(SEND_TAG, "egretNative为空或已销毁，发送信息失败！");
            return;
        }
        if (key == null || key.equals("")) {
            Log.d(SEND_TAG, "发送数据key为空！");
            return;
        }
        String gameJson = null;
        try {
            // Builds the envelope, e.g. key "pay" with data {"resCode":1} becomes
            // {"key":"pay","data":{"resCode":1}}; with null data the "data" field is left out.
            JSONObject json = new JSONObject();
            json.put("key", key);
            if (data != null) {
                json.put("data", data);
            }
            gameJson = json.toString();
        } catch (Exception e) {
            Log.d(SEND_TAG, "json对象toString()错误！");
        }
        if (gameJson != null) {
            try {
                egretNative.callExternalInterface(SEND_TO_JS, gameJson);
            } catch (NullPointerException npe) {
                Log.e(SEND_TAG, "callExternalInterface NPE: " + npe.getMessage());
            }
        }
    }

    /**
     * 打开隐私协议
     */
    public static void openPrivacyPolicyActivity() {
        Log.i(TAG, "隐私协议");
        DorratiaOpenSDK.getInstance().openPrivacyPolicyActivity(content);
    }

    /**
     * 打开用户协议
     */
    public static void openUserAgreementActivity() {
        Log.i(TAG, "用户协议");
        DorratiaOpenSDK.getInstance().openUserAgreementActivity(content);
    }

    /**
     * 注销账号
     */
    public static void logout() {
        Log.i(TAG, "注销账号");
        logined = false;
        DorratiaOpenSDK.getInstance().logout(content);
    }

    /**
     * 游戏退出
     */
    public static void exit() {
        Log.i(TAG, "游戏退出");
        DorratiaOpenSDK.getInstance().exit(content);
    }

    /**
     * 跳转备案详情
     */
    public static void openICPWebsite() {
        Log.i(TAG, "跳转备案详情");
        DorratiaOpenSDK.getInstance().openICPWebsite(content);
    }

    /**
     * 跳转网页
     *
     * @param data 跳转参数
     */
    private static void openUrl(final JSONObject data) {
        if (data == null) {
            Log.d(TAG, "跳转参数错误");
            return;
        }

        try {
            // A missing "url" throws JSONException here, and the catch below logs it.
            final String url = data.getString("url");
            if (data == null) {
                Log.d(TAG, "缺少url参数");
                return;
            }
            Intent intent = new Intent();
            // The URL is handed to whatever app handles it.
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // Launched from the activity; if no app can open the link, the resulting exception is
            // caught and logged below.
            content.startActivity(intent);
            Log.e(TAG, "链接跳转:"+url);
        } catch (Exception e) {
            Log.e(TAG, "链接跳转异常："+e.getMessage());
        }
    }

    /**
     * 获取微信公众号的绑定信息
     */
    private static void getWxMpBindInfo() {
        DorratiaOpenSDK.getInstance().getWeixinMpBindInfo(new AbstractSDK.IJsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.d(TAG, "微信公众号绑定信息: " + data.toString());
                try {
                    JSONObject json = new JSONObject();
                    // Here resCode 0 means success and 1 failure, the reverse of the pay reply; a
                    // missing field in the SDK data prints the stack trace and sends nothing.
                    json.put("resCode", 0);
                    json.put("isBind", data.getBoolean("isBind") ? 1 : 0);
                    json.put("bindCode", data.getString("bindCode"));
                    json.put("wechatAppName", data.getString("wechatAppName"));
                    sendToGame(SendKey.wxMpBindInfo, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                try {
                    JSONObject json = new JSONObject();
                    // On failure only resCode 1 is sent, with no bind fields.
                    json.put("resCode", 1);
                    sendToGame(SendKey.wxMpBindInfo, json);
                    Log.e(TAG, "获取微信公众号绑定信息异常：" + error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置系统剪贴版数据
     */
    private static void setClipboardData(final JSONObject data) {
        if (data == null) {
            Log.d(TAG, "参数错误");
            return;
        }
        try {
            // Uses the application context's clipboard service and copies the "data" field of the
            // message as plain text labelled "text"; a missing field prints the stack trace and
            // leaves the clipboard unchanged.
            ClipboardManager cm = (ClipboardManager) content.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", data.getString("data"));
            cm.setPrimaryClip(clip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
