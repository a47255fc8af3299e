/*
 * Picks one voucher for a payment amount from a voucher-list reply and passes it to
 * onGetLargestSuccess. The reply is handled only when checkNewest passes. It is decoded into a
 * VouchersResultWrapper and its rdata copied. getCheapVoucher then keeps every voucher tied for
 * the largest saving on amount, sortVoucher orders them by timeout, and the first one is reported.
 * A failed code check or any exception calls onGetFail.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.model.response.VouchersResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class VoucherCallback extends VoucherListCallback {

    /**
     * The price each voucher's saving is measured against.
     */
    private double amount = 0;

    public VoucherCallback(Context context, double amount) {
        super(context);
        this.amount = amount;
    }

    /**
     * get(0) throws on an empty list; inside onHttpResult the catch turns that into onGetFail.
     */
    public final void calcResult(ArrayList<VouchersResult> vouchers) {
        List<VouchersResult> currentVouchers = getCheapVoucher(vouchers);
        sortVoucher(currentVouchers);
        onGetLargestSuccess(currentVouchers.get(0));
    }

    @Override
    public void onHttpResult(int state, String returnMessage) {
        // No callback at all runs when a newer request of the same tag has replaced this one.
        if (checkNewest()) {
            if (state != 200) {
                LogUtil.d("voucherlist", state + "请求失败接口返回:" + returnMessage);
                onfailure(returnMessage);
            } else {
                LogUtil.d("voucherlist", "请求成功接口返回:" + returnMessage);
                try {
                    ResultWrapper wrapper = HttpToolkit.dataSwitchAndDecodeData(returnMessage, VouchersResultWrapper.class);
                    if (!CheckUtil.checkCode(wrapper, mContext)) {
                        onGetFail();
                        return;
                    }
                    ArrayList<VouchersResult> vouchers = new ArrayList<VouchersResult>();
                    VouchersResultWrapper data = (VouchersResultWrapper) wrapper.getData();
                    // Null data or an empty rdata leaves vouchers empty, which ends in onGetFail
                    // through the exception in calcResult.
                    if (data != null && data.getRdata() != null && data.getRdata().size() != 0) {
                        for (int i = 0; i < data.getRdata().size(); i++) {
                            vouchers.add(data.getRdata().get(i));
                        }
                    }
                    calcResult(vouchers);
                }catch (Exception e) {
                    LogUtil.e("voucherlist", "解析数据失败:" + e.getMessage());
                    onGetFail();
                    return;
                }
            }
        }
    }
    public abstract void onGetLargestSuccess(VouchersResult vouchersResult);
    
    /**
     * Left empty; the chosen voucher arrives through onGetLargestSuccess instead.
     */
    @Override
    public void onGetSuccess(String message) {

    }

    /**
     * 获取用户最佳抵金券
     */
    private List<VouchersResult> getCheapVoucher(List<VouchersResult> list) {
        List<VouchersResult> newList = new ArrayList<VouchersResult>();

        // max starts at 0, so a voucher with zero saving ties and is kept, while one with a
        // negative saving is never added.
        double max = 0;
        double itemYouhui = 0;
        for (int i = 0; i < list.size(); i++) {
            VouchersResult item = list.get(i);
            // Any vouchertype other than 1 saves its residual capped at amount, e.g. amount 30
            // with residual 50 saves 30 and with residual 20 saves 20.
            if (item.getVouchertype() != 1) {
                // 抵价券
                if (Double.parseDouble(item.getResidual()) >= amount) {
                    itemYouhui = amount;
                } else {
                    itemYouhui = Double.parseDouble(item.getResidual());
                }

                // A strictly larger saving resets the list and an equal one joins it, so the list
                // holds every tie for the best saving.
                if (itemYouhui > max) {
                    newList.clear();
                    max = itemYouhui;
                    newList.add(list.get(i));
                } else if (itemYouhui == max) {
                    newList.add(list.get(i));
                }
            } else {
                // 折扣券
                BigDecimal fullAmount = new BigDecimal(Double.valueOf(amount));
                BigDecimal paidAmount = new BigDecimal(Double.valueOf(item.getResidual()) * amount);
                BigDecimal mostDiscount = new BigDecimal(Double.valueOf(item.getMostdiscount()));
                fullAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                paidAmount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double result = fullAmount.subtract(paidAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                itemYouhui = Double.valueOf(item.getMostdiscount());
                // mostdiscount caps the saving, and 0 means no cap: with result 20, a cap of 15
                // saves 15 and a cap of 30 saves 20.
                if (itemYouhui == 0 || !(result >= itemYouhui)) {
                    // 没有最多优惠金额或未达到最多优惠金额时取实际优惠金额
                    itemYouhui = result;
                }
                if (itemYouhui > max) {
                    newList.clear();
                    max = itemYouhui;
                    newList.add(list.get(i));
                } else if (itemYouhui == max) {
                    newList.add(list.get(i));
                }
            }
        }

        return newList;
    }

    private void sortVoucher(List<VouchersResult> list) {
        // Ascending order by getTimeout's compareTo; an exception such as a null timeout counts as
        // equal, and Collections.sort is stable, so equal items keep list order.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                VouchersResult lhsVoucher = (VouchersResult) lhs;
                VouchersResult rhsVoucher = (VouchersResult) rhs;
                int ret = 0;
                try {
                    ret = lhsVoucher.getTimeout().compareTo(rhsVoucher.getTimeout());
                } catch (Exception e) {

                }
                return ret;
            }
        });
    }
}
