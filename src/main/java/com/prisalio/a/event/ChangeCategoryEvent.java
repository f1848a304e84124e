/*
 * Event payload holding a chosen category and its second-level subject, both set together by the
 * constructor. Each setter replaces one of the two and returns the event itself, so updates can be
 * chained.
 */
package com.prisalio.a.event;

import com.prisalio.a.domain.Category;

/**
 * <pre>
 *     desc   : 改变了分类
 * </pre>
 */

public class ChangeCategoryEvent {
    /**
     * 分类
     */
    private Category category;

    /**
     * 二级分类
     */
    private Category subject;

    /**
     * Both arguments are stored as given, with no null or consistency check between category and
     * subject.
     */
    public ChangeCategoryEvent(Category category, Category subject) {
        this.category = category;
        this.subject = subject;
    }

    public Category getCategory() {
        return category;
    }

    public ChangeCategoryEvent setCategory(Category category) {
        this.category = category;
        return this;
    }

    public Category getSubject() {
        return subject;
    }

    public ChangeCategoryEvent setSubject(Category subject) {
        this.subject = subject;
        return this;
    }
}
