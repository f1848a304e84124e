/*
 * Maps one user, course and section triple to a row of the "record" table, together with an
 * Integer end value.
 */
package com.prisalio.a.domain;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("record")
public class Record {

    /**
     * Filled by generateId, since the key is assigned by the caller; without that call it stays 0.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private int id;
    /**
     * 用户ID
     */
    @NotNull
    private String user_id;
    @NotNull
    private String section_id;
    @NotNull
    private String course_id;
    /**
     * Boxed but marked NotNull, so setEnd needs a non-null value before the row is saved.
     */
    @NotNull
    private Integer end;

    public String getUser_id() {
        return user_id;
    }

    public Record setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public Integer getEnd() {
        return end;
    }

    public Record setEnd(Integer end) {
        this.end = end;
        return this;
    }

    public String getCourse_id() {
        return course_id;
    }

    public Record setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public String getSection_id() {
        return section_id;
    }

    public Record setSection_id(String section_id) {
        this.section_id = section_id;
        return this;
    }

    /**
     * Hashes user_id, course_id and section_id joined in that order, so the same triple always
     * produces the same id and a repeat save maps to the existing row.
     */
    public void generateId(){
        id=(user_id+course_id+section_id).hashCode();
    }


}
