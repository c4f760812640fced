/*
 * Subclasses build the request in buildRequest, normally through request, and send starts it with
 * an empty JSON object as the parameter. request attaches the tag and the JSON body, plus an
 * Authorization header whenever UserSession has a token. The two overrides at the end receive the
 * library's response objects and pass strings to onSuccess or onFailure.
 */
package com.renvalor.gjdj.base;

import com.b.a.b_2;
import com.b.a.j.f;
import com.b.a.k.a.e;
import com.google.gson.JsonObject;
import com.renvalor.gjdj.util.JsonUtil;

/** A JSON POST to the API server: 2xx bodies go to onSuccess, anything else to onFailure. */
public abstract class BaseRequest extends com.b.a.c.e {

    public abstract e buildRequest(JsonObject param);

    public abstract void onSuccess(String response);

    public abstract void onFailure(int errorCode, String errorMsg);

    public void send() {
        // Each call starts from a new empty object, so subclasses add their fields inside
        // buildRequest before calling request.
        buildRequest(new JsonObject()).b(this);
    }

    protected e request(String url, Object tag, JsonObject param) {
        e request = b_2.b(url).a(tag).c(param.toString());
        // Read when the request is built, so a token saved after login applies to every later
        // request; with no token, no header is added.
        String authorization = UserSession.getInstance().getAuthorization();
        return authorization == null ? request : request.a("Authorization", authorization);
    }

    @Override
    public void c(f<String> response) {
        onSuccess(response.e());
    }

    @Override
    public void b(f<String> response) {
        String message = response.e();
        // A JSON object body with a message field yields that text, so {"message":"bad code"}
        // gives bad code. A JSON object without one keeps the raw body, and a body that is not a
        // JSON object lands in the catch and passes on whole.
        try {
            JsonObject body = JsonUtil.parse(message);
            if (body.has("message")) {
                message = body.get("message").getAsString();
            }
        } catch (RuntimeException notJson) {
            // the body itself is the message
        }
        onFailure(response.b(), message);
    }
}
