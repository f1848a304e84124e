package com.prisalio.a.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable bag of named values; each typed getter casts whatever is stored under its key, so
 * putting a value of another type under the same key makes that getter throw ClassCastException.
 */
public class Params implements Serializable {

    /**
     * Values must be Serializable so the whole Params object can be serialized with them.
     */
    private HashMap<String,Serializable> params=new HashMap<>();
    /**
     * 章节index
     */
    public static final String CHAPTER_INDEX = "CHAPTER_INDEX";
    /**
     * 小节Index
     */
    public static final String SECTION_INDEX = "SECTION_INDEX";

    private int model;

    public Params() {
    }

    public Params(int model) {
        this.model = model;
    }

    public int getModel() {
        return model;
    }

    public Params setModel(int model) {
        this.model = model;
        return this;
    }

    public String getTitle() {
        return getString("TITLE");

    }

    public long getOrders_count() {
        return getLong("ORDERS_COUNT",0);
    }

    /**
     * The default is an int widened to long; a missing key gives it, but a stored non-Long value
     * throws on the cast.
     */
    private long getLong(String param,int defaultValue) {
        Serializable result=params.get(param);

        // The cast unboxes a Long, so the value must have been put through putLong.
        return result==null?defaultValue:(long)result;

    }

    public String getDetail() {
        return getString("DETAIL");
    }

    public Section getLast_section() {
        return (Section)getSerializable("LAST_SECTION");

    }

    private Serializable getSerializable(String param) {
        return params.get(param);
    }

    public ArrayList<Chapter> getChapters() {
        // Unchecked cast; the list's element type is not checked here, so a wrong element type
        // only fails later when an element is read.
        return (ArrayList<Chapter>)getSerializable("CHAPTERS");

    }

    public void putTitle(String title) {
        putString("TITLE",title);
    }

    public void putOrders_count(long orders_count) {
        putLong("ORDERS_COUNT",orders_count);
    }

    private void putLong(String param, long value) {
        params.put(param,value);
    }

    public void putDetail(String detail) {
        putString("DETAIL",detail);
    }

    public void putChapters(ArrayList<Chapter> detail) {
        putSerializable("CHAPTERS",detail);
    }

    private void putSerializable(String chapters, ArrayList<Chapter> detail) {
        params.put(chapters,detail);
    }

    public void putId(String id){
        putString("ID",id);
    }

    public String getId() {
        return getString("ID");

    }

    public String getString(String param) {
        return (String)params.get(param);
    }

    public String getSectionId() {
        return getString("section_id");

    }

    public void putSectionId(String id) {
        putString("section_id",id);
    }

    public void putString(String param, String value) {
        params.put(param,value);
    }

    /**
     * Writes the "book_id" key directly instead of through putString, with the same effect.
     */
    public void putBookId(String id) {
        params.put("book_id",id);
    }

    public String getCourseId() {
        return getString("course_id");

    }

    public void putCourseId(String id) {
        params.put("course_id",id);
    }

    public String getBookId() {
        return getString("book_id");

    }

    public void putChapterIndex(int chapterIndex) {
        params.put(CHAPTER_INDEX,chapterIndex);
    }

    public void putSectionIndex(int sectionIndex){
        params.put(SECTION_INDEX,sectionIndex);
    }

    /**
     * Unboxing a missing key throws NullPointerException, so putChapterIndex must run before this
     * call.
     */
    public int getChapterIndex() {
        return (int)params.get(CHAPTER_INDEX);
    }

    /**
     * Throws NullPointerException if putSectionIndex was never called.
     */
    public int getSectionIndex(){
        return (int)params.get(SECTION_INDEX);
    }
}
