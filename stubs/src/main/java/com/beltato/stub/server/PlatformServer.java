// Stand-in for the platform server: a loopback HTTP server that checks signed, DES-coded requests and answers signed replies.
package com.beltato.stub.server;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/*
 * Endpoint API: one endpoint per path implementing String answer(Map<String, String> req); req holds the
 * fields of the request's DES-decoded `data` (sign already checked), and the result is the whole body,
 * usually PlatformServer.reply(code, msg, data). Register each with one line in registerEndpoints().
 * Requests come as GET query or POST form with r, sign = MD5(data + r + keys[r]) and data; a wrong sign
 * gets code 403, an unknown path HTTP 404 with code 404. start(context) and stop() may be called again
 * (tests stop it in @After: each Robolectric sandbox has its own copy of this class).
 */
public final class PlatformServer {

    public interface Endpoint {
        String answer(Map<String, String> req) throws Exception;
    }

    public static final int PORT = 18321;

    private static final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private static HttpServer server;
    private static String[] keys;

    /** The one registration point: one line per endpoint, its path as in kpsuper.json's URL table. */
    private static void registerEndpoints() {
        endpoints.put("/log/collect", new LogEndpoint());
        endpoints.put("/deep/info", new DeepParamsEndpoint());
        endpoints.put(SuperSdkEndpoint.HEART_BEAT_CONFIG, new SuperSdkEndpoint(SuperSdkEndpoint.HEART_BEAT_CONFIG));
        endpoints.put(SuperSdkEndpoint.HEART_BEAT, new SuperSdkEndpoint(SuperSdkEndpoint.HEART_BEAT));
        endpoints.put(SuperSdkEndpoint.ONLINE_ACTIVE, new SuperSdkEndpoint(SuperSdkEndpoint.ONLINE_ACTIVE));
        endpoints.put(SuperSdkEndpoint.FEEDBACK_IMAGES, new SuperSdkEndpoint(SuperSdkEndpoint.FEEDBACK_IMAGES));
        endpoints.put(SuperSdkEndpoint.CRASH_LOG, new SuperSdkEndpoint(SuperSdkEndpoint.CRASH_LOG));
        endpoints.put(SuperSdkEndpoint.STATS, new SuperSdkEndpoint(SuperSdkEndpoint.STATS));
        endpoints.put(SuperSdkEndpoint.CUSTOMER_SERVICE, new SuperSdkEndpoint(SuperSdkEndpoint.CUSTOMER_SERVICE));
        endpoints.put("/pay/order", new OrderEndpoint());
        endpoints.put("/user/role", new RoleEndpoint());
        endpoints.put("/uc/login", new PlatformUserEndpoint("login"));
        endpoints.put("/uc/register", new PlatformUserEndpoint("register"));
        endpoints.put("/uc/userinfo", new PlatformUserEndpoint("userinfo"));
        endpoints.put("/uc/rename", new PlatformUserEndpoint("rename"));
        endpoints.put("/uc/messages", new PlatformUserEndpoint("messages"));
        endpoints.put("/ad/list", new PlatformUserEndpoint("adverts"));
        endpoints.put("/voucher/list", new PlatformUserEndpoint("vouchers"));
        endpoints.put("/logo/param", new PlatformUserEndpoint("logoparam"));
        endpoints.put("/voucher/paytip", new PlatformUserEndpoint("paytip"));
        endpoints.put("/flb/info", new PlatformUserEndpoint("flbinfo"));
        endpoints.put("/flb/goody_bag.apk", new PlatformUserEndpoint("goodybag"));
    }

    public static synchronized void start(Context context) throws Exception {
        if (server != null) {
            return;
        }
        keys = loadKeys(context);
        endpoints.clear();
        registerEndpoints();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A signed reply {code, msg, data, r, sign}: data (a JSON value or text) is DES-coded, sign = MD5(data + r + keys[r]). */
    public static String reply(int code, String msg, Object data) throws Exception {
        int r = new Random().nextInt(keys.length);
        String coded = data == null ? null : DesUtil.encode(data.toString());
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        if (coded != null) {
            json.put("data", coded);
        }
        json.put("r", r);
        json.put("sign", MD5Util.MD5((coded == null ? "" : coded) + r + keys[r]));
        return json.toString();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        int status = endpoint == null ? 404 : 200;
        String body;
        try {
            body = endpoint == null ? reply(404, "unknown request", null) : answer(exchange, endpoint);
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":500,\"msg\":\"server error\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String answer(HttpExchange exchange, Endpoint endpoint) throws Exception {
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(read(exchange.getRequestBody())));
        String data = form.get("data");
        int r;
        try {
            r = Integer.parseInt(form.get("r"));
        } catch (NumberFormatException e) {
            r = -1;
        }
        if (data == null || r < 0 || r >= keys.length || !MD5Util.MD5(data + r + keys[r]).equals(form.get("sign"))) {
            return reply(403, "sign error", null);
        }
        JSONObject json = new JSONObject(DesUtil.decode(data));
        Map<String, String> req = new HashMap<String, String>();
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            String key = it.next();
            req.put(key, json.optString(key));
        }
        return endpoint.answer(req);
    }

    private static String[] loadKeys(Context context) throws Exception {
        JSONArray array = new JSONObject(read(context.getAssets().open("kpsuper.json"))).getJSONArray("keys");
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.getString(i);
        }
        return result;
    }

    private static Map<String, String> parseForm(String text) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        if (text != null && text.length() > 0) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
