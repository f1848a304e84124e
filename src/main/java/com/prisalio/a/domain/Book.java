/*
 * Holds one book as a mutable, serializable record: its id, title, banner image, detail text,
 * price, status code, purchase flag, comment, question and order counts, the owning user, a last
 * section and the chapter list. Every setter except setUser returns this same instance, so values
 * can be chained, as in new Book().setId(id).setTitle(t).setBuy(1). Nothing is validated or copied
 * on the way in. isBuy turns the nullable buy code into a plain boolean.
 */
package com.prisalio.a.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class Book implements Serializable {

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The owning user; unlike the other setters, setUser returns void, so it cannot sit inside a
     * setter chain and must be called as its own statement.
     */
    private User user;
    /**
     * 模型ID
     */
    private String id;
    /**
     * 模型标题
     */
    private String title;
    /**
     * 模型介绍图片
     */
    private String banner;
    /**
     * 模型详情
     */
    private String detail;
    /**
     * 模型价格
     */
    private Double price;
    /**
     * 教程状态
     */
    private int type_status;
    /**
     * 模型是否购买
     * 1表示已经购买
     */
    private Integer buy;
    /**
     * 模型评论数量
     */
    private long comments_count;
    /**
     * 模型问答数量
     */
    private long questions_count;
    /**
     * 模型订单数量
     */
    private long orders_count;
    /**
     * A single section object kept by reference; since Section is Serializable it is carried along
     * when a Book is serialized.
     */
    private Section last_section;
    /**
     * 章节
     */
    private ArrayList<Chapter> chapters;

    public String getId() {
        return id;
    }

    public Book setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Book setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBanner() {
        return banner;
    }

    public Book setBanner(String banner) {
        this.banner = banner;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public Book setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * Boxed, so the price stays null until setPrice is called, and callers that unbox it must
     * handle that case.
     */
    public Double getPrice() {
        return price;
    }

    public Book setPrice(Double price) {
        this.price = price;
        return this;
    }

    /**
     * A plain int, so an unset status reads as 0 rather than null.
     */
    public int getType_status() {
        return type_status;
    }

    public Book setType_status(int type_status) {
        this.type_status = type_status;
        return this;
    }

    public Integer getBuy() {
        return buy;
    }

    public long getComments_count() {
        return comments_count;
    }

    public Book setComments_count(long comments_count) {
        this.comments_count = comments_count;
        return this;
    }

    public long getQuestions_count() {
        return questions_count;
    }

    public Book setQuestions_count(long questions_count) {
        this.questions_count = questions_count;
        return this;
    }

    public long getOrders_count() {
        return orders_count;
    }

    public Book setOrders_count(long orders_count) {
        this.orders_count = orders_count;
        return this;
    }

    public Section getLast_section() {
        return last_section;
    }

    public Book setLast_section(Section last_section) {
        this.last_section = last_section;
        return this;
    }

    /**
     * True only when buy is exactly 1; a null code (never set) or any other value such as 0 or 2
     * gives false, and the null test runs first so unboxing never throws.
     */
    public boolean isBuy() {
        return buy != null && buy == 1;
    }

    public Book setBuy(Integer buy) {
        this.buy = buy;
        return this;
    }

    public ArrayList<Chapter> getChapters() {
        return chapters;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show through getChapters.
     */
    public Book setChapters(ArrayList<Chapter> chapters) {
        this.chapters = chapters;
        return this;
    }

}
