/*
 * Adds to the shared list filters an id for editing a question and whether the list allows
 * pull-to-refresh.
 */
package com.prisalio.a.params;

import java.io.Serializable;

/**
 * 问题列表参数
 */
public class QuestionParam extends BaseParam implements Serializable {

    /**
     * 问题id，编辑问题时使用
     */
    private String id;
    /**
     * 是否可以下拉刷新
     */
    private boolean refresh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * False unless set, as a boolean field starts false.
     */
    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
