package com.zalrezo.pay.model;

/**
 * The account-safety flow the user is in; its purpose decides which binding gift still counts.
 */
public class SafeFlowInfo {
    private int purpose;

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }
}
