/*
 * Callback that receives a JSON object on success, and no data at all on failure.
 */
package com.dorratia.cdk.common.callback;

import org.json.JSONObject;

public interface IParamsCallback {
    void success(JSONObject obj);
    void fail();
}
