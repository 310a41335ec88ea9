package com.garranex.manis.mobile.payment.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * POSTs a JSON request and hands the JSON reply, or the error, to the given listeners.
 */
public class RequestVolley {

    private Context context;

    public RequestVolley(Context context) {
        this.context = context;
    }

    public void sendRequest(String url, JSONObject request, Response.Listener listener, Response.ErrorListener errorListener) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, request, listener, errorListener);
        // Every request asks something new of the server, so no reply is served from the cache.
        jsonObjectRequest.setShouldCache(false);
        MySingleton.getInstance(context).getRequestQueue().add(jsonObjectRequest);
    }
}
