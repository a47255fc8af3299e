// Stand-in for the QuickSDK host's own settings, read from quicksdk.properties on the class path.
package com.quicksdk.utility;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AppConfig {
    private static AppConfig instance;
    private final Properties config = new Properties();

    private AppConfig() {
        try {
            InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("quicksdk.properties");
            if (in != null) {
                try {
                    config.load(new InputStreamReader(in, "UTF-8"));
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("quicksdk.properties can't be read", e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Returns null for a key the settings don't hold.
     */
    public String getConfigValue(String key) {
        return config.getProperty(key);
    }

    /**
     * The host's packaging tool writes these settings; a host (or a test) may change one at run time.
     */
    public void setConfigValue(String key, String value) {
        config.setProperty(key, value);
    }

    public String getChannelType() {
        return getConfigValue("channel_type");
    }

    public String getProductCode() {
        return getConfigValue("product_code");
    }
}
