package com.garranex.manis.mobile.payment.adapter;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * One row a member: its id and name, then its phone. Each object is keyed by the member's role,
 * like the sponsor/upline reply: id_member, nama_member, hp_member.
 */
public class adapter_mlm_member_sponsor extends adapter_helpers_mlm_list {

    public adapter_mlm_member_sponsor(Context context, List<JSONObject> members) {
        this(context, members, "member");
    }

    adapter_mlm_member_sponsor(Context context, List<JSONObject> members, String role) {
        super(context, column(members, role, true), column(members, role, false), false);
    }

    private static String[] column(List<JSONObject> members, String role, boolean title) {
        String[] column = new String[members.size()];
        for (int i = 0; i < column.length; i++) {
            JSONObject member = members.get(i);
            column[i] = title ? member.optString("id_" + role) + " - " + member.optString("nama_" + role) : member.optString("hp_" + role);
        }
        return column;
    }
}
