package com.zalrezo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zalrezo.pay.callback.AdvertCallback;
import com.zalrezo.pay.callback.AdvertListCallback;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.UserUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Adverts: the list by scene (account centre, advert dialog or binding dialog) and the image/URL pairs. */
public class PlatformAdvertTest extends PlatformTestBase {

    private static JSONArray ads(String... names) throws Exception {
        JSONArray ads = new JSONArray();
        for (String name : names) {
            ads.put(new JSONObject().put("adid", "1").put("pid", "2").put("adimg", name + ".png").put("adname", name)
                    .put("adurl", "http://ad/" + name).put("position", "1"));
        }
        return ads;
    }

    private static void user(String tele) {
        UserUtil.setLoginResult(new Gson().fromJson("{\"tele\":\"" + tele + "\",\"email\":\"a@mail.example\"}",
                LoginResult.class));
    }

    @Test
    public void advertListByScene() throws Exception {
        user("");
        new AdvertListCallback(act, 1).onHttpResult(200, reply(1, "", ads("a1", "a2")));
        assertEquals("a1\na2", state("accountCenter"));
        new AdvertListCallback(act, 2).onHttpResult(200, reply(1, "", ads("a3")));
        assertEquals("a3", state("advert"));
        assertNull(state("bindingHome"));
        // a user with a phone is not asked to bind
        user("13800000000");
        new AdvertListCallback(act, 2).onHttpResult(200, badSign(ads("a4")));
        assertEquals(str("beltato_msg_data_check_err"), toast());
        assertNull(state("bindingHome"));
        // none, for a user whose email is the placeholder and who has no phone: the binding dialog
        user("");
        new AdvertListCallback(act, 2).onHttpResult(200, reply(1, "", ads()));
        assertEquals("", state("bindingHome"));
        // a reply without a code ends the advert too, and asks again
        new AdvertListCallback(act, 2).onHttpResult(200, "{}");
        assertEquals(2, ShadowLog.getLogsForTag("DialogManager").stream().filter(i -> i.msg.startsWith("bindingHome")).count());
    }

    @Test
    public void advertImagesAndUrlsPaired() throws Exception {
        AdvertCallback callback = new AdvertCallback(act) {
            public void onResult(List<String> img, List<String> url) { got.add(img + " " + url); }
        };
        callback.onHttpResult(200, reply(1, "", ads("a1", "a2")));
        callback.onHttpResult(200, reply(2, "", ads("a1")));
        callback.onHttpResult(404, "");
        assertEquals(Arrays.asList("[a1.png, a2.png] [http://ad/a1, http://ad/a2]", "null null", "null null"), got);
        callback.onHttpResult(200, badSign(ads("a1")));
        callback.onHttpResult(200, "{}");
        assertEquals(Arrays.asList("null null", "null null"), got.subList(3, got.size()));
    }
}
