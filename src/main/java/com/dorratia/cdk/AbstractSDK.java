/*
 * Base class for a game SDK layer that reads environment settings from manifest meta-data, builds
 * backend URLs and posts login, order, pay-switch, parameter and order-status requests over
 * OkHttp. Results go to a shared static callback as fixed result codes. onApplicationCreate must
 * run first: it stores the Application and calls initEnv, which sets the snKey path and game id
 * used by every URL and request body. init then queries the pay switch, whose stored state later
 * decides whether pay shows a blocking dialog or creates an order. Game events are checked against
 * a JSON event config and its value rules before being handed to an overridable channel hook, like
 * the other empty hooks subclasses fill in.
 */
package com.dorratia.cdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.dorratia.cdk.activity.WebViewHtActivity;
import com.dorratia.cdk.common.callback.FunctionCall;
import com.dorratia.cdk.common.callback.DorratiaCallback;
import com.dorratia.cdk.common.callback.IParamsCallback;
import com.dorratia.cdk.entity.PayOrder;
import com.dorratia.cdk.entity.RoleInfo;
import com.dorratia.cdk.http.OkHttpUtils;
import com.dorratia.cdk.report.EventInfo;
import com.dorratia.cdk.report.GameEvent;
import com.dorratia.cdk.report.DorratiaEventJsonService;
import com.dorratia.cdk.report.rules.AdvancedRuleMatcher;
import com.dorratia.cdk.util.IMEIUtil;
import com.dorratia.cdk.util.MacUtils;
import com.dorratia.cdk.util.OaidUnion;
import com.dorratia.cdk.util.ResourceUtils;
import com.dorratia.cdk.util.SDKTools;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk抽象类
 */
public class AbstractSDK {
    /**
     * Log tag used by every log line in this class.
     */
    protected static final String TAG = "HT_FUSION";

    /**
     * Endpoint paths appended to the base URL. Each getter below also appends "/" plus snKeyPath
     * when it is not null, so the key travels in the path as well as in request bodies.
     */
    private static final String LOGIN_URL = "/login/index";
    private static final String ORDER_URL = "/pay/create";
    private static final String GET_ORDER_STATUS = "/innerExt/checkOrderStatus";
    private static final String IS_GAMEPAY_URL = "/issueExt/getIsGamePay";
    private static final String MSG_CHECK = "/issueExt/msgCheck";
    private static final String GET_KF_LINK = "/issueExt/getKfLink";
    private static final String PARAMS_URL = "/login/params";

    /**
     * Selects the test base URL in getMainUrl and the snKeyTest meta-data in initEnv. It is
     * static, so one value applies to all instances. It is set from the htDebug meta-data or
     * through setDebug.
     */
    public static boolean isDebug = false;
    /**
     * Production base URL; getMainUrl returns MAIN_URL_TEST instead while isDebug is true.
     */
    private static String MAIN_URL = "https://api.example";
    private static String MAIN_URL_TEST = "https://api-dev.example";

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 3000 ms.
     */
    private long onBackPressedTimestamp = 0;

    public Application application;


    /**
     * Read on every call rather than cached, so changing isDebug affects every URL built
     * afterwards.
     */
    public String getMainUrl() {
        return isDebug ? MAIN_URL_TEST : MAIN_URL;
    }

    /**
     * With snKeyPath "abc" and isDebug false, this gives MAIN_URL +
     * "/innerExt/checkOrderStatus/abc". With snKeyPath null, there is no trailing segment. The
     * other URL getters follow the same pattern with their own path.
     */
    public String getOrderStatusUrl() {
        String urlPath = getMainUrl() + GET_ORDER_STATUS;
        urlPath += snKeyPath == null ? "" : "/" + snKeyPath;
        return urlPath;
    }

    private String getParamsUrl() {
        String urlPath = getMainUrl() + PARAMS_URL;
        urlPath += snKeyPath == null ? "" : "/" + snKeyPath;
        return urlPath;
    }

    private String getLoginUrl() {
        String urlPath = getMainUrl() + LOGIN_URL;
        urlPath += snKeyPath == null ? "" : "/" + snKeyPath;
        return urlPath;
    }

    private String getOrderUrl() {
        String urlPath = getMainUrl() + ORDER_URL;
        urlPath += snKeyPath == null ? "" : "/" + snKeyPath;
        return urlPath;
    }

    private String getIsGamePayUrl() {
        String urlPath = getMainUrl() + IS_GAMEPAY_URL;
        urlPath += snKeyPath == null ? "" : "/" + snKeyPath;
        return urlPath;
    }

    public String getMsgCheckUrl() {
        String urlPath = getMainUrl() + MSG_CHECK;
        urlPath += snKeyPath == null ? "" : "/" + snKeyPath;
        return urlPath;
    }

    public String getGetKfLinkUrl() {
        String urlPath = getMainUrl() + GET_KF_LINK;
        urlPath += snKeyPath == null ? "" : "/" + snKeyPath;
        return urlPath;
    }


    /**
     * These are static, so every instance, including DorratiaOpenSDK.getInstance(), shares one
     * snKey, openId, snOpenId, callback and gameId. The instance setters write these shared
     * fields.
     */
    protected static String snKeyPath;
    protected static String openId;

    protected static String snOpenId;
    protected static DorratiaCallback dorratiaCallback;
    protected static int htGameId;

    public void setSnKeyPath(String path) {
        snKeyPath = path;
    }

    public String getSnKey() {
        return snKeyPath;
    }

    /**
     * The field is static, so this assignment writes the value shared by all instances even though
     * it is written through this.
     */
    public void setGameId(int htGameId) {
        this.htGameId = htGameId;
    }

    public int getGameId() {
        return this.htGameId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }


    public String getSnOpenId() {
        return snOpenId;
    }

    public void setSnOpenId(String snOpenId) {
        this.snOpenId = snOpenId;
    }

    /**
     * Probes for the Bugly class by reflection so the crash library is optional; initCallSuc only
     * calls CrashReport when this returns true.
     */
    public boolean isBugly() {
        try {
            Class.forName("com.tencent.bugly.crashreport.CrashReport");
            return true;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "不初始化Bugly");
        }
        return false;
    }

    /**
     * Re-runs initEnv so the key switches between snKeyTest and snKeyPath. It must follow
     * onApplicationCreate, because it passes the stored application. Like initEnv, it throws
     * RuntimeException when the meta-data is incomplete.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
        this.initEnv(application);
    }

    /**
     * 支付的方法
     */

    public void pay(Activity context, PayOrder payOrder) {
        // The order is blocked only when the pay-switch query reported payStatus 1 and
        // payPromptBox true. With payStatus 1 but no prompt box, the order request is still sent.
        // With the defaults 0/false, which apply until isGamePay answers, the order request is
        // sent.
        if (isGamePay == 1 && payPromptBox) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("支付功能未打开");
            builder.setMessage(payMsg);
            builder.setPositiveButton("确定", null);
            builder.show();
            if (dorratiaCallback != null) {
                // The blocked payment reports -995, the same code as a failed payment, with the
                // server's payMsg as text.
                dorratiaCallback.onPayResult(-995,payMsg);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("snKey", snKeyPath);
            jsonObject.put("gameId", htGameId);
            // A blank openId on the order falls back to the openId saved by the last successful
            // login.
            String payOpenId = TextUtils.isEmpty(payOrder.getOpenId()) ? openId : payOrder.getOpenId();
            jsonObject.put("openId", payOpenId);
            jsonObject.put("areaId", payOrder.getAreaId());
            jsonObject.put("areaName", payOrder.getAreaName());
            // Optional fields: familyId and familyName are sent only when non-empty, and rolePower
            // only when non-null, so the server sees them absent rather than blank.
            if (payOrder.getFamilyId() != null && !"".equals(payOrder.getFamilyId())) {
                jsonObject.put("familyId", payOrder.getFamilyId());
            }
            if (payOrder.getFamilyName() != null && !"".equals(payOrder.getFamilyName())) {
                jsonObject.put("familyName", payOrder.getFamilyName());
            }
            jsonObject.put("roleId", payOrder.getRoleId());
            jsonObject.put("roleName", payOrder.getRoleName());
            jsonObject.put("roleLevel", payOrder.getRoleLevel());
            jsonObject.put("vipGrade", payOrder.getVipGrade());
            if (payOrder.getRolePower() != null) {
                jsonObject.put("rolePower", payOrder.getRolePower());
            }
            jsonObject.put("productId", payOrder.getProductId());
            jsonObject.put("productName", payOrder.getProductName());
            jsonObject.put("productDescribe", payOrder.getProductDescribe());
            jsonObject.put("gameOrderNo", payOrder.getGameOrderNo());
            jsonObject.put("amount", payOrder.getAmount());
            jsonObject.put("callbackUrl", payOrder.getCallbackUrl());
            jsonObject.put("extension", payOrder.getExtension());
            // Value set through setSnExtJson. When it was never set it is null, and Android's
            // JSONObject.put with a null value leaves the key out.
            jsonObject.put("snExtension", this.getSnExtJson());
            jsonObject.put("timestamp", payOrder.getTimestamp());
            jsonObject.put("system", "android");
            jsonObject.put("sign", payOrder.getSign());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.builder().url(this.getOrderUrl())
                .addJson(jsonObject)
                .post()
                .async(new OkHttpUtils.ICallBack() {

                    @Override
                    public void onSuccessful(Call call, String body) {
                        JSONObject resultJson = null;
                        try {
                            resultJson = new JSONObject(body);
                            // Code 0 means the server created the order. Its data object goes to
                            // toPay on the UI thread so channel code can show payment UI. Any
                            // other code reports -995 with the server's msg.
                            if (resultJson.has("code") && resultJson.getInt("code") == 0) {
                                JSONObject dataObject = resultJson.getJSONObject("data");
                                context.runOnUiThread(() -> toPay(context, dataObject, payOrder));
                            } else {
                                if(dorratiaCallback != null) {
                                    dorratiaCallback.onPayResult(-995,resultJson.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, or a success response missing data,
                            // is only logged; no pay result reaches the callback in this case.
                            Log.e(TAG, "pay onResponse JSONException------>" + e.getMessage());
                            e.printStackTrace();

                            return;
                        } catch (Exception e) {
                            Log.e(TAG, "pay onResponse Exception------>" + e.getMessage());
                            e.printStackTrace();

                            return;
                        }

                    }

                    @Override
                    public void onFailure(Call call, String msg) {
                        Log.e(TAG, "接口请求支付失败------>" + msg);
                        if(dorratiaCallback != null) {
                            dorratiaCallback.onPayResult(-995,msg);
                        }
                    }
                });
    }

    /**
     * Hook for the channel payment step, given the server's order data and the game's original
     * order. The base version does nothing.
     */
    protected void toPay(Activity context, JSONObject dataObject, PayOrder payOrder) {
    }

    public void onApplicationCreate(Application application) {
        this.application = application;
        // htDebug overrides isDebug only when present, so a missing entry keeps the current value,
        // which is false unless setDebug ran first.
        String htDebug = ManifestMetaDataUtil.getMetaDataInApplication(application, "htDebug");
        if (!TextUtils.isEmpty(htDebug)) {
            isDebug = Boolean.parseBoolean(htDebug);
        }
        this.initEnv(application);
        // Loads the event config whose loaded flag gameEventReport checks; until it is loaded,
        // events bypass the config rules.
        DorratiaEventJsonService.loadJSONFromAsset(application);
    }

    /**
     * 从meta-data读取snKeyPath和htGameId，debug时优先使用snKeyTest
     */
    private void initEnv(Application application) {
        String snKey = ManifestMetaDataUtil.getMetaDataInApplication(application, "snKeyPath");
        String snKeyTest = ManifestMetaDataUtil.getMetaDataInApplication(application, "snKeyTest");
        // In debug mode without snKeyTest, the production snKeyPath is kept after the error logs,
        // so debug then uses the test base URL with the production key.
        if (isDebug) {
            if (TextUtils.isEmpty(snKeyTest)) {
                Log.e(TAG, "开启了debug，但是没有获取到测试snkey，请检查meta-data snKeyTest");
                Log.e(TAG, "开启了debug，但是没有获取到测试snkey，请检查meta-data snKeyTest");
                Log.e(TAG, "开启了debug，但是没有获取到测试snkey，请检查meta-data snKeyTest");
            } else {
                snKey = snKeyTest;
            }
        }
        int gameId = ManifestMetaDataUtil.getMetaIntegerInApplication(application, "htGameId");
        // A game id of 0 counts as unset. Either missing value aborts startup with
        // RuntimeException before any static field is written.
        if (snKey == null || snKey.isEmpty() || gameId == 0) {
            throw new RuntimeException("请在meta-data 配置snKeyPath和htGameId的值");
        }
        setSnKeyPath(snKey);
        setGameId(gameId);
    }

    /**
     * Fetches the channel parameters. It uses a fresh OkHttpClient and a raw Callback rather than
     * OkHttpUtils, so callback.success or callback.fail runs on OkHttp's callback thread. success
     * is called only when code is 0 and data is present. A missing code, a non-zero code, missing
     * data or a parse error all call fail.
     */
    protected void getParams(IParamsCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("snKey", snKeyPath);
            jsonObject.put("os", "android");
            jsonObject.put("system", "android");
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
            client.newCall(new Request.Builder()
                            .url(this.getParamsUrl())
                            .post(body)
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e(TAG, "请求渠道参数失败------>" + e.getMessage());
                            callback.fail();
                            return;

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.i(TAG, "请求渠道参数完成");
                            // The response body can be read only once, so it is kept in a local
                            // before parsing.
                            String body = response.body().string();
                            JSONObject resultJson = null;
                            try {
                                resultJson = new JSONObject(body);
                                if (resultJson.getInt("code") == 0) {
                                    Log.i(TAG, "请求渠道参数成功");
                                    if (resultJson.has("data")) {
                                        callback.success(resultJson.getJSONObject("data"));
                                        return;
                                    }
                                }
                                callback.fail();
                                return;

                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.fail();
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            callback.fail();
        }

    }


    /**
     * The caller builds the request body and receives the raw response through its own callback.
     * An exception while building the request is only printed, and that callback is then not
     * called.
     */
    protected void checkOrderStatus(JSONObject jsonObject, OkHttpUtils.ICallBack callback) {
        try {

            OkHttpUtils.builder()
                    .url(this.getOrderStatusUrl())
                    .addJson(jsonObject)
                    .post()
                    .async(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 增加默认的通用传的参数
     */
    public void addCommonJson(JSONObject jsonObject) throws JSONException {
        // Reads device identifiers from the stored application, so onApplicationCreate must have
        // run first.
        String wifiMac = MacUtils.getMacAddress(application);
        String imeiStr = IMEIUtil.getImeiOrMeid(application, 0);

        jsonObject.put("mac", wifiMac);
        jsonObject.put("imei", imeiStr);
        jsonObject.put("androidId", IMEIUtil.getAndroidId(application));
        jsonObject.put("os", "android");
        StringBuffer brand = new StringBuffer();
        // Joins brand, model and OS release with pipes, for example "BRAND|MODEL|13".
        brand.append(Build.BRAND).append("|").append(Build.MODEL).append("|").append(Build.VERSION.RELEASE);
        jsonObject.put("system", "android");
        jsonObject.put("brand", brand.toString());
        // Read from OaidUnion's static field at call time, whatever it holds then.
        jsonObject.put("oaid", OaidUnion.oaid);
    }


    /**
     * Ordinary login: success goes to loginCallSuc rather than onSwitchAccount.
     */
    protected void loginSuccess(JSONObject jsonObject) {
        this.loginSuccess( jsonObject, false);
    }

    /**
     * Sends the channel login result to the backend for verification. A null argument becomes an
     * empty object before the common device fields are added. With isSwitchAccount true, success
     * goes to onSwitchAccount and every failure is silent. Otherwise success goes to loginCallSuc
     * and failures to loginCallFail.
     */
    protected void loginSuccess(JSONObject jsonObject, boolean isSwitchAccount) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            this.addCommonJson( jsonObject);
            OkHttpUtils.builder().url(this.getLoginUrl())
                    .addJson(jsonObject)
                    .post()
                    .async(new OkHttpUtils.ICallBack() {


                        @Override
                        public void onSuccessful(Call call, String body) {
                            JSONObject resultJson = null;
                            try {
                                resultJson = new JSONObject(body);
                                if (resultJson.getInt("code") == 0) {
                                    resultJson.put("msg", "登录成功");
                                    if (resultJson.has("data")) {
                                        // openId and snOpenId are stored on the DorratiaOpenSDK
                                        // singleton before any callback runs, so the game reads
                                        // the new ids inside its callback.
                                        if (resultJson.getJSONObject("data").has("openId")) {
                                            DorratiaOpenSDK.getInstance().setOpenId(resultJson.getJSONObject("data").getString("openId"));
                                        }
                                        if (resultJson.getJSONObject("data").has("snOpenId")) {
                                            DorratiaOpenSDK.getInstance().setSnOpenId(resultJson.getJSONObject("data").getString("snOpenId"));
                                        }


                                        if (dorratiaCallback != null) {
                                            LoginParams params = new LoginParams();
                                            // Unlike the has checks above, getString throws when
                                            // openId or snOpenId is missing. That JSONException
                                            // lands in the catch below and, for a normal login,
                                            // becomes a login failure even though the response had
                                            // code 0.
                                            params.setOpenId(resultJson.getJSONObject("data").getString("openId"));
                                            params.setSnOpenId(resultJson.getJSONObject("data").getString("snOpenId"));

                                            // Optional values default to 0 or the empty string
                                            // when absent, so only openId and snOpenId are
                                            // required in data.
                                            params.setTimestamp(resultJson.getJSONObject("data").optInt("timestamp", 0));
                                            params.setSign(resultJson.getJSONObject("data").optString("sign", ""));

                                            params.setSnKey(resultJson.getJSONObject("data").optString("snKey", ""));
                                            params.setSnUserInfoJson(
                                                    resultJson.getJSONObject("data").optString("snUserInfoJson", ""));
                                            if(!isSwitchAccount) {
                                                loginCallSuc(params);
                                            }else{
                                                dorratiaCallback.onSwitchAccount(params);
                                            }
                                            // Returning here skips the failure report below, which
                                            // is reached only when code is non-zero, data is
                                            // absent or no callback is set. The raw response body
                                            // becomes the message.
                                            return;
                                        }

                                    }
                                }

                                if (dorratiaCallback != null && !isSwitchAccount) {
                                    loginCallFail(String.format("平台登录失败：%s", body));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                                if (dorratiaCallback != null && !isSwitchAccount) {
                                    loginCallFail(String.format("平台登录失败：%s", e.getMessage()));
                                }
                                return;
                            }

                        }


                        @Override
                        public void onFailure(Call call, String msg) {
                            Log.e(TAG, "请求验证登录失败------>" + msg);
                            if (dorratiaCallback != null && !isSwitchAccount) {
                                loginCallFail(String.format("平台登录失败：%s", msg));

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (dorratiaCallback != null && !isSwitchAccount) {
                this.loginCallFail(String.format("平台登录失败：%s", e.getMessage()));
            }
        }
    }

    /**
     * Pay-switch state written from the isGamePay response and read by pay. payStatus 1 means
     * payment is closed, and payPromptBox decides whether pay then shows payMsg in a dialog.
     */
    private int isGamePay;
    private boolean payPromptBox;
    private String payMsg;

    /**
     * Reports onGamePay(false) only when code is 0 and data contains payStatus 1. Every other
     * outcome reports true, including other statuses, a missing data object, parse errors and
     * network failures. payPromptBox and payMsg are read from data before the code is checked.
     */
    public void isGamePay() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("os", "android");
            jsonObject.put("system", "android");

            OkHttpUtils.builder().url(this.getIsGamePayUrl())
                    .addJson(jsonObject)
                    .post()
                    .async(new OkHttpUtils.ICallBack() {

                        @Override
                        public void onSuccessful(Call call, String body) {
                            Log.i(TAG, "请求支付开关成功：" + body);

                            JSONObject resultJson = null;
                            try {
                                resultJson = new JSONObject(body);
                                if (resultJson.getJSONObject("data").has("payPromptBox")) {
                                    payPromptBox = resultJson.getJSONObject("data").getBoolean("payPromptBox");
                                }
                                if (resultJson.getJSONObject("data").has("payMsg")) {
                                    payMsg = resultJson.getJSONObject("data").getString("payMsg");
                                }
                                if (resultJson.getInt("code") == 0 && resultJson.has("data")) {
                                    if (resultJson.getJSONObject("data").has("payStatus")) {
                                        isGamePay = resultJson.getJSONObject("data").getInt("payStatus");
                                        if (isGamePay == 1) {
                                            if (dorratiaCallback != null) {
                                                dorratiaCallback.onGamePay(false);

                                            }
                                            return;
                                        }

                                    }
                                }
                                if (dorratiaCallback != null) {
                                    dorratiaCallback.onGamePay(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (dorratiaCallback != null) {
                                    dorratiaCallback.onGamePay(true);
                                }
                                return;
                            }

                        }


                        @Override
                        public void onFailure(Call call, String msg) {
                            Log.e(TAG, "请求支付开关失败------>" + msg);
                            if (dorratiaCallback != null) {
                                dorratiaCallback.onGamePay(true);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (dorratiaCallback != null) {
                dorratiaCallback.onGamePay(true);
            }
        }
    }

    /**
     * Unlike the static session fields, this extension object belongs to this instance. pay sends
     * it as snExtension.
     */
    private JSONObject snExtJson;


    /**
     * sdk扩展字段
     */
    public void setSnExtJson(JSONObject object) {
        this.snExtJson = object;
    }

    /**
     * 获取sdk扩展字段
     */
    public JSONObject getSnExtJson() {
        return this.snExtJson;
    }


    public AbstractSDK() {
    }


    public void onCreate(Activity context, Bundle savedInstanceState) {
    }





    /**
     * 初始化，查询支付开关
     */
    public void init(Activity context,DorratiaCallback callback) {
        this.isGamePay();
    }

    /**
     * 登录
     */
    public void login(Activity context) {
        // The base version only logs which environment is active; channel subclasses supply the
        // actual login.
        Log.d(TAG, "环境：" + isDebug);
    }

    public void report(Activity context, int eventType, RoleInfo roleInfo) {
        // Overwrites any ids the game set on roleInfo with those saved on the singleton by the
        // last login; roleInfo must not be null here.
        roleInfo.setOpenId(DorratiaOpenSDK.getInstance().getOpenId());
        roleInfo.setSnOpenId(DorratiaOpenSDK.getInstance().getSnOpenId());
        this.reportChannel(context,eventType,roleInfo);
    }

    protected void reportChannel(Activity context, int eventType, RoleInfo roleInfo) {
        // Channel hook for role reports; the base version only logs.
        Log.i(TAG, "进入父类事件上报,roleInfo:" + roleInfo);
    }

    /**
     * 游戏事件上报
     *
     * @param eventInfo 事件信息
     * @param roleInfo  可为null
     */
    public void gameEventReport(Activity context, EventInfo eventInfo, RoleInfo roleInfo) {
        // roleInfo may be null and is replaced by an empty RoleInfo. context and eventInfo may not
        // be null.
        Objects.requireNonNull(context, "context不能为null");
        Objects.requireNonNull(eventInfo, "eventInfo不能为null");
        if (roleInfo == null) {
            roleInfo = new RoleInfo();
        }
        // Before the event config has loaded, every event is forwarded with a null GameEvent, so
        // no config value or rule applies.
        if (!DorratiaEventJsonService.loaded) {
            //json文件未初始化完成
            Log.i(TAG, "json文件未初始化完成，直接按游戏自定义事件进行上报,eventInfo:" + eventInfo.toString());
            this.gameEventReportChannel(context, roleInfo, eventInfo, null);
            return;
        }
        // An empty snKey in the config matches any environment. A different non-empty key drops
        // the event after logging, which protects test configs from being used with production
        // keys.
        if (!DorratiaEventJsonService.getSnKey().equals("") && !DorratiaEventJsonService.getSnKey().equals(snKeyPath)) {
            Log.e(TAG, "json文件内snKey与当前环境不一致,终止上报,snKeyPath:" + snKeyPath + ",json配置snKey:" + DorratiaEventJsonService.getSnKey());
            return;
        }
        GameEvent gameEvent = DorratiaEventJsonService.getGameEventByName(eventInfo.getPointName());
        if (gameEvent != null) {
            Log.i(TAG, "查询聚合json文件内上报事件 gameEvent:" + gameEvent.toString() + ",roleInfo:" + roleInfo.toString());
            // For these two events, the value passed by the game replaces the value from the
            // config.
            if (eventInfo.getPointName().equals("level_all") || eventInfo.getPointName().equals("carnet_all")) {
                //等级及章节事件使用游戏传入的值
                gameEvent.setEventValue(eventInfo.getPointValue());
            }
            String reportRules = gameEvent.getReportRules();
            if (reportRules != null && reportRules.length() > 0) {
                // The point value must parse as a decimal integer after trimming; otherwise
                // NumberFormatException propagates to the caller. For example, " 30 " is tested as
                // 30 against the rule string.
                if (AdvancedRuleMatcher.match(Integer.parseInt(eventInfo.getPointValue().trim()), reportRules)) {
                    Log.i(TAG, "当前事件:" + eventInfo.getPointName() + "的值:" + eventInfo.getPointValue() + " 符合规则 [" + reportRules + "]，执行上报");
                } else {
                    Log.i(TAG, "当前事件:" + eventInfo.getPointName() + "的值:" + eventInfo.getPointValue() + " 不符合规则 [" + reportRules + "]，忽略");
                    return;
                }
            }
            this.gameEventReportChannel(context, roleInfo, eventInfo, gameEvent);
            return;
        } else if (gameEvent == null && DorratiaEventJsonService.isNoExistContinue()) {
            Log.i(TAG, "json文件内未找到该事件，直接按游戏自定义事件进行上报,eventInfo:" + eventInfo.toString() + ",roleInfo:" + roleInfo.toString());
            this.gameEventReportChannel(context, roleInfo, eventInfo, null);
            return;
        }
        Log.i(TAG, "json文件内未找到该事件:" + eventInfo.getPointName() + "，不进行上报,如需上报请将json配置文件内的no_exist_continue修改为true");
    }

    /**
     * Channel hook that performs the report. gameEvent is null when the config was not loaded or
     * the event was forwarded as a custom one.
     */
    protected void gameEventReportChannel(Activity context, RoleInfo roleInfo, EventInfo eventInfo, GameEvent gameEvent) {
        Log.i(TAG, "进入父类自定义上报事件,eventInfo:" + eventInfo.toString());
    }

    public void logout(Activity context) {
    }


    /**
     * Lifecycle forwards with no base behaviour; channel subclasses override the ones they need.
     */
    public void onStart(Activity context) {
    }

    public void onRestart(Activity context) {
    }

    public void onResume(Activity context) {
    }

    public void onPause(Activity context) {
    }

    public void onStop(Activity context) {
    }

    public void onDestroy(Activity context) {
    }

    public void onBackPressed(Activity context) {
        long curTimestamp = System.currentTimeMillis();
        int delayTime = 3000;
        // Strict greater-than: a first press at t=10000 ms shows the toast, and a second at 12000
        // (2000 ms later) exits. A second press at 14000 (4000 ms) shows the toast again and
        // restarts the window. A press exactly 3000 ms later exits.
        if (curTimestamp - onBackPressedTimestamp > delayTime) {
            onBackPressedTimestamp = curTimestamp;
            Toast.makeText(context, "再次点击返回按钮以退出游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ends the whole process immediately, without any exit callback to the game.
        System.exit(0);
    }

    public void onKeyDown(Activity context, int keyCode, KeyEvent event) {
        Log.d(TAG, keyCode + "");
    }


    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    /**
     * Older variant without the Activity; the base class implements neither form.
     */
    @Deprecated
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onNewIntent(Activity context, Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    protected void onRestoreInstanceState(Activity context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(Activity context, boolean hasFocus) {
    }

    @Deprecated
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onConfigurationChanged(Activity context, Configuration newConfig) {
    }

    public void dispatchTouchEvent(MotionEvent event) {
    }


//微信公众号相关接口

    /**
     * 获取微信公众号信息
     */
    public void getWeixinMpInfo(IWeixinMpInfoCallback callback) {
    }

    /**
     * 获取微信公众号绑定信息
     */
    public void getWeixinMpBindInfo(IJsonCallback callback) {
        // Default for channels without WeChat support, answered the same way as getKfLink.
        Log.w(TAG, "当前渠道不支持获取微信公众号绑定信息功能");
        if (callback != null) {
            // A null callback is tolerated; the refusal is then only logged.
            callback.onFail("当前渠道不支持获取微信公众号绑定信息功能");
        }
    }

    /**
     * 查询客服链接接口
     */
    public void getKfLink(JSONObject jsonObj, IJsonCallback callback) {
        // Refuses the same way as getWeixinMpBindInfo; the jsonObj argument is not read in this
        // base version.
        Log.w(TAG, "当前渠道不支持获取客服链接功能");
        if (callback != null) {
            callback.onFail("当前渠道不支持获取客服链接功能");
        }
    }

    public void functionObject(String functionName, String jsonObj) {
        // Forwards with a null FunctionCall; the three-argument base version does nothing.
        functionObject(functionName, jsonObj, null);
    }

    public void functionObject(String functionName, String jsonObj, FunctionCall callBackObj) {

    }

    public void exit(Activity context) {
    }

    /**
     * 微信公众号信息回调接口
     */
    public interface IWeixinMpInfoCallback {
        void onSuccess(String data);

        void onFail(String msg);
    }

    /**
     * 查询客服链接回调接口
     */
    public interface IJsonCallback {
        void onSuccess(JSONObject data);

        void onFail(String msg);
    }


    /**
     * Forwards a switch-account result from channel code to the game.
     */
    public void onSwitchAccount(LoginParams loginParams) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onSwitchAccount(loginParams);
        }
    }

    /**
     * Reports init success first, then starts OAID retrieval and Bugly setup. The Bugly app id
     * comes from a string resource looked up by name. Errors there are only logged, since the game
     * was already told init succeeded. The stored application must be set.
     */
    public void initCallSuc() {
        if (dorratiaCallback != null) {
            dorratiaCallback.onInitResult(0, "初始化成功");
        }
        try {
            OaidUnion.getInstance().getOaid(application);
            if (isBugly()) {
                Log.i(TAG, "正在初始化bugly");
                CrashReport.initCrashReport(application.getApplicationContext(),
                        application.getString(
                                ResourceUtils.getResourceID("R.string.bugly_app_id")),
                        false);
            }
        } catch (Exception e) {
            Log.e(TAG, "onApplication error------>" + e.getMessage());
            return;
        }
    }

    public void initCallFail(String msg) {
        if (dorratiaCallback != null) {
            // Init failure reaches the game as code -1; success uses 0.
            dorratiaCallback.onInitResult(-1, msg);
        }
    }

    /**
     * Result codes used by the helpers below: login success -997, cancel -998, failure -999; pay
     * success -996, failure -995, cancel -994. Only login success carries LoginParams.
     */
    public void loginCallFail(String msg) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onLoginResult(-999, null);
        }
    }

    public void loginCallSuc(LoginParams loginParams) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onLoginResult(-997, loginParams);
        }
    }

    public void loginCallCancel(String msg) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onLoginResult(-998, null);
        }
    }

    public void payCallSuc(String msg) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onPayResult(-996, msg);
        }
    }

    public void payCallFail(String msg) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onPayResult(-995, msg);
        }
    }

    public void payCallCancel(String msg) {
        if (dorratiaCallback != null) {
            dorratiaCallback.onPayResult(-994, msg);
        }
    }

    /**
     * Relays a channel logout to the game; nothing is sent to the backend here.
     */
    public void onLogoutCall() {
        if (dorratiaCallback != null) {
            dorratiaCallback.onLogout();
        }
    }

    public void onExitCall() {
        if (dorratiaCallback != null) {
            dorratiaCallback.onExit();
        }
    }

    public void openUserAgreementActivity(Activity activity) {
        // The URL comes from an asset properties file. Nothing opens if the file cannot be read,
        // and a missing key passes a null URL to the web view activity.
        Map<String, String> propConfig = SDKTools.getAssetPropConfig(activity, "ht_developer_config.properties");
        if (propConfig != null) {
            WebViewHtActivity.startWebViewActivity(activity, propConfig.get("user_agreement_url"));
        }
    }

    public void openPrivacyPolicyActivity(Activity activity) {
        Map<String, String> propConfig = SDKTools.getAssetPropConfig(activity, "ht_developer_config.properties");
        if (propConfig != null) {
            WebViewHtActivity.startWebViewActivity(activity, propConfig.get("privacy_agreement_url"));
        }
    }

    public void openICPWebsite(Activity activity) {
        // Opens the ICP filing site through ACTION_VIEW. Android throws ActivityNotFoundException
        // when no installed app handles the link.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://beian.miit.gov.cn");
        intent.setData(content_url);
        activity.startActivity(intent);
    }
}
