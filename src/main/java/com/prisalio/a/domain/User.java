/*
 * Holds a user's profile as read from replies, plus chaining setters for the phone and password
 * sent at login. Serializable, so a user can travel in intents and bundles.
 */
package com.prisalio.a.domain;

import java.io.Serializable;

/**
 * 用户；登录时只带手机号和密码
 */
public class User implements Serializable {

    private String id;
    private String nickname;
    private String avatar;
    private String position;
    private String description;
    private String phone;
    /**
     * Only set by setPassword; replies don't fill it through any getter here.
     */
    private String password;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns this, so login can chain new User().setPhone(phone).setPassword(password).
     */
    public User setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public User setPassword(String password) {
        this.password = password;
        return this;
    }
}
