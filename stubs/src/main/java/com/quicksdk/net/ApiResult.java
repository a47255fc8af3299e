// Stand-in for the QuickSDK host's API answer: whether the call succeeded, and its error when not.
package com.quicksdk.net;

import org.json.JSONObject;

public class ApiResult<T> {
    private final boolean result;
    private final JSONObject error;

    public ApiResult(boolean result, JSONObject error) {
        this.result = result;
        this.error = error;
    }

    public boolean getResult() {
        return result;
    }

    /**
     * Null on success; otherwise holds "id" and "message".
     */
    public JSONObject getError() {
        return error;
    }
}
