/*
 * Decides, once the splash finishes, whether the user must accept the agreements before the game
 * starts. Whether consent is needed is read from manifest meta-data, then from a properties asset,
 * and defaults to true. A stored shared-preferences flag records an earlier acceptance. When
 * consent is needed and not yet recorded, a non-cancelable dialog with tappable agreement links is
 * shown. Agreeing saves the flag and launches the game, while exiting ends the process. The game
 * activity is resolved from the launcher intent, then from activities matching the package's
 * ".GAME" action, then from exported activities other than this splash, and finally through an
 * implicit ".GAME" intent.
 */
package com.dorratia;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorratia.cdk.ResourcesUtils;
import com.dorratia.cdk.SharedPreferencesUtil;
import com.dorratia.cdk.activity.WebViewHtActivity;
import com.dorratia.cdk.util.SDKTools;
import com.quicksdk.QuickSdkSplashActivity;

import java.util.List;
import java.util.Map;

public class SplashActivity extends QuickSdkSplashActivity {

    /**
     * Filled only when the dialog is about to be shown, and read by the clickable spans. A key
     * missing from the properties leaves the value null.
     */
    String user_agreement_url = "";

    String privacy_agreement_url = "";

    @Override
    public void onSplashStop() {
        Map<String, String> propConfig = SDKTools.getAssetPropConfig(this, "ht_developer_config.properties");
        boolean readNeedAgreement = readNeedAgreement(propConfig);
        // The stored flag defaults to false, so a first launch has not yet accepted.
        boolean userAgreementResult = (boolean) SharedPreferencesUtil.getInstance(this).getSharedPreference("userAgreementResult", false);
        Log.i("ht_quick", "readNeedAgreement: " + readNeedAgreement);
        // The dialog appears only when consent is required and not yet stored. For example,
        // need=true with stored=false shows it, while stored=true goes straight to the game.
        if (readNeedAgreement && !userAgreementResult) {
            if (propConfig != null) {
                user_agreement_url = propConfig.get("user_agreement_url");
                privacy_agreement_url = propConfig.get("privacy_agreement_url");
            }
            showPrivacyDialog(SplashActivity.this);
        } else {
            openGameActivity();
        }
    }

    /**
     * Precedence is manifest meta-data, then the properties file, then true. For example,
     * meta-data false wins over properties "true". Bundle.getBoolean returns the default true for
     * a non-boolean value. Boolean.parseBoolean treats anything but a case-insensitive "true",
     * such as "yes", as false.
     */
    private boolean readNeedAgreement(Map<String, String> propConfig) {
        Log.i("ht_quick", "getPackageName = " + getPackageName());
        ApplicationInfo ai = null;
        try {
            ai = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        Log.i("ht_quick", "ai = " + ai);
        Log.i("ht_quick", "metaData = " + ai.metaData);
        if (ai != null && ai.metaData != null && ai.metaData.containsKey("need_user_agreement")) {
            return ai.metaData.getBoolean("need_user_agreement", true);
        }
        if (propConfig != null && propConfig.containsKey("need_user_agreement")) {
            return Boolean.parseBoolean(propConfig.get("need_user_agreement"));
        }
        return true;
    }


    /**
     * The layout, view IDs and style are looked up by name through ResourcesUtils, so these
     * resource names must exist in the package.
     */
    public Dialog showPrivacyDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context, "dialog_ht_agreement"), null);
        TextView textView = view.findViewById(ResourcesUtils.getId(context, "ht_tv_content"));
        Button bt_exit = view.findViewById(ResourcesUtils.getId(context, "ht_bt_exit"));
        Button bt_agree = view.findViewById(ResourcesUtils.getId(context, "ht_bt_agree"));

        final Dialog dialog = new Dialog(context, ResourcesUtils.getStyleId(context, "ht_dialog"));
        dialog.setContentView(view);
        // Turning off cancel means the back key cannot dismiss the dialog, so only the two buttons
        // close it.
        dialog.setCancelable(false);

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(ResourcesUtils.getStringFromRes(context, "ht_privacy_tip"));

        //设置部分文字点击事件
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewHtActivity.startWebViewActivity(context, user_agreement_url);
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewHtActivity.startWebViewActivity(context, privacy_agreement_url);
            }
        };

        // The spans cover characters 16 to 21 and 22 to 27 of the tip text. The first opens the
        // user agreement URL and the second the privacy URL. These offsets are fixed, so changing
        // the tip wording requires moving them.
        style.setSpan(userAgreement, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacy, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourcesUtils.getColorFromRes(context, "ht_blue"));
        // A separate span object is needed for each range, because attaching the same span
        // instance again only moves it instead of adding a second one.
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ResourcesUtils.getColorFromRes(context, "ht_blue"));
        style.setSpan(foregroundColorSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);

        bt_exit.setOnClickListener(v -> {
            // The process ends without storing the flag, so the dialog is shown again on the next
            // launch.
            finish();
            System.exit(0);
        });

        bt_agree.setOnClickListener(v -> {
            dialog.dismiss();
            // The flag is saved before launching, so later launches skip the dialog.
            SharedPreferencesUtil.getInstance(context).put("userAgreementResult", true);
            openGameActivity();
        });

        // A transparent window background lets the inflated layout's own background define the
        // dialog's look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    public void openGameActivity() {
        String pkgName = this.getComponentName().getPackageName();
        String clsMainName = this.getComponentName().getClassName();
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(pkgName);
        // A launcher intent that points back at this splash class would relaunch the splash, so a
        // search is done instead.
        if (intent == null || clsMainName.equals(intent.getComponent().getClassName())) {
            intent = findGameActivity(pkgName, clsMainName);
        }

        // Last resort: an implicit intent with the package's ".GAME" action and the default
        // category.
        if (intent == null) {
            intent = new Intent();
            intent.setAction(pkgName + ".GAME");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        this.startActivity(intent);

        // The splash finishes after starting the game, so it does not stay in the back stack.
        this.finish();
    }

    private Intent findGameActivity(String pkgName, String clsMainName) {
        try {
            Intent intent = new Intent(pkgName + ".GAME");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Returns the first resolved activity whose name differs from this splash class.
            // Entries without activityInfo are skipped.
            List<ResolveInfo> list = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list != null) {
                for (ResolveInfo info : list) {
                    if (info.activityInfo == null) {
                        continue;
                    }

                    if (!info.activityInfo.name.equals(clsMainName)) {
                        return new Intent().setClassName(pkgName, info.activityInfo.name);
                    }
                }
            }

            // Fallback: the first exported activity in the returned array whose name differs from
            // this splash class.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            if (null != packageInfo.activities) {
                for (ActivityInfo activityInfo : packageInfo.activities) {
                    if (activityInfo.exported) {
                        if (!activityInfo.name.equals(clsMainName)) {
                            return new Intent().setClassName(pkgName, activityInfo.name);
                        }
                    }
                }
            }

            return null;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public int getBackgroundColor() {
        // Background colour used by the QuickSDK splash screen.
        return Color.WHITE;
    }
}
