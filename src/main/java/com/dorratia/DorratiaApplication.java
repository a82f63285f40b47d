package com.dorratia;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.quicksdk.QuickSdkApplication;

public class DorratiaApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        // QuickSDK's application setup runs before the Dorratia SDK is notified.
        super.onCreate();
        DorratiaOpenSDK.getInstance().onApplicationCreate(this);
    }
}
