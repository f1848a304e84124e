/*
 * Holds the filters shared by the comment and question lists: the course, book or section they
 * belong to, the user whose items are listed, an optional mode, a title and whether adding is
 * offered. It is Serializable so it can be handed between screens as one object.
 */
package com.prisalio.a.params;

import java.io.Serializable;

/**
 * 评论和问题列表的共同参数
 */
public class BaseParam implements Serializable {

    /**
     * Set whichever of these three applies to the list being opened; the others stay null.
     */
    private String courseId;
    private String bookId;
    private String sectionId;
    /**
     * 模式，可为空
     */
    private Integer model;
    /**
     * 要查询的用户的id
     */
    private String user_id;
    /**
     * MeFragment sets it to the label of the list it opens.
     */
    private String title;
    /**
     * 是否显示添加按钮；only another user's lists turn it off
     */
    private boolean showAdd = true;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Returns null when no mode was set, as for MeFragment's question list.
     */
    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True unless setShowAdd(false) was called, since the field starts as true.
     */
    public boolean isShowAdd() {
        return showAdd;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }
}
