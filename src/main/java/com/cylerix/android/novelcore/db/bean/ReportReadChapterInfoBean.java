/*
 * Holds per-chapter report flags for one book chapter, stored by ReportReadChapterInfoBeanDao. The
 * string bookIdChapterId is the primary key, alongside the book id, the chapter id and three
 * booleans. The DAO stores each boolean as a 0 or 1 integer.
 */
package com.cylerix.android.novelcore.db.bean;

/**
 * 每一个章节上报信息
 * 
 */
public class ReportReadChapterInfoBean {
  
  /**
   * Argument order matches the column order 0 to 5 that the DAO's readEntity passes in.
   */
  public ReportReadChapterInfoBean(String bookIdChapterId, long bookId, String chapterId, boolean startReport, boolean endReport, boolean unlockReport) {
    this.bookIdChapterId = bookIdChapterId;
    this.bookId = bookId;
    this.chapterId = chapterId;
    this.startReport = startReport;
    this.endReport = endReport;
    this.unlockReport = unlockReport;
  }
  
  public ReportReadChapterInfoBean() {
  }
  
  /**
   * Primary key set by the caller; the DAO never generates it.
   */
  public String bookIdChapterId;
  public long bookId;
  /**
   * Must be non-null before saving, because the DAO binds it with no null check into a NOT NULL
   * column.
   */
  public String chapterId;
  public boolean startReport;
  public boolean endReport;
  public boolean unlockReport;
  
  public long getBookId() {
    return bookId;
  }
  
  public String getBookIdChapterId() {
    return bookIdChapterId;
  }
  
  public String getChapterId() {
    return chapterId;
  }
  
  public boolean getEndReport() {
    return endReport;
  }
  
  public boolean getStartReport() {
    return startReport;
  }
  
  public boolean getUnlockReport() {
    return unlockReport;
  }
  
  public void setBookId(long bookId) {
    this.bookId = bookId;
  }
  
  public void setBookIdChapterId(String bookIdChapterId) {
    this.bookIdChapterId = bookIdChapterId;
  }
  
  public void setChapterId(String chapterId) {
    this.chapterId = chapterId;
  }
  
  public void setEndReport(boolean endReport) {
    this.endReport = endReport;
  }

  public void setStartReport(boolean startReport) {
    this.startReport = startReport;
  }
  
  public void setUnlockReport(boolean unlockReport) {
    this.unlockReport = unlockReport;
  }
}
