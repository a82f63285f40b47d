/*
 * Declares lifecycle notices, exit and logout with a result callback, role-info reporting tagged
 * by an integer type, and forwarding of permission request results.
 */
package com.dorratia.cdk;

import android.content.Context;

import com.dorratia.cdk.common.callback.DorratiaCallback;
import com.dorratia.cdk.entity.RoleInfo;

public interface IPlace {

    void exit(Context context, DorratiaCallback callback);

    void onPause(Context context);

    void onResume(Context context);

    void logout(Context context, DorratiaCallback callback);

    void onDestroy(Context context);

    void report(Context context, int type, RoleInfo roleInfo, DorratiaCallback callback);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
