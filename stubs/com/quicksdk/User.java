// Stand-in for QuickSDK's User (sign-in service; not rebuilt here). Login shows a plain dialog
// where the player signs in to the stand-in account or cancels; switchAccount is what the
// channel's own account menu would do.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    private int uid = 10001;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("QuickSDK 登录")
                .setMessage("账号 " + uid)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) ->
                        QuickSDK.getInstance().loginNotifier.onSuccess(signIn()))
                .setNegativeButton("取消", (dialog, which) ->
                        QuickSDK.getInstance().loginNotifier.onCancel())
                .show();
    }

    public void switchAccount(Activity activity) {
        uid++;
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(signIn());
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(Sdk.TAG, "setGameRoleInfo isCreateRole=" + isCreateRole + " " + roleInfo);
    }

    private UserInfo signIn() {
        return new UserInfo(String.valueOf(uid), UUID.randomUUID().toString());
    }
}
