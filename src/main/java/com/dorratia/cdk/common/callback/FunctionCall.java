/*
 * Two-outcome callback: one method reports success, the other failure, each with a message.
 */
package com.dorratia.cdk.common.callback;

public interface FunctionCall {

    void onSuccess(String msg);

    void onFailure(String msg);
}
