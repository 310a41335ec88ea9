package com.garranex.manis.mobile.payment.information;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Before API 22: puts the SIM's carrier and, where READ_PHONE_STATE is granted, its number into
 * the request as "sim", read from TelephonyManager.
 */
public class OAF22 {

    public OAF22(Context context, JSONObject request) throws JSONException {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        JSONObject sim = new JSONObject();
        sim.put("carrier", telephonyManager.getNetworkOperatorName());
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            sim.put("number", telephonyManager.getLine1Number());
        }
        request.put("sim", new JSONArray().put(sim));
    }
}
