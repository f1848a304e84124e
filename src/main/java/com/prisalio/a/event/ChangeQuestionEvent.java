/*
 * Event payload carrying the text of a changed question, with a setter that returns the event
 * itself for chaining.
 */
package com.prisalio.a.event;

/**
 * <pre>
 *     desc   : 改变了问题时
 * </pre>
 */

public class ChangeQuestionEvent {
    /**
     * 问题内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    public ChangeQuestionEvent setContent(String content) {
        this.content = content;
        return this;
    }
}
