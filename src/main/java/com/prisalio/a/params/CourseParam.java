/*
 * Carries the parameters of a course-mode query: the user id, a mode that stays null until set,
 * and two flags, show banner and refresh, both false by default.
 */
package com.prisalio.a.params;

import java.io.Serializable;

/**
 * 本地创建的根据课程模式查询的请求参数
 */
public class CourseParam implements Serializable {

  /**
     * 要查询的用户的id
     */
    private String user_id;
    
    /**
     * 课程模式
     */
    private Integer model;
    
    /**
     * 是否显示banner图
     */
    private boolean isShowBanner= false;
    
    /**
     * 是否刷新
     */
    private boolean isRefresh= false;
    
    public String getUser_id() {
        return user_id;
    }
    
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
    public Integer getModel() {
        return model;
    }
    
    public void setModel(Integer model) {
        this.model = model;
    }
    
    public boolean isShowBanner() {
        return isShowBanner;
    }
    
    /**
     * The accessors drop the is prefix of the field, so bean-style binding names this property
     * showBanner, and names the other flag refresh.
     */
    public void setShowBanner(boolean showBanner) {
        isShowBanner = showBanner;
    }

  /**
     * 是否刷新
     */
  public boolean isRefresh() {
    return isRefresh;
  }

  public void setRefresh(boolean refresh) {
    isRefresh = refresh;
  }
}
