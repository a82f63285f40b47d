// Stand-in for QuickSDK's Payment (billing service; not rebuilt here). It takes no money: every
// order answers unpaid, unless a test's own call to setPaid has said otherwise.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    private boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(Sdk.TAG, "pay " + orderInfo + " role: " + roleInfo);
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess("standin-" + orderInfo.getCpOrderID(),
                    orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "stand-in billing");
        }
    }
}
