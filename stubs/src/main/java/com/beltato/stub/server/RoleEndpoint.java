// Stand-in for the platform server's role upload: keeps each role the game reported, with its type.
package com.beltato.stub.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RoleEndpoint implements PlatformServer.Endpoint {

    public static final List<Map<String, String>> RECEIVED = new CopyOnWriteArrayList<Map<String, String>>();

    @Override
    public String answer(Map<String, String> req) throws Exception {
        if (!req.containsKey("type") || !req.containsKey("roleId")) {
            return PlatformServer.reply(0, "no role", null);
        }
        RECEIVED.add(req);
        return PlatformServer.reply(1, "ok", null);
    }
}
