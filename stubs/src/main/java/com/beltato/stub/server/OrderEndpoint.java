// Stand-in for the platform server's order endpoint: query, pay and payunknow over the billing stand-in's coin balances.
package com.beltato.stub.server;

import com.tencent.ysdk.api.YSDKApi;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrderEndpoint implements PlatformServer.Endpoint {

    /** Coins per unit of an order's amount. */
    public static final int COINS_PER_AMOUNT = 10;

    /** Every order request answered, in order. */
    public static final List<Map<String, String>> RECEIVED = new CopyOnWriteArrayList<Map<String, String>>();

    /** Order ids already paid. */
    private final Set<String> paid = ConcurrentHashMap.<String>newKeySet();

    @Override
    public String answer(Map<String, String> req) throws Exception {
        String reply = answerOrder(req);
        RECEIVED.add(req);
        return reply;
    }

    private String answerOrder(Map<String, String> req) throws Exception {
        String action = req.get("action");
        String orderid = req.get("orderid");
        String openid = req.get("openid");
        int coins = (int) Math.round(Double.parseDouble(req.get("amount")) * COINS_PER_AMOUNT);
        boolean session = req.get("kptoken") != null && req.get("kptoken").length() > 0
                && req.get("kptoken").equals(req.get("openkey"));
        if ("query".equals(action)) {
            if (!session) {
                return PlatformServer.reply(503, "登录已失效", null);
            }
            return PlatformServer.reply(balance(openid) >= coins ? 1 : 401, "", null);
        }
        if (!"pay".equals(action) && !"payunknow".equals(action)) {
            return PlatformServer.reply(400, "unknown action " + action, null);
        }
        if ("pay".equals(action) && !session) {
            return PlatformServer.reply(503, "登录已失效", null);
        }
        if (orderid == null || orderid.length() == 0) {
            return PlatformServer.reply(400, "no order id", null);
        }
        synchronized (YSDKApi.coinBalances) {
            if (paid.contains(orderid)) {
                return PlatformServer.reply(501, "order paid already", null);
            }
            if (balance(openid) < coins) {
                return PlatformServer.reply(402, "余额不足", null);
            }
            YSDKApi.coinBalances.put(openid, balance(openid) - coins);
            paid.add(orderid);
        }
        return PlatformServer.reply(1, "ok", null);
    }

    private static int balance(String openid) {
        Integer balance = openid == null ? null : YSDKApi.coinBalances.get(openid);
        return balance == null ? 0 : balance;
    }
}
