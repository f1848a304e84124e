/*
 * Carries the text of a changed answer as an event payload; the setter returns the event itself so
 * calls can be chained.
 */
package com.prisalio.a.event;

/**
 * <pre>
 *     desc   : 改变了回答
 * </pre>
 */

public class ChangeAnswerEvent {
    /**
     * 回答内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    public ChangeAnswerEvent setContent(String content) {
        this.content = content;
        return this;
    }
}
