package com.beltato.supersdk.model.params;

/**
 * One order as the channel adapter hands it to the pay plug-in.
 */
public class PayParams {
    private double amount;
    private String gamename;
    private String gameserver;
    private String rolename;
    private String orderid;
    private String currencyname;
    private boolean customPrice;
    private double proportion;
    private String customText;
    private String goodsId;
    private int goodsCount;
    private String gameServerid;
    private String roleId;
    private int userlevel;
    /** Seconds since the epoch at which the order was made. */
    private String orderTime = "" + System.currentTimeMillis() / 1000;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setCurrencyname(String currencyname) {
        this.currencyname = currencyname;
    }

    public void setCustomPrice(boolean customPrice) {
        this.customPrice = customPrice;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGameServerid(String gameServerid) {
        this.gameServerid = gameServerid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
