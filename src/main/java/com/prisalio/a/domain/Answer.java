/*
 * Holds one answer to a question as read from a reply, with setters for the fields sent when
 * posting one. The setters return this so calls chain, as in new
 * Answer().setContent(text).setQuestion_id(id).
 */
package com.prisalio.a.domain;

/**
 * 问题的回答
 */
public class Answer {

    private String id;
    private String content;
    private String created_at;
    private String question_id;
    /**
     * Author of the answer; null if the reply carries none.
     */
    private User user;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Answer setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Answer setQuestion_id(String question_id) {
        this.question_id = question_id;
        return this;
    }

    public User getUser() {
        return user;
    }
}
