/*
 * A reply whose payload is one object of type T.
 */
package com.prisalio.a.domain;

/**
 * 详情响应
 */
public class DetailResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }
}
