/*
 * Carries what an introduction page shows about an item: title, order count, detail text, author,
 * attachment and whether it was bought. All fields must themselves be serializable, since Java
 * serialization of the whole object fails on any field that is not.
 */
package com.prisalio.a.params;

import com.prisalio.a.domain.User;

import java.io.Serializable;

/**
 * 简介页参数，must remain Serializable since it goes into fragment arguments
 */
public class DescParam implements Serializable {

    private String title;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private long orders_count;
    private String detail;
    /**
     * Serialized along with the rest, so User must be Serializable too or writing the arguments
     * throws.
     */
    private User user;
    private String attachment;
    /**
     * 1表示已经购买，可为空
     */
    private Integer buy;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getOrders_count() {
        return orders_count;
    }

    public void setOrders_count(long orders_count) {
        this.orders_count = orders_count;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setBuy(Integer buy) {
        this.buy = buy;
    }

    /**
     * Null or any value other than 1 gives false, so buy = 2 counts as not bought; there is no
     * getter for the raw value.
     */
    public boolean isBuy() {
        return buy != null && buy == 1;
    }
}
