/*
 * Holds one question as a mutable record: its text, title and creation time, the asking user,
 * related section, subject and category objects, answer data and the ids of the section, course
 * and book it belongs to. Every setter returns this, so fields can be filled in one chain. Related
 * objects and their ids are stored separately and nothing keeps them in step: setting section
 * leaves section_id untouched, and the same holds for subject and subject_id and for category and
 * category_id.
 */
package com.prisalio.a.domain;

public class Question {


    private String id;
    private String content;
    /**
     * Kept as the string it was given; no date parsing happens here.
     */
    private String created_at;
    private User user;
    private Section section;
    /**
     * Boxed, so it reads null until setModel is called.
     */
    private Integer model;
    private String title;
    /**
     * Subject is held as a Category object, the same type as category, alongside its own
     * subject_id string.
     */
    private Category subject;
    /**
     * Two answers are tracked apart: last_answer and user_answer, each set independently.
     */
    private Answer last_answer;
    /**
     * A primitive counter, so an unset value reads as 0.
     */
    private long answers_count;
    private Answer user_answer;
    private Category category;
    private String category_id;
    private String subject_id;

    public String getSection_id() {
        return section_id;
    }

    public Question setSection_id(String section_id) {
        this.section_id = section_id;
        return this;
    }

    /**
     * Declared among the methods but an ordinary field like the others; section_id, course_id and
     * book_id are plain strings with chainable setters.
     */
    private String section_id;
    private String course_id;
    private String book_id;

    public String getCourse_id() {
        return course_id;
    }

    public Question setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public String getBook_id() {
        return book_id;
    }

    public Question setBook_id(String book_id) {
        this.book_id = book_id;
        return this;
    }

    public String getId() {
        return id;
    }

    public Question setId(String id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Question setContent(String content) {
        this.content = content;
        return this;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Question setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public User getUser() {
        return user;
    }

    public Question setUser(User user) {
        this.user = user;
        return this;
    }

    public Section getSection() {
        return section;
    }

    public Question setSection(Section section) {
        this.section = section;
        return this;
    }

    public Integer getModel() {
        return model;
    }

    public Question setModel(Integer model) {
        this.model = model;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Question setTitle(String title) {
        this.title = title;
        return this;
    }

    public Category getSubject() {
        return subject;
    }

    public Question setSubject(Category subject) {
        this.subject = subject;
        return this;
    }

    public Answer getLast_answer() {
        return last_answer;
    }

    public Question setLast_answer(Answer last_answer) {
        this.last_answer = last_answer;
        return this;
    }

    public long getAnswers_count() {
        return answers_count;
    }

    public Question setAnswers_count(long answers_count) {
        this.answers_count = answers_count;
        return this;
    }

    public Category getCategory() {
        return category;
    }

    public Question setCategory(Category category) {
        this.category = category;
        return this;
    }

    public String getCategory_id() {
        return category_id;
    }

    public Question setCategory_id(String category_id) {
        this.category_id = category_id;
        return this;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public Question setSubject_id(String subject_id) {
        this.subject_id = subject_id;
        return this;
    }

    public Answer getUser_answer() {
        return user_answer;
    }

    public Question setUser_answer(Answer user_answer) {
        this.user_answer = user_answer;
        return this;
    }
}
