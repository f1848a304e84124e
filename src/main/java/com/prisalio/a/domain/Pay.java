/*
 * Holds payment data for one order: an order parameter string and a channel number, both set
 * through chainable setters.
 */
package com.prisalio.a.domain;

public class Pay {

    /**
     * 订单参数
     */
    private String alipay;
    /**
     * 支付渠道
     */
    private int channel;

    public int getChannel() {
        return channel;
    }

    public Pay setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public String getAlipay() {
        return alipay;
    }

    public Pay setAlipay(String alipay) {
        this.alipay = alipay;
        return this;
    }

}
