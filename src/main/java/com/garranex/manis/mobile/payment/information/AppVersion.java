/*
 * Adds the running app's version_name and version_code to the request, the code as a string, for
 * example 12 becomes "12".
 */
package com.garranex.manis.mobile.payment.information;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the app's versionName and versionCode into the request.
 */
public class AppVersion {

    public AppVersion(Context context, JSONObject request) throws JSONException {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            request.put("version_name", packageInfo.versionName);
            request.put("version_code", String.valueOf(packageInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the error is only logged, and neither key is added.
            e.printStackTrace();
        }
    }
}
