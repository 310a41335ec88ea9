/*
 * Adds the build's brand, manufacturer and model and the Settings.Secure ANDROID_ID to the request
 * under brand, manufacturer, model and android_id, replacing any values already under those keys.
 */
package com.garranex.manis.mobile.payment.information;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the device's brand, manufacturer, model and Android id into the request.
 */
public class Device {

    public Device(Context context, JSONObject request) throws JSONException {
        request.put("brand", Build.BRAND);
        request.put("manufacturer", Build.MANUFACTURER);
        request.put("model", Build.MODEL);
        request.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
