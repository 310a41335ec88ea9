package com.garranex.manis.mobile.payment.others;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, such as the signed-in username and password. A null value removes
 * the key, and a missing key reads as "".
 */
public class CustomSharedPreferences {

    private SharedPreferences sharedPreferences;

    public CustomSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getPreferences(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setPreferences(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
