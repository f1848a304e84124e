/*
 * Holds one comment as read from a reply, with chaining setters for the fields sent when posting
 * one. A new comment sets its content plus the id of the course, book or section it belongs to.
 */
package com.prisalio.a.domain;

/**
 * 评论
 */
public class Comment {

    private String id;
    private String content;
    private String created_at;
    private User user;
    private Section section;
    private String course_id;
    private String book_id;
    private String section_id;

    public String getContent() {
        return content;
    }

    /**
     * Returns this, so setters chain, as in new Comment().setContent(text).setCourse_id(id).
     */
    public Comment setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public User getUser() {
        return user;
    }

    /**
     * The section the comment was made on; null if the reply has none.
     */
    public Section getSection() {
        return section;
    }

    public Comment setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public Comment setBook_id(String book_id) {
        this.book_id = book_id;
        return this;
    }

    public Comment setSection_id(String section_id) {
        this.section_id = section_id;
        return this;
    }
}
