package com.zalrezo.pay.model.kpresponse;

/**
 * A gift the platform hands out: its name and its code.
 */
public class GiftInfo {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
