/*
 * Adapts BaseRequest for fragments: failures are forwarded to onError, and post builds the request
 * with the same URL, tag, body and Authorization handling as request.
 */
package com.renvalor.gjdj.base;

import com.b.a.k.a.e;
import com.google.gson.JsonObject;

/** The fragments' form of {@link BaseRequest}. */
public abstract class BaseHttpCallback extends BaseRequest {

    public abstract void onError(int code, String message);

    protected e post(String url, Object tag, JsonObject params) {
        return request(url, tag, params);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        onError(errorCode, errorMsg);
    }
}
