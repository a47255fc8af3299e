package com.telmerio.ysdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltato.supersdk.model.params.PayParams;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders whose upload has not finished, kept by order id in the private preference file
 * "KPExtraParams" until the server has answered for them.
 */
public class ExtraParams {
    public static final String SettingFile = "KPExtraParams";

    protected SharedPreferences mSettings;
    private final Gson gson = new Gson();

    private ExtraParams(Context context) {
        mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
    }

    public static ExtraParams getInstance(Context context) {
        return new ExtraParams(context.getApplicationContext());
    }

    public void saveOrder(PayParams params) {
        mSettings.edit().putString(params.getOrderid(), gson.toJson(params)).commit();
    }

    public void removeOrder(String orderid) {
        mSettings.edit().remove(orderid).commit();
    }

    public List<PayParams> getOrders() {
        List<PayParams> orders = new ArrayList<PayParams>();
        for (Object json : mSettings.getAll().values()) {
            orders.add(gson.fromJson((String) json, PayParams.class));
        }
        return orders;
    }
}
