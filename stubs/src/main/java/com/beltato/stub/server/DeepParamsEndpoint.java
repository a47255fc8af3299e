// Stand-in for the platform server's deep-info endpoint: checks and keeps each YSDK user's deep params.
package com.beltato.stub.server;

import com.beltato.supersdk.utils.DesUtil;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeepParamsEndpoint implements PlatformServer.Endpoint {

    /** The decoded duserinfo of each accepted request. */
    public static final List<JSONObject> RECEIVED = new CopyOnWriteArrayList<JSONObject>();

    @Override
    public String answer(Map<String, String> req) throws Exception {
        String coded = req.get("duserinfo");
        if (coded == null) {
            return PlatformServer.reply(0, "no deep info", null);
        }
        JSONObject info = new JSONObject(DesUtil.decode(coded));
        int usertype = info.optInt("usertype");
        if (!"info".equals(info.optString("action")) || (usertype != 1 && usertype != 2)
                || info.optString("openid").length() == 0) {
            return PlatformServer.reply(0, "bad deep info", null);
        }
        RECEIVED.add(info);
        return PlatformServer.reply(1, "ok", null);
    }
}
