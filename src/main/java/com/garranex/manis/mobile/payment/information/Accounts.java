package com.garranex.manis.mobile.payment.information;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the names of the accounts on the device into the request as "accounts".
 */
public class Accounts {

    public Accounts(Context context, JSONObject request) throws JSONException {
        JSONArray names = new JSONArray();
        for (Account account : AccountManager.get(context).getAccounts()) {
            names.put(account.name);
        }
        request.put("accounts", names);
    }
}
