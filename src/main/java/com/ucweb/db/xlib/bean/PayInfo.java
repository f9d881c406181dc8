/*
 * Mutable payment holder; the amount stays a String, so any number parsing happens in whoever
 * reads it, and toString shows null fields as "null".
 */
package com.ucweb.db.xlib.bean;

/**
 * 支付信息: 金额和游戏自定义参数
 */
public class PayInfo {
    private String amount;
    private String payParam;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }

    @Override
    public String toString() {
        return "PayInfo{amount=" + amount + ", payParam=" + payParam + "}";
    }
}
