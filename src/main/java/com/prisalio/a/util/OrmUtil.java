/*
 * Stores playback records, reading progress and book sections in a local LiteOrm database file
 * named prisalio.db, with record lookups filtered by the user_id column. getInstance creates the
 * one shared object on first use; getCurrentInstance only returns it, so it gives null until
 * getInstance has run, and RecordUtil's offline fallback depends on that order.
 */
package com.prisalio.a.util;

import android.content.Context;

import com.prisalio.a.domain.Progress;
import com.prisalio.a.domain.Record;
import com.prisalio.a.domain.Section;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class OrmUtil {

  private static OrmUtil instance;

  /**
   * Static and set by every constructor call, so building a second OrmUtil replaces the database
   * handle that all instances use.
   */
  static LiteOrm orm;

  public OrmUtil(Context context) {
    orm = LiteOrm.newSingleInstance(context, "prisalio.db");
  }

  public static OrmUtil getInstance(Context context) {
    if (instance == null) {
      instance = new OrmUtil(context);
    }
    return instance;
  }

  public static OrmUtil getCurrentInstance() {
    return instance;
  }

  /**
   * 保存视频课记录
   */
  public void saveVideoRecord(String course_id, String section_id, int end, String userId) {
    Record record = new Record();
    record.setCourse_id(course_id);
    record.setSection_id(section_id);
    record.setEnd(end);
    record.setUser_id(userId);
    // The id is generated after all fields are set and before save, so the row is stored with it.
    record.generateId();
    orm.save(record);
  }

  /**
   * 保存专栏课记录
   */
  public void saveBookRecord(String book_id, String section_id, String userId) {
    Progress record = new Progress();
    record.setBook_id(book_id);
    record.setSection_id(section_id);
    record.setUser_id(userId);
    record.generateId();
    orm.save(record);
  }

  public boolean hasVideoRecords(String userId) {
    // True as soon as at least one row exists for this user.
    return orm.queryCount(QueryBuilder.create(Record.class).whereEquals(Consts.USER_ID, userId)) > 0;
  }

  public boolean hasBookRecords(String userId) {
    return orm.queryCount(QueryBuilder.create(Progress.class).whereEquals(Consts.USER_ID, userId)) > 0;
  }

  /**
   * 获取所有视频课记录
   */
  public ArrayList<Record> queryAllVideoRecord(String userId) {
    return orm.query(QueryBuilder.create(Record.class).whereEquals(Consts.USER_ID, userId));
  }

  public void deleteVideoRecord(Record record) {
    orm.delete(record);
  }

  /**
   * 获取全部专题课记录
   */
  public ArrayList<Progress> queryAllBookRecord(String userId) {
    return orm.query(QueryBuilder.create(Progress.class).whereEquals(Consts.USER_ID, userId));
  }

  public void deleteBookRecord(Progress record) {
    orm.delete(record);
  }

  /**
   * 保存专题课正文数据
   */
  public void saveBookContent(Section data) {
    orm.save(data);
  }

  /**
   * Reads a section by primary key, as stored earlier by saveBookContent.
   */
  public Section findSection(String id) {
    return orm.queryById(id, Section.class);
  }

}
