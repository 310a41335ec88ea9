/*
 * Binds a context and a URL through init, then sendRequest adds the stored username and password
 * to the given JSON and passes it with both listeners to RequestVolley.
 */
package com.garranex.manis.mobile.payment.volley;

import android.content.Context;

import com.android.volley.Response;
import com.garranex.manis.mobile.payment.others.CustomSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request to one endpoint with the stored username and password added to it.
 */
public class RequestHelper {

    private Context context;
    private String url;

    /**
     * Private, so instances come only from init.
     */
    private RequestHelper(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static RequestHelper init(Context context, String url) {
        return new RequestHelper(context, url);
    }

    public void sendRequest(JSONObject request, Response.Listener listener, Response.ErrorListener errorListener) {
        // Read on every send, so credentials saved by the login screen after init are the ones
        // sent.
        CustomSharedPreferences customSharedPreferences = new CustomSharedPreferences(context);
        try {
            // Replaces any username or password already in the request; a missing stored value is
            // sent as "".
            request.put("username", customSharedPreferences.getPreferences("username"));
            request.put("password", customSharedPreferences.getPreferences("password"));
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent.
            e.printStackTrace();
        }
        new RequestVolley(context).sendRequest(url, request, listener, errorListener);
    }
}
