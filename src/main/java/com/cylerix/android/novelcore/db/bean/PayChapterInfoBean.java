/*
 * Entity for one paid chapter row, stored by PayChapterInfoBeanDao in the PAY_CHAPTER_INFO_BEAN
 * table. Its string userBookChapterId is the primary key and must be set by the caller. The other
 * fields hold the book, user, chapter id, title, URL, a key string, a score and an update time.
 * Some fields are public and some private, but the DAO reads and writes all of them through the
 * getters and setters.
 */
package com.cylerix.android.novelcore.db.bean;

/**
 * 付费章节实体表
 * 
 */
public class PayChapterInfoBean {
  
  /**
   * Argument order matches the column order 0 to 8 that the DAO's readEntity passes in.
   */
  public PayChapterInfoBean(String userBookChapterId, long bookId, long userId, String chapterId, String chapterTitle, String chapterUrl, String encryptKey, int score, long updateTime) {
    this.userBookChapterId = userBookChapterId;
    this.bookId = bookId;
    this.userId = userId;
    this.chapterId = chapterId;
    this.chapterTitle = chapterTitle;
    this.chapterUrl = chapterUrl;
    this.encryptKey = encryptKey;
    this.score = score;
    this.updateTime = updateTime;
  }
  
  /**
   * Lets an empty instance be created and filled later through the setters.
   */
  public PayChapterInfoBean() {
  }
  
  /**
   * Primary key; the DAO never generates it, so it must be non-null before an insert.
   */
  public String userBookChapterId;
  public long bookId;
  public long userId;
  /**
   * The four strings below may be null; the DAO leaves their columns NULL in that case.
   */
  private String chapterId;
  private String chapterTitle;
  private String chapterUrl;
  private String encryptKey;
  /**
   * Stored as an INTEGER column that cannot be NULL.
   */
  private int score;
  public long updateTime;
  
  public long getBookId() {
    return bookId;
  }
  
  public String getChapterId() {
    return chapterId;
  }
  
  public String getChapterTitle() {
    return chapterTitle;
  }
  
  public String getChapterUrl() {
    return chapterUrl;
  }
  
  public String getEncryptKey() {
    return encryptKey;
  }
  
  public int getScore() {
    return score;
  }
  
  public long getUpdateTime() {
    return updateTime;
  }
  
  public String getUserBookChapterId() {
    return userBookChapterId;
  }
  
  public long getUserId() {
    return userId;
  }
  
  public void setBookId(long bookId) {
    this.bookId = bookId;
  }
  
  public void setChapterId(String chapterId) {
    this.chapterId = chapterId;
  }
  
  public void setChapterTitle(String chapterTitle) {
    this.chapterTitle = chapterTitle;
  }
  
  public void setChapterUrl(String chapterUrl) {
    this.chapterUrl = chapterUrl;
  }
  
  public void setEncryptKey(String encryptKey) {
    this.encryptKey = encryptKey;
  }
  
  public void setScore(int score) {
    this.score = score;
  }
  
  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setUserBookChapterId(String userBookChapterId) {
    this.userBookChapterId = userBookChapterId;
  }
  
  public void setUserId(long userId) {
    this.userId = userId;
  }
}
