// Stand-in for the platform server's log collection: keeps each uploaded log record.
package com.beltato.stub.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogEndpoint implements PlatformServer.Endpoint {

    public static final List<Map<String, String>> RECEIVED = new CopyOnWriteArrayList<Map<String, String>>();

    @Override
    public String answer(Map<String, String> req) throws Exception {
        if (!req.containsKey("logtype")) {
            return PlatformServer.reply(0, "no log type", null);
        }
        RECEIVED.add(req);
        return PlatformServer.reply(1, "ok", null);
    }
}
