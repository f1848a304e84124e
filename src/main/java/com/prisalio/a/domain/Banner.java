/*
 * Holds one banner entry; only the image path is read out.
 */
package com.prisalio.a.domain;

/**
 * 首页轮播图
 */
public class Banner {

    private String id;
    private String title;
    /**
     * 图片路径
     */
    private String banner;

    public String getBanner() {
        return banner;
    }
}
