/*
 * Carries values between callers in one serializable bag: a HashMap from string keys to
 * Serializable values, plus a separate int model. Typed put methods store values under keys from
 * Consts or under the two index keys declared here, and the matching getters read them back with a
 * cast. A getter must be used for the same type its put stored, and missing keys come back as
 * null, 0 or an exception depending on the getter.
 */
package com.prisalio.a.domain;

import com.prisalio.a.util.Consts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Params implements Serializable {

    /**
     * Backing store for every value except model; keys are the Consts names or CHAPTER_INDEX and
     * SECTION_INDEX.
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

    /**
     * Kept outside the map, so it is always present and defaults to 0 with the no-argument
     * constructor.
     */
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
        return getString(Consts.TITLE);

    }

    public long getOrders_count() {
        return getLong(Consts.ORDERS_COUNT,0);
    }

    /**
     * Returns defaultValue widened to long when the key is absent; otherwise the stored value must
     * be a Long, as putLong stores, for the cast to succeed.
     */
    private long getLong(String param,int defaultValue) {
        Serializable result=params.get(param);

        return result==null?defaultValue:(long)result;

    }

    public String getDetail() {
        return getString(Consts.DETAIL);
    }

    /**
     * Returns null when nothing is stored under Consts.LAST_SECTION.
     */
    public Section getLast_section() {
        return (Section)getSerializable(Consts.LAST_SECTION);

    }

    private Serializable getSerializable(String param) {
        return params.get(param);
    }

    /**
     * Unchecked cast of whatever putChapters stored; the list comes back as the same object that
     * was put in.
     */
    public ArrayList<Chapter> getChapters() {
        return (ArrayList<Chapter>)getSerializable(Consts.CHAPTERS);

    }

    public void putTitle(String title) {
        putString(Consts.TITLE,title);
    }

    public void putOrders_count(long orders_count) {
        putLong(Consts.ORDERS_COUNT,orders_count);
    }

    private void putLong(String param, long value) {
        params.put(param,value);
    }

    public void putDetail(String detail) {
        putString(Consts.DETAIL,detail);
    }

    public void putChapters(ArrayList<Chapter> chapters) {
        putSerializable(Consts.CHAPTERS,chapters);
    }

    /**
     * Accepts only a chapter list, so putChapters is its one use here.
     */
    private void putSerializable(String param, ArrayList<Chapter> value) {
        params.put(param,value);
    }

    public void putId(String id){
        putString(Consts.ID,id);
    }

    public String getId() {
        return getString(Consts.ID);

    }

    /**
     * Null when the key is absent; a non-String value under the key throws ClassCastException.
     */
    public String getString(String param) {
        return (String)params.get(param);
    }

    public String getSectionId() {
        return getString(Consts.SECTION_ID);

    }

    public void putSectionId(String id) {
        putString(Consts.SECTION_ID,id);
    }

    public void putString(String param, String value) {
        params.put(param,value);
    }

    public void putBookId(String id) {
        params.put(Consts.BOOK_ID,id);
    }

    public String getCourseId() {
        return getString(Consts.COURSE_ID);

    }

    public void putCourseId(String id) {
        params.put(Consts.COURSE_ID,id);
    }

    public String getBookId() {
        return getString(Consts.BOOK_ID);

    }

    public void putChapterIndex(int chapterIndex) {
        params.put(CHAPTER_INDEX,chapterIndex);
    }

    public void putSectionIndex(int sectionIndex){
        params.put(SECTION_INDEX,sectionIndex);
    }

    /**
     * The value is unboxed from an Integer, so putChapterIndex must run first; on an absent key
     * the null unboxing throws NullPointerException.
     */
    public int getChapterIndex() {
        return (int)params.get(CHAPTER_INDEX);
    }

    /**
     * Same rule as getChapterIndex: call putSectionIndex beforehand or the unboxing of null
     * throws.
     */
    public int getSectionIndex(){
        return (int)params.get(SECTION_INDEX);
    }
}
