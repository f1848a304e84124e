package com.prisalio.a.domain;

/**
 * Common part of every reply: status 0 means success, otherwise message says what went wrong.
 */
public class BaseResponse {

    private int status;
    private String message;

    public int getStatus() {
        // Compare with 0 to tell success; message explains any other status.
        return status;
    }

    public String getMessage() {
        return message;
    }
}
