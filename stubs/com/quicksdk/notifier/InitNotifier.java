// Stand-in for QuickSDK's notifier of the same name (sign-in and billing service; not rebuilt here).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
