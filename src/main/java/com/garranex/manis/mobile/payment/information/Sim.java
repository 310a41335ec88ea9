package com.garranex.manis.mobile.payment.information;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * From API 22: puts each active SIM's carrier and number into the request as "sim". The SIMs
 * are read only where READ_PHONE_STATE is granted; otherwise the list stays empty.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class Sim {

    public Sim(Context context, JSONObject request) throws JSONException {
        JSONArray sims = new JSONArray();
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            List<SubscriptionInfo> subscriptions = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            if (subscriptions != null) {
                for (SubscriptionInfo subscription : subscriptions) {
                    JSONObject sim = new JSONObject();
                    sim.put("carrier", String.valueOf(subscription.getCarrierName()));
                    sim.put("number", subscription.getNumber());
                    sims.put(sim);
                }
            }
        }
        request.put("sim", sims);
    }
}
