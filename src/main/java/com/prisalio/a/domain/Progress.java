/*
 * Persists a user's reading position in a book as a row of the "progresses" table, linking user,
 * book and section ids.
 */
package com.prisalio.a.domain;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("progresses")
public class Progress {

    /**
     * Assigned by the caller, not the database, so generateId must run before saving; otherwise id
     * stays 0.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private int id;
    /**
     * 进度所属的模型
     */
    @NotNull
    private String book_id;
    @NotNull
    private String section_id;
    @NotNull
    private String user_id;

    public String getBook_id() {
        return book_id;
    }

    public Progress setBook_id(String book_id) {
        this.book_id = book_id;
        return this;
    }

    public String getSection_id() {
        return section_id;
    }

    public Progress setSection_id(String section_id) {
        this.section_id = section_id;
        return this;
    }

    public String getUser_id() {
        return user_id;
    }

    public Progress setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    /**
     * Derives the key from user_id followed by book_id, so one user and book pair maps to one id
     * and saving again targets the same row; both ids should be set first, since a null one
     * becomes the text "null".
     */
    public void generateId(){
        id=(user_id+book_id).hashCode();
    }

}
