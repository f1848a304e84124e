/*
 * Carries the filters for a book list, a user id and an optional mode, as one Serializable object.
 */
package com.prisalio.a.params;

import java.io.Serializable;

/**
 * 专栏列表参数
 */
public class BookParam implements Serializable {

    /**
     * 要查询的用户的id
     */
    private String user_id;
    /**
     * Null when no mode is set, so unboxing it without a check throws.
     */
    private Integer model;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }
}
