/*
 * Hosts the Egret native game engine and forwards lifecycle, permission, result, focus, touch and
 * back events to the DorratiaOpenSDK singleton. In onCreate, a GL renderer (when OpenGL ES 2.0 is
 * available) hops to the UI thread on surface creation and posts a message. The main-looper
 * handler then calls initEgretNative if GameSdkUtils marks the SDK as initialized. initEgretNative
 * configures the engine, loads the game page with the SDK's snKey, swaps in the engine's root
 * layout and covers it with a launch image, which hideLoadingView later removes together with the
 * GL surface.
 */
package com.xh22.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.bratetia.cvntr.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class MainActivity extends Activity {

    private final String TAG = "MainActivity";
    private EgretNativeAndroid nativeAndroid;
    private Handler.Callback handlerCall;
    private Handler handler;

    private GLSurfaceView surfaceView;
    private ImageView launchView;
    private FrameLayout.LayoutParams launchLayout;
    private FrameLayout rootLayout = null;
    /**
     * Message code the handler treats as the start-engine request; messages with any other what
     * fall through and return false.
     */
    private int msgWhat = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DorratiaOpenSDK.getInstance().onCreate(this,savedInstanceState);
        GameSdkUtils.init(this);
        //初始化Handler
        this.handlerCall = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == msgWhat){
                    // When the SDK has not reported initialization, the message is still consumed
                    // and the engine is not started by it; only another requestServerVersion call
                    // posts a new one.
                    if(GameSdkUtils.htOpenSDK_Inited){
                        initEgretNative();
                    }
                    return true;
                }


                return false;
            }
        };
        // Bound to the main looper, so initEgretNative runs on the UI thread even when the message
        // is sent from another thread.
        this.handler = new Handler(Looper.getMainLooper(), handlerCall);

        // 判断用户的机型是否支持OpenGL ES 2.0.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
        surfaceView = findViewById(R.id.surfaceView);
        // reqGlEsVersion packs the major version in the upper 16 bits, so 0x20000 means ES 2.0; a
        // missing surfaceView or older GL skips the renderer and posts the start message right
        // away.
        if (surfaceView != null && configurationInfo.reqGlEsVersion >= 0x20000) {
            surfaceView.setEGLContextClientVersion(2);
            // The renderer runs this on the GL thread inside onSurfaceCreated, after texture
            // formats are stored, so the request is moved onto the UI thread.
            surfaceView.setRenderer(new MyRenderer(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestServerVersion();
                        }
                    });
                }
            }));
        } else {
            requestServerVersion();
        }

    }

    /**
     * Only acts while the launch image is attached; before initEgretNative adds it or after
     * hideLoadingView removes it, the call does nothing.
     */
    public void changeBackImg(){
        if (launchView != null && launchView.getParent() != null) {
            Drawable launchImg = getResources().getDrawable(R.mipmap.game_back2);
            launchView.setImageDrawable(launchImg);
        }
    }

    /**
     * Only posts msgWhat to the main-looper handler; the engine start happens later when
     * handleMessage runs.
     */
    private void requestServerVersion(){
        handler.sendEmptyMessage(msgWhat);
    }


    public void initEgretNative(){

        Log.d(TAG, "====开始初始化引擎======！");
        // Makes repeat calls no-ops once an engine object exists, e.g. when the surface is
        // recreated and the renderer callback posts another message.
        if (nativeAndroid != null)
            return;

        //创建EgretNativeAndroid实现类
        nativeAndroid = new EgretNativeAndroid(this);
        //检测设备是否支持OpenGL ES 2.0
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            // nativeAndroid stays assigned after this return, so later calls stop at the guard
            // above.
            return;
        }

        UpdateProxy.initCacheUrl(this);



        /**
         * 设置Egret引擎的配置参数
         */
        //游戏是否启动时是否显示fps
        nativeAndroid.config.showFPS = false;
        //游戏启动后fps显示的间隔时间
        nativeAndroid.config.fpsLogTime = 30;
        //设置是否禁用本地渲染模式
        nativeAndroid.config.disableNativeRender = false;
        //游戏引擎启动时是否清空缓存
        nativeAndroid.config.clearCache = false;
        //游戏加载 egret_loader 超时时间
        nativeAndroid.config.loadingTimeout = 0;
        //设置是否启用沉浸式状态栏
        nativeAndroid.config.immersiveMode = true;
        //设置是否启用 Cutout
        nativeAndroid.config.useCutout = false;
        //预加载文件路径
        nativeAndroid.config.preloadPath = ComConst.preloadUrl;

        String snKey =  DorratiaOpenSDK.getInstance().getSnKey();
        String main_page = ComConst.GAME_PATH_RELEASE;
        if (ComConst.isDebug){
            main_page = ComConst.GAME_PATH;
        }

        // E.g. main_page "game/index.html" and snKey "k1" give "game/index.html?snKey=k1".
        String index_page = main_page + "?snKey=" + snKey;

        Log.d(TAG, "====sdk环境======！" + (ComConst.isDebug? "测试服":"正式服" ));
        Log.d(TAG, "====sdk环境======！" + DorratiaOpenSDK.getInstance().getMainUrl());
        Log.d(TAG, "====index_page======！" + index_page );

        // GameSdkUtils receives the configured engine before initialize loads the page.
        GameSdkUtils.initEgretNative(nativeAndroid);


        // On failure rootLayout stays null, so the launch overlay is never shown.
        if (!nativeAndroid.initialize(index_page)){
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        rootLayout = nativeAndroid.getRootFrameLayout();
        // Replaces the inflated layout; surfaceView leaves the window but keeps its old parent
        // until hideLoadingView detaches it.
        setContentView(rootLayout);

        launchView = new ImageView(this);
        Drawable launchImg = getResources().getDrawable(R.mipmap.game_back,this.getTheme());
        launchView.setImageDrawable(launchImg);
        launchView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        launchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only start login while GameSdkUtils.reLogin is set; clearing it before
                // gameLogin means a second tap does not start another login.
                if (GameSdkUtils.reLogin) {
                    Log.d(TAG, "拉起登录弹窗");
                    GameSdkUtils.reLogin = false;
                    GameSdkUtils.gameLogin();
                }
            }
        });
        // MATCH_PARENT in both directions lets the launch image cover the whole engine view.
        launchLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showLoadingView();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DorratiaOpenSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DorratiaOpenSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DorratiaOpenSDK.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    public void showLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The parent check keeps the view from being added twice, since addView rejects a
                // child that already has a parent; before initEgretNative sets both fields this
                // does nothing.
                if (rootLayout != null && launchView != null && launchView.getParent() == null) {
                    rootLayout.addView(launchView, launchLayout);
                }
            }
        });
    }

    /**
     * ------------------------以下为生命周期路由函数------------------------------------
     */

    @Override
    protected void onStart() {
        super.onStart();
        DorratiaOpenSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DorratiaOpenSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DorratiaOpenSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //游戏退到后台时调用nativeAndroid.pause();
        if (this.nativeAndroid != null) {
            this.nativeAndroid.pause();
        }
        DorratiaOpenSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DorratiaOpenSDK.getInstance().onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当游戏切回前台时调用nativeAndroid.resume();以恢复游戏
        if (this.nativeAndroid != null) {
            this.nativeAndroid.resume();
        }
        DorratiaOpenSDK.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DorratiaOpenSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DorratiaOpenSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK sees every touch before normal dispatch; the normal dispatch result is returned.
        DorratiaOpenSDK.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSdkUtils.onDestroy();
        DorratiaOpenSDK.getInstance().onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back handling is left entirely to the SDK call.
        DorratiaOpenSDK.getInstance().onBackPressed(this);
    }

    public void hideLoadingView() {
        // Checked on the caller's thread and again inside the runnable, since the view may be
        // removed before the runnable runs.
        if (launchView != null && launchView.getParent() != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if ((launchView != null) && (launchView.getParent() != null)) {
                            ((ViewGroup) launchView.getParent()).removeView(launchView);
                        }

                        // The GL surface from the inflated layout is detached along with the
                        // launch image.
                        if ((surfaceView != null) && (surfaceView.getParent() != null)) {
                            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                        }

                    } catch (Exception e) {
                        // Failures during removal are printed and not rethrown.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void exitGame(){
        runOnUiThread(new Runnable(){
            public void run(){
                // Ends the whole process from the UI thread; activity callbacks such as onPause
                // and onDestroy are not delivered first.
                System.exit(0);
            }
        });
    }
}
