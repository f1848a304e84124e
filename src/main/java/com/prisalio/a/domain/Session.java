/*
 * Holds a login session: its id, the user it belongs to and the token.
 */
package com.prisalio.a.domain;

/**
 * 登录会话
 */
public class Session {

    private String id;
    private String user_id;
    private String token;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
