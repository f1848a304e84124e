/*
 * Holds one course as a mutable, serializable record with the same fields as Book plus an
 * attachment string: id, title, banner, detail, price, status code, purchase flag, counters,
 * owning user, a last section and chapters. Setters return this for chaining, except setUser and
 * setAttachment, which return void. testData fills a fresh instance with a fixed id and title.
 * isBuy turns the nullable buy code into a boolean.
 */
package com.prisalio.a.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class Course implements Serializable {

    /**
     * Attachment text for the course; its setter returns void, so it cannot be chained with the
     * other setters.
     */
    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Owning user, set through a void setter rather than a chained one.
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
     * 模型附件
     */
    private String attachment;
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
     * Section kept by reference and serialized together with the course.
     */
    private Section last_section;
    /**
     * 章节
     */
    private ArrayList<Chapter> chapters;

    public Section getLast_section() {
        return last_section;
    }

    public Course setLast_section(Section last_section) {
        this.last_section = last_section;
        return this;
    }

    public Integer getBuy() {
        return buy;
    }

    public String getTitle() {
        return title;
    }

    public Course setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getId() {
        return id;
    }

    public Course setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Sets id to "12" and title to "aw353" through the normal setters and returns this, so it can
     * head a chain such as new Course().testData().setPrice(0.0); every other field keeps its
     * default.
     */
    public Course testData() {
        setId("12");
        setTitle("aw353");
        return this;
    }

    public String getBanner() {
        return banner;
    }

    public Course setBanner(String banner) {
        this.banner = banner;
        return this;
    }

    public Double getPrice() {
        return price;
    }

    public Course setPrice(Double price) {
        this.price = price;
        return this;
    }

    public int getType_status() {
        return type_status;
    }

    public Course setType_status(int type_status) {
        this.type_status = type_status;
        return this;
    }

    public long getComments_count() {
        return comments_count;
    }

    public Course setComments_count(long comments_count) {
        this.comments_count = comments_count;
        return this;
    }

    public long getQuestions_count() {
        return questions_count;
    }

    public Course setQuestions_count(long questions_count) {
        this.questions_count = questions_count;
        return this;
    }

    public long getOrders_count() {
        return orders_count;
    }

    public Course setOrders_count(long orders_count) {
        this.orders_count = orders_count;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public Course setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public ArrayList<Chapter> getChapters() {
        return chapters;
    }

    /**
     * Stores the list passed in, not a copy, so the caller and this course share it.
     */
    public Course setChapters(ArrayList<Chapter> chapters) {
        this.chapters = chapters;
        return this;
    }

    /**
     * True only when buy equals 1; null or any other code yields false, and the null test guards
     * the unboxing.
     */
    public boolean isBuy() {
        return buy != null && buy == 1;
    }

    public Course setBuy(Integer buy) {
        this.buy = buy;
        return this;
    }
}
