package com.telmerio.ysdk.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads assets/ysdkconf.ini: KEY=VALUE lines under [section] headers; keys before any header are
 * in section "root". A missing or unreadable file reads as empty.
 */
public class YSDKIniConfigUtils {
    public static final String QQ_APP_ID = "QQ_APP_ID";
    public static final String WX_APP_ID = "WX_APP_ID";
    private static final String FILE_NAME = "ysdkconf.ini";

    private Map<String, Map<String, List<String>>> sections = new HashMap<String, Map<String, List<String>>>();

    public YSDKIniConfigUtils(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8"));
            String section = "root";
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim();
                    continue;
                }
                int eq = line.indexOf('=');
                // blank lines, comments (; or #) and lines without a key are skipped
                if (eq <= 0 || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (!sections.containsKey(section)) {
                    sections.put(section, new HashMap<String, List<String>>());
                }
                Map<String, List<String>> values = sections.get(section);
                String key = line.substring(0, eq).trim();
                if (!values.containsKey(key)) {
                    values.put(key, new ArrayList<String>());
                }
                values.get(key).add(line.substring(eq + 1).trim());
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every value the key has in the section, in file order; null when it has none.
     */
    public List<String> get(String section, String key) {
        Map<String, List<String>> values = sections.get(section);
        return values == null ? null : values.get(key);
    }
}
