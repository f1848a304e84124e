/*
 * Holds one order as read from a reply, with chaining setters for the fields sent when creating
 * one. Payment status is read through isBuy, which counts only status 10 as paid; any other value,
 * or none, means unpaid.
 */
package com.prisalio.a.domain;

/**
 * 订单
 */
public class Order {

    private String id;
    private String number;
    private String title;
    private String banner;
    /**
     * Boxed, so a reply without a price leaves it null.
     */
    private Double price;
    /**
     * 0 待支付，10 已支付
     */
    private Integer status;
    /**
     * Consts.COURSE_DETAIL_MODEL or Consts.BOOK_DETAIL_MODEL
     */
    private int model;
    private String course_id;
    private String book_id;
    /**
     * 支付渠道
     */
    private int channel;

    public String getId() {
        return id;
    }

    public Order setId(String id) {
        this.id = id;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public Double getPrice() {
        return price;
    }

    public Order setModel(int model) {
        this.model = model;
        return this;
    }

    public Order setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public Order setBook_id(String book_id) {
        this.book_id = book_id;
        return this;
    }

    public Order setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    /**
     * A null status means unpaid, so an order read without one shows as 待支付.
     */
    public boolean isBuy() {
        return status != null && status == 10;
    }

    public String getStatusString() {
        // Follows isBuy, so anything other than 10 reads as unpaid.
        return isBuy() ? "已支付" : "待支付";
    }
}
