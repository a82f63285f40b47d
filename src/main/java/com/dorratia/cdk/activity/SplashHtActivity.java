/*
 * Acts as an entry screen that, when the user agreement is required and has not been accepted,
 * shows a non-cancelable agreement dialog and otherwise moves straight on. onCreate reads a
 * properties file from assets and a stored acceptance flag, and readNeedAgreement settles whether
 * agreement is needed. Agreeing saves the flag and calls openGameActivity; exiting ends the
 * process. openGameActivity picks the next activity, falling back to findGameActivity and then to
 * an implicit intent.
 */
package com.dorratia.cdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratia.cdk.ResourcesUtils;
import com.dorratia.cdk.SharedPreferencesUtil;
import com.dorratia.cdk.util.ResourceUtils;
import com.dorratia.cdk.util.SDKTools;

import java.util.List;
import java.util.Map;

public class SplashHtActivity extends Activity {
    // 用户协议URL
    String user_agreement_url = "";

    // 隐私协议URL
    String privacy_agreement_url = "";

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView; otherwise requestWindowFeature throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Map<String, String> map = SDKTools.getAssetPropConfig(SplashHtActivity.this, "ht_developer_config.properties");

        SharedPreferencesUtil customSharedPreferences = SharedPreferencesUtil.getInstance(SplashHtActivity.this);

        // Defaults to false, so a first launch counts as not yet agreed; only the agree button
        // writes true.
        Boolean userAgreementResult = (Boolean) customSharedPreferences.getSharedPreference("userAgreementResult", false);

        // Example: need_user_agreement set to false in the manifest skips the dialog even on a
        // first run.
        if (readNeedAgreement(map) && !userAgreementResult) {
            setContentView(ResourceUtils.getResourceID("R.layout.activity_ht_agreement"));
            imageView = findViewById(ResourcesUtils.getId(this, "htsd_cdk_splash"));
            if (map != null) {
                // map.get returns null for a missing key, and that null is what the link later
                // passes to the web view screen.
                user_agreement_url = map.get("user_agreement_url");
                privacy_agreement_url = map.get("privacy_agreement_url");
            }
            showPrivacyDialog(SplashHtActivity.this);
        } else {
            openGameActivity();
        }
    }

    /**
     * A need_user_agreement manifest meta-data entry wins, then the same key in the properties
     * map, else true; a failed package lookup just leaves applicationInfo null.
     */
    private boolean readNeedAgreement(Map<String, String> map) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = SplashHtActivity.this.getPackageManager().getApplicationInfo(SplashHtActivity.this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // manifest 配置优先，其次是 assets 配置，默认需要协议
        if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("need_user_agreement")) {
            // The true default applies only when the stored value is not a boolean.
            return applicationInfo.metaData.getBoolean("need_user_agreement", true);
        }
        if (map != null && map.containsKey("need_user_agreement")) {
            // parseBoolean ignores case and gives false for anything other than "true", so "yes"
            // means no agreement.
            return Boolean.parseBoolean(map.get("need_user_agreement"));
        }
        return true;
    }

    public Dialog showPrivacyDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context, "dialog_ht_agreement"), null);
        TextView contentTv = view.findViewById(ResourcesUtils.getId(context, "ht_tv_content"));
        Button exitBt = view.findViewById(ResourcesUtils.getId(context,"ht_bt_exit"));
        Button agreeBt = view.findViewById(ResourcesUtils.getId(context,"ht_bt_agree"));
        Dialog tipDialog = new Dialog(context, ResourcesUtils.getStyleId(context, "ht_dialog"));
        tipDialog.setContentView(view);

        // Back presses and outside taps cannot close it; the user must choose exit or agree.
        tipDialog.setCancelable(false);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(ResourcesUtils.getStringFromRes(context, "ht_privacy_tip"));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewHtActivity.startWebViewActivity(context, user_agreement_url);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewHtActivity.startWebViewActivity(context, privacy_agreement_url);
            }
        };
        // Offsets are character positions in the ht_privacy_tip text: 16 to 21 and 22 to 27 (end
        // exclusive). That text must therefore be at least 28 characters, or setSpan throws
        // IndexOutOfBoundsException, and rewording it means moving these offsets.
        stringBuilder.setSpan(clickableSpan, 16, 22,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(clickableSpan2, 22, 28,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets its own span object, because one span instance can cover only one range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourcesUtils.getColorFromRes(context, "ht_blue"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ResourcesUtils.getColorFromRes(context, "ht_blue"));
        stringBuilder.setSpan(colorSpan, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(colorSpan2, 22, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(stringBuilder);

        exitBt.setOnClickListener(v -> {
            finish();
            // Ends the whole process, not only this screen.
            System.exit(0);
        });
        agreeBt.setOnClickListener(v -> {
            tipDialog.dismiss();
            // The flag is stored before the launch, so later starts skip the dialog.
            SharedPreferencesUtil.getInstance(context).put("userAgreementResult", true);
            openGameActivity();
        });
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        tipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tipDialog.show();
        return tipDialog;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Order of choice: the package launch intent, unless it names this class; then
     * findGameActivity; then an implicit intent for the action packageName + ".GAME".
     */
    public void openGameActivity() {
        String packageName = getComponentName().getPackageName();
        String className = getComponentName().getClassName();

        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        // Example: when this activity is itself the launcher entry, the launch intent would reopen
        // it, so another target is searched.
        if (intent == null || className.equals(intent.getComponent().getClassName())) {
            // 启动入口不存在或就是本Activity时，重新寻找
            intent = findGameActivity(packageName, className);
        }

        if (intent == null) {
            intent = new Intent();
            intent.setAction(packageName + ".GAME");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        // With the implicit fallback, startActivity throws ActivityNotFoundException if no
        // activity handles that action.
        startActivity(intent);

        // finish removes this screen so that back does not return to it.
        finish();
    }

    /**
     * 按照actionName寻找，找不到时取本包中其他导出的Activity
     */
    private Intent findGameActivity(String packageName, String className) {
        Intent intent = null;

        try {
            // First pass: activities that answer packageName + ".GAME" with the default category,
            // skipping this class; the first match wins.
            Intent testIntent = new Intent(packageName + ".GAME");
            testIntent.addCategory(Intent.CATEGORY_DEFAULT);
            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo.activityInfo != null && !resolveInfo.activityInfo.name.equals(className)) {
                        intent = new Intent().setClassName(packageName, resolveInfo.activityInfo.name);
                        return intent;
                    }
                }
            }

            // Second pass: the first exported activity the package manager lists, other than this
            // one.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            if (packageInfo.activities == null) return intent;
            for (ActivityInfo info : packageInfo.activities) {
                if (info.exported && !info.name.equals(className)) {
                    intent = new Intent().setClassName(packageName, info.name);
                    return intent;
                }
            }

        } catch (Exception e) {
            // Any lookup failure yields null, which sends openGameActivity to its implicit-intent
            // fallback.
            intent = null;
        }

        return intent;
    }
}
