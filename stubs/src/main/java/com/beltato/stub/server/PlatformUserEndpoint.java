// Stand-in for the pay platform's user centre on the server stand-in: accounts, login, user info, rename, messages, adverts, vouchers, logo tips and the goody bag.
package com.beltato.stub.server;

import com.beltato.supersdk.utils.MD5Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One endpoint per action (the path it is registered under); accounts live in memory while the
 * server runs. Requests of a logged-in user carry its userid and accesstoken.
 */
public final class PlatformUserEndpoint implements PlatformServer.Endpoint {

    /** The actions received, in order. */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());
    public static final String GOODY_BAG = "goody bag of the platform stand-in";

    private static final List<Account> accounts = new ArrayList<Account>();

    private static final class Account {
        String userid, username, phone, pwd, openid, token;
        final JSONArray vouchers = new JSONArray();
        long regtime = System.currentTimeMillis() / 1000;
    }

    private final String action;

    public PlatformUserEndpoint(String action) {
        this.action = action;
    }

    @Override
    public String answer(Map<String, String> req) throws Exception {
        RECEIVED.add(action);
        if ("register".equals(action)) {
            return register(req);
        } else if ("login".equals(action)) {
            return login(req);
        } else if ("flbinfo".equals(action)) {
            return flbInfo();
        } else if ("goodybag".equals(action)) {
            return GOODY_BAG;
        }
        Account user = null;
        for (Account account : accounts) {
            if (account.userid.equals(req.get("userid"))) {
                user = account;
            }
        }
        if (user == null || !user.token.equals(req.get("accesstoken"))) {
            return PlatformServer.reply(2, "token invalid", null);
        }
        if ("userinfo".equals(action)) {
            return PlatformServer.reply(1, "", new JSONObject().put("userid", user.userid)
                    .put("username", user.username).put("tele", user.phone == null ? "" : user.phone));
        } else if ("rename".equals(action)) {
            String name = req.get("newname");
            if (find(name) != null) {
                return PlatformServer.reply(0, "用户名已存在", null);
            }
            user.username = name;
            return PlatformServer.reply(1, "", null);
        } else if ("logoparam".equals(action)) {
            return logoTip(user.username);
        } else if ("paytip".equals(action)) {
            // the user's voucher tip: refused while the user holds none
            if (user.vouchers.length() == 0) {
                return PlatformServer.reply(0, "no voucher", null);
            }
            return logoTip("您有" + user.vouchers.length() + "张代金券");
        } else if ("vouchers".equals(action)) {
            return PlatformServer.reply(1, "", user.vouchers);
        } else if ("messages".equals(action)) {
            // the user's messages, under rdata: the stand-in has none
            return PlatformServer.reply(1, "", new JSONObject().put("rdata", new JSONArray()));
        }
        // adverts: the stand-in has none
        return PlatformServer.reply(1, "", new JSONArray());
    }

    /**
     * Gives the user (by name or phone) a voucher, as the platform's operators do.
     */
    public static void giveVoucher(String nameOrPhone, JSONObject voucher) {
        find(nameOrPhone).vouchers.put(voucher);
    }

    private static String register(Map<String, String> req) throws Exception {
        String name = req.get("username");
        String phone = req.get("phone");
        boolean byName = name != null && !name.isEmpty();
        String login = byName ? name : phone;
        JSONObject result = new JSONObject().put("code", "");
        if (login == null || login.isEmpty() || req.get("pwd") == null || req.get("pwd").isEmpty()) {
            result.put("resultcode", 5).put("description", "账号或密码为空");
        } else if (find(login) != null) {
            result.put("resultcode", 2).put("description", "账号已存在");
        } else {
            Account account = new Account();
            account.userid = "" + (10000 + accounts.size());
            account.username = byName ? name : "u" + account.userid;
            account.phone = phone;
            account.pwd = req.get("pwd");
            account.openid = UUID.randomUUID().toString().replace("-", "");
            accounts.add(account);
            result.put("resultcode", 1).put("description", "").put("username", account.username)
                    .put("userid", account.userid);
        }
        return PlatformServer.reply(1, "", result);
    }

    private static String login(Map<String, String> req) throws Exception {
        String login = req.get("username");
        Account user = find(login);
        if (user == null || !user.pwd.equals(req.get("pwd"))) {
            return PlatformServer.reply(0, "账号或密码错误", null);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis() / 1000;
        JSONObject data = new JSONObject().put("gamename", "game " + req.get("gameid"))
                .put("openid", user.openid).put("accesstoken", user.token).put("userid", user.userid)
                .put("username", user.username).put("ucusername", user.username)
                .put("isTelLogin", login.equals(user.phone) ? "1" : "0")
                .put("tele", user.phone == null ? "" : user.phone).put("email", "")
                .put("regtime", "" + user.regtime).put("timestamp", "" + now)
                .put("img", "").put("description", "")
                .put("vurl", "http://127.0.0.1:" + PlatformServer.PORT + "/uc/verify")
                .put("vdata", "openid=" + user.openid + "&time=" + now)
                .put("antiaddiction", 0).put("antiaddictionisclosable", "true").put("idcard", "");
        return PlatformServer.reply(1, "", data);
    }

    private static String logoTip(String title) throws Exception {
        return PlatformServer.reply(1, "", new JSONObject().put("title", title).put("actiondata", "")
                .put("actiontype", "0").put("actiontitle", "").put("shownew", "0").put("count", 1)
                .put("time", 5));
    }

    /**
     * The goody bag: its URL is signed like a request (the stand-in signs every path).
     */
    private static String flbInfo() throws Exception {
        JSONObject signed = new JSONObject(PlatformServer.reply(1, "", new JSONObject()));
        String url = "http://127.0.0.1:" + PlatformServer.PORT + "/flb/goody_bag.apk?r=" + signed.getInt("r")
                + "&sign=" + signed.getString("sign") + "&data="
                + URLEncoder.encode(signed.getString("data"), "UTF-8");
        JSONObject extend = new JSONObject().put("packname", "com.example.goodybag").put("activity", ".Main")
                .put("appname", "Goody bag").put("appicon", "").put("title", "Goody bag")
                .put("desc", new JSONArray().put("gifts"));
        return PlatformServer.reply(1, "", new JSONObject().put("md5", MD5Util.MD5(GOODY_BAG)).put("url", url)
                .put("extend", extend.toString()));
    }

    private static Account find(String nameOrPhone) {
        for (Account account : accounts) {
            if (account.username.equals(nameOrPhone) || nameOrPhone != null && nameOrPhone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }
}
