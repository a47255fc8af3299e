package com.zalrezo.pay.model.response;

/**
 * Whether a gift waits for the real-name binding.
 */
public class BindAntiSwitchInfo {
    private int bindAntiGift;

    public int getBindAntiGift() {
        return bindAntiGift;
    }

    public void setBindAntiGift(int bindAntiGift) {
        this.bindAntiGift = bindAntiGift;
    }
}
