// Stand-in for the platform server's heartbeat, online-active, feedback-image, crash-log, interface-stats and customer-service endpoints.
package com.beltato.stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SuperSdkEndpoint implements PlatformServer.Endpoint {

    public static final String HEART_BEAT_CONFIG = "/online/config";
    public static final String HEART_BEAT = "/online/heartbeat";
    public static final String ONLINE_ACTIVE = "/online/active";
    public static final String FEEDBACK_IMAGES = "/customer/images";
    public static final String CRASH_LOG = "/crash/collect";
    public static final String STATS = "/stats/collect";
    public static final String CUSTOMER_SERVICE = "/customer/service";

    /** The heartbeat config the server hands out: status "1" on, "0" off; interval in seconds. */
    public static volatile String heartBeatStatus = "1";
    public static volatile int heartBeatInterval = 1;

    /** Each accepted request by path. */
    public static final Map<String, List<Map<String, String>>> RECEIVED = new ConcurrentHashMap<String, List<Map<String, String>>>();

    private final String path;

    public SuperSdkEndpoint(String path) {
        this.path = path;
    }

    public static List<Map<String, String>> received(String path) {
        if (!RECEIVED.containsKey(path)) {
            RECEIVED.put(path, new CopyOnWriteArrayList<Map<String, String>>());
        }
        return RECEIVED.get(path);
    }

    @Override
    public String answer(Map<String, String> req) throws Exception {
        if (HEART_BEAT.equals(path) && (!req.containsKey("stamps") || !req.containsKey("regtime"))) {
            return PlatformServer.reply(0, "no stamps", null);
        }
        if (FEEDBACK_IMAGES.equals(path) && (isEmpty(req.get("feedbackid")) || isEmpty(req.get("images")) || new JSONArray(req.get("images")).length() == 0)) {
            return PlatformServer.reply(0, "no images", null);
        }
        if (CRASH_LOG.equals(path) && isEmpty(req.get("content"))) {
            return PlatformServer.reply(0, "no crash log", null);
        }
        received(path).add(req);
        if (HEART_BEAT_CONFIG.equals(path)) {
            JSONObject config = new JSONObject();
            config.put("status", heartBeatStatus);
            config.put("interval", heartBeatInterval);
            config.put("url", "http://127.0.0.1:" + PlatformServer.PORT + HEART_BEAT);
            return PlatformServer.reply(1, "ok", config);
        }
        if (HEART_BEAT.equals(path)) {
            // the stamps the client carries with its next heartbeat
            return PlatformServer.reply(1, "ok", new JSONObject().put("stamps", "" + System.currentTimeMillis()));
        }
        if (CUSTOMER_SERVICE.equals(path)) {
            return "<html><head><meta charset=\"utf-8\"><script>"
                    + "function CallbackImages(json){document.getElementById('imgs').textContent=json;}"
                    + "function CallbackDeleteImage(id){document.getElementById('imgs').textContent='';}"
                    + "</script></head><body><h3>客服中心</h3>"
                    + "<button onclick=\"beltato.OpenImages()\">选择图片</button><div id=\"imgs\"></div></body></html>";
        }
        return PlatformServer.reply(1, "ok", null);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
