/*
 * Holds one question category with its id and title.
 */
package com.prisalio.a.domain;

/**
 * 问题分类
 */
public class Category {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
