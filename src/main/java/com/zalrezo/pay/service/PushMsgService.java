package com.zalrezo.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.zalrezo.pay.api.request.RequestApi;
import com.zalrezo.pay.callback.MessageServiceCallback;

/**
 * Queries the platform's messages for the logged-in user each time it is started; the answer goes
 * to SdkManager's message callback.
 */
public class PushMsgService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RequestApi.post(this, NetAddressUriSetting.QUERY_MSG_URL_KEY, new MessageServiceCallback(this));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
