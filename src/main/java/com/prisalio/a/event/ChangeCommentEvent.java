/*
 * Event payload carrying the text of a changed comment; CommentFragment reloads its list from page
 * 1 whenever it receives one, without reading the text.
 */
package com.prisalio.a.event;

/**
 * <pre>
 *     desc   : 改变了评论
 * </pre>
 */

public class ChangeCommentEvent {
    /**
     * 评论内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    public ChangeCommentEvent setContent(String content) {
        this.content = content;
        return this;
    }
}
