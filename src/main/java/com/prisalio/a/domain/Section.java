/*
 * Represents one section and maps it to the "books_content" table, where only id, title and
 * content are persisted; the fields marked Ignore (counters, video data, token, end, status,
 * model) live only in memory. The id is a string key set by the caller, and the int constructor
 * converts a number into that string. isVideo and isFree read the boxed model and status codes,
 * and getVideoDuration formats the attached Video's length as minutes and seconds.
 */
package com.prisalio.a.domain;

import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("books_content")
public class Section implements Serializable {


    @Ignore
    private long comments_count;
    @Ignore
    private long questions_count;
    /**
     * String primary key chosen by the caller; Section(int) turns 7 into "7".
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    @NotNull
    private String title;
    @Ignore
    private String video_id;
    @Ignore
    private String token;
    @Ignore
    private int end;
    @Ignore
    private Integer status;
    @NotNull
    private String content;
    @Ignore
    private Integer model;
    @Ignore
    private Video video;

    public Section(int id) {
        this.id=String.valueOf(id);
    }

    public Section() {
    }

    public long getComments_count() {
        return comments_count;
    }

    public Section setComments_count(long comments_count) {
        this.comments_count = comments_count;
        return this;
    }

    public long getQuestions_count() {
        return questions_count;
    }

    public Section setQuestions_count(long questions_count) {
        this.questions_count = questions_count;
        return this;
    }

    public String getId() {
        return id;
    }

    public Section setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Section setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getVideo_id() {
        return video_id;
    }

    public Section setVideo_id(String video_id) {
        this.video_id = video_id;
        return this;
    }

    public String getToken() {
        return token;
    }

    public Section setToken(String token) {
        this.token = token;
        return this;
    }

    public int getEnd() {
        return end;
    }

    public Section setEnd(int end) {
        this.end = end;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public Section setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Section setContent(String content) {
        this.content = content;
        return this;
    }

    public Integer getModel() {
        return model;
    }

    public Section setModel(Integer model) {
        this.model = model;
        return this;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * Compares the boxed model with 0 by unboxing, so model must be set first or the call throws
     * NullPointerException.
     */
    public boolean isVideo() {
        return model==0;
    }

    public Section setVideo(Video video) {
        this.video = video;
        return this;
    }

    /**
     * True only for status 1; status must be non-null because it is unboxed for the comparison.
     */
    public boolean isFree() {
        return status==1;
    }

    /**
     * Returns an empty string when no video or no duration is attached; otherwise delegates to
     * videoTimeString.
     */
    public String getVideoDuration(){
        if(video==null|| video.getDuration()==null|| TextUtils.isEmpty(String.valueOf(video.getDuration()))){
            return "";
        }
       return videoTimeString(video.getDuration());
    }

    /**
     * Splits seconds into whole minutes and the rest without zero padding: 125 gives minute 2 and
     * second 5, printed as "2:5"; 60 gives "1:0".
     */
    private String videoTimeString(Long duration){
        long minute=duration/60;
        long second=duration-minute*60;
        return String.format("%d:%d",minute,second);
    }
}
