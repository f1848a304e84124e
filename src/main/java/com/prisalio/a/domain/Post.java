/*
 * Holds one article's id, title and content.
 */
package com.prisalio.a.domain;

/**
 * 文章，例如关于我们
 */
public class Post {

    private String id;
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
