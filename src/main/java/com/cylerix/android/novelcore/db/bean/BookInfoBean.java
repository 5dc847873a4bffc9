/*
 * Holds one book's descriptive, author, ranking, pricing and per-user reading fields as public
 * fields with matching getters and setters, and moves them across Android process or component
 * boundaries as a Parcelable. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must visit every field in the same order and with the same primitive types. CREATOR
 * is how Android rebuilds an instance from a Parcel. The no-argument constructor keeps field
 * defaults, including chargeStartChapter's -1, while the Parcel and all-argument constructors
 * overwrite every field. The two typed lists travel last and are stored by reference, never
 * copied.
 */
package com.cylerix.android.novelcore.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.book.entity.BookTopInfo;

import java.util.List;

/**
 * Each field can be reached both directly and through its accessor, and no setter validates or
 * transforms its argument, so both paths leave the same state.
 */
public class BookInfoBean implements Parcelable {

    /**
     * userBookId is a String while userId and bookId are longs; nothing in this class links or
     * checks the three against each other.
     */
    public String userBookId;
    public long userId;

    public long bookId;
    public String bookName;
    public String bookDesc;
    public String bookCover;
    public String bookCoverThumb;
    public long authorUserId;
    public int source;
    public String authorNickName;
    public String authorWord;
    public int serialStatus;
    public int chapterCount;
    public int clickCount;
    public int readCount;
    public float score;
    public long wordCount;
    /**
     * Both reading-position ints default to 0 and are never range-checked against chapterCount, so
     * any value set here is kept and parceled as is.
     */
    public int lastReadChapterNumber;
    public int lastReadPageNumber;
    public long addShelfTime;
    /**
     * Kept as a boolean in memory but written to a Parcel as a single byte, see writeToParcel and
     * the Parcel constructor.
     */
    public boolean hasUpdate;
    public long lastReadTime;
    public String chapterName;
    public long presetShelfId;
    public String historyId;
    public int presetUserType;
    public long bookUpdateTime;

    /**
     * The -1 initializer runs before every constructor body, but the Parcel and all-argument
     * constructors then overwrite it, so -1 survives only through the no-argument constructor or
     * an explicit set.
     */
    public int chargeStartChapter = -1;//收费起始章节
    public String authorAvatar;
    public int authorBookCount;
    public int isContract;
    public int adStatus;
    public int categoryId;
    public String categoryNames;

    public int recommendType;
    public String remark;
    public String editorRecommend;
    public long publishTime;
    public int isHot;
    public String testType;

    public int ranking;
    public int rankType;
    public int memberBookType;
    /**
     * Both discount values are plain ints that nothing in this class interprets, bounds or
     * combines.
     */
    public int commonMemberBookDiscount;
    public int superMemberBookDiscount;

    public int authorYearActType;
    public int authorYearActRank;

    public float recommendScore;

    /**
     * Public and parceled as a typed list, so its elements must be Parcelable through
     * BookTopInfo.CREATOR to round-trip.
     */
    public List<BookTopInfo> yearTopInfoList;
    /**
     * Unlike the other fields this list is private, so outside code reaches it only through its
     * getter, setter or the all-argument constructor; it is parceled after yearTopInfoList.
     */
    private List<BookTagInfo> bookTagInfoList;


    public String getUserBookId() {
        return this.userBookId;
    }

    public void setUserBookId(String userBookId) {
        this.userBookId = userBookId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBookId() {
        return this.bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookDesc() {
        return this.bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookCover() {
        return this.bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookCoverThumb() {
        return this.bookCoverThumb;
    }

    public void setBookCoverThumb(String bookCoverThumb) {
        this.bookCoverThumb = bookCoverThumb;
    }

    public long getAuthorUserId() {
        return this.authorUserId;
    }

    public void setAuthorUserId(long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getAuthorNickName() {
        return this.authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public String getAuthorWord() {
        return this.authorWord;
    }

    public void setAuthorWord(String authorWord) {
        this.authorWord = authorWord;
    }

    public int getSerialStatus() {
        return this.serialStatus;
    }

    public void setSerialStatus(int serialStatus) {
        this.serialStatus = serialStatus;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getReadCount() {
        return this.readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public float getScore() {
        return this.score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getWordCount() {
        return this.wordCount;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }

    public int getLastReadChapterNumber() {
        return this.lastReadChapterNumber;
    }

    public void setLastReadChapterNumber(int lastReadChapterNumber) {
        this.lastReadChapterNumber = lastReadChapterNumber;
    }

    public int getLastReadPageNumber() {
        return this.lastReadPageNumber;
    }

    public void setLastReadPageNumber(int lastReadPageNumber) {
        this.lastReadPageNumber = lastReadPageNumber;
    }

    public long getAddShelfTime() {
        return this.addShelfTime;
    }

    public void setAddShelfTime(long addShelfTime) {
        this.addShelfTime = addShelfTime;
    }

    public boolean getHasUpdate() {
        return this.hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getPresetShelfId() {
        return this.presetShelfId;
    }

    public void setPresetShelfId(long presetShelfId) {
        this.presetShelfId = presetShelfId;
    }

    public String getHistoryId() {
        return this.historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public int getPresetUserType() {
        return this.presetUserType;
    }

    public void setPresetUserType(int presetUserType) {
        this.presetUserType = presetUserType;
    }

    public long getBookUpdateTime() {
        return this.bookUpdateTime;
    }

    public void setBookUpdateTime(long bookUpdateTime) {
        this.bookUpdateTime = bookUpdateTime;
    }

    public String getTestType() {
        return this.testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public int getRanking() {
        return this.ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getRankType() {
        return this.rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * Returns -1 for a bean built with the no-argument constructor when no other value has been
     * set.
     */
    public int getChargeStartChapter() {
        return this.chargeStartChapter;
    }

    public void setChargeStartChapter(int chargeStartChapter) {
        this.chargeStartChapter = chargeStartChapter;
    }

    public String getAuthorAvatar() {
        return this.authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public int getAuthorBookCount() {
        return this.authorBookCount;
    }

    public void setAuthorBookCount(int authorBookCount) {
        this.authorBookCount = authorBookCount;
    }

    public int getIsContract() {
        return this.isContract;
    }

    public void setIsContract(int isContract) {
        this.isContract = isContract;
    }

    public int getAdStatus() {
        return this.adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(String categoryNames) {
        this.categoryNames = categoryNames;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(String editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getMemberBookType() {
        return memberBookType;
    }

    public void setMemberBookType(int memberBookType) {
        this.memberBookType = memberBookType;
    }

    public int getCommonMemberBookDiscount() {
        return commonMemberBookDiscount;
    }

    public void setCommonMemberBookDiscount(int commonMemberBookDiscount) {
        this.commonMemberBookDiscount = commonMemberBookDiscount;
    }

    public int getSuperMemberBookDiscount() {
        return superMemberBookDiscount;
    }

    public void setSuperMemberBookDiscount(int superMemberBookDiscount) {
        this.superMemberBookDiscount = superMemberBookDiscount;
    }

    public int getAuthorYearActType() {
        return authorYearActType;
    }

    public void setAuthorYearActType(int authorYearActType) {
        this.authorYearActType = authorYearActType;
    }

    public int getAuthorYearActRank() {
        return authorYearActRank;
    }

    public void setAuthorYearActRank(int authorYearActRank) {
        this.authorYearActRank = authorYearActRank;
    }

    public float getRecommendScore() {
        return recommendScore;
    }

    public void setRecommendScore(float recommendScore) {
        this.recommendScore = recommendScore;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean and whatever the
     * next writeToParcel emits.
     */
    public List<BookTopInfo> getYearTopInfoList() {
        return yearTopInfoList;
    }

    public void setYearTopInfoList(List<BookTopInfo> yearTopInfoList) {
        this.yearTopInfoList = yearTopInfoList;
    }

    public List<BookTagInfo> getBookTagInfoList() {
        return bookTagInfoList;
    }

    /**
     * Stores the caller's list reference; later edits the caller makes to that list are seen here
     * too.
     */
    public void setBookTagInfoList(List<BookTagInfo> bookTagInfoList) {
        this.bookTagInfoList = bookTagInfoList;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled data holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: each write below must line up with the read at the same position in the
        // Parcel constructor, and a field added or moved here without the same change there shifts
        // every later read onto the wrong bytes.
        dest.writeString(this.userBookId);
        dest.writeLong(this.userId);
        dest.writeLong(this.bookId);
        dest.writeString(this.bookName);
        dest.writeString(this.bookDesc);
        dest.writeString(this.bookCover);
        dest.writeString(this.bookCoverThumb);
        dest.writeLong(this.authorUserId);
        dest.writeInt(this.source);
        dest.writeString(this.authorNickName);
        dest.writeString(this.authorWord);
        dest.writeInt(this.serialStatus);
        dest.writeInt(this.chapterCount);
        dest.writeInt(this.clickCount);
        dest.writeInt(this.readCount);
        // Written as a 4-byte float, so the reader must use readFloat at this same position.
        dest.writeFloat(this.score);
        dest.writeLong(this.wordCount);
        dest.writeInt(this.lastReadChapterNumber);
        dest.writeInt(this.lastReadPageNumber);
        dest.writeLong(this.addShelfTime);
        // true becomes byte 1 and false byte 0, read back with a nonzero test.
        dest.writeByte(this.hasUpdate ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastReadTime);
        dest.writeString(this.chapterName);
        dest.writeLong(this.presetShelfId);
        dest.writeString(this.historyId);
        dest.writeInt(this.presetUserType);
        dest.writeLong(this.bookUpdateTime);
        // testType, ranking and rankType are written here, right after bookUpdateTime, even though
        // they are declared further down; the reader and the all-argument constructor follow this
        // write order, not the declaration order.
        dest.writeString(this.testType);
        dest.writeInt(this.ranking);
        dest.writeInt(this.rankType);
        // Written as a plain int, so a -1 default survives a round trip unchanged.
        dest.writeInt(this.chargeStartChapter);
        dest.writeString(this.authorAvatar);
        dest.writeInt(this.authorBookCount);
        dest.writeInt(this.isContract);
        dest.writeInt(this.adStatus);
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryNames);
        dest.writeInt(this.recommendType);
        dest.writeString(this.remark);
        dest.writeString(this.editorRecommend);
        dest.writeLong(this.publishTime);
        dest.writeInt(this.isHot);
        dest.writeInt(this.memberBookType);
        dest.writeInt(this.commonMemberBookDiscount);
        dest.writeInt(this.superMemberBookDiscount);
        dest.writeInt(this.authorYearActType);
        dest.writeInt(this.authorYearActRank);
        dest.writeFloat(this.recommendScore);
        // Android writes a null list as a length of -1 and createTypedArrayList reads that back as
        // null, while an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.yearTopInfoList);
        dest.writeTypedList(this.bookTagInfoList);
    }

    /**
     * Rebuilds a bean by reading the Parcel in exactly the order writeToParcel wrote it.
     */
    public BookInfoBean(Parcel in) {
        this.userBookId = in.readString();
        this.userId = in.readLong();
        this.bookId = in.readLong();
        this.bookName = in.readString();
        this.bookDesc = in.readString();
        this.bookCover = in.readString();
        this.bookCoverThumb = in.readString();
        this.authorUserId = in.readLong();
        this.source = in.readInt();
        this.authorNickName = in.readString();
        this.authorWord = in.readString();
        this.serialStatus = in.readInt();
        this.chapterCount = in.readInt();
        this.clickCount = in.readInt();
        this.readCount = in.readInt();
        this.score = in.readFloat();
        this.wordCount = in.readLong();
        this.lastReadChapterNumber = in.readInt();
        this.lastReadPageNumber = in.readInt();
        this.addShelfTime = in.readLong();
        // Any nonzero byte reads as true, so the 1 written for true maps back to true.
        this.hasUpdate = in.readByte() != 0;
        this.lastReadTime = in.readLong();
        this.chapterName = in.readString();
        this.presetShelfId = in.readLong();
        this.historyId = in.readString();
        this.presetUserType = in.readInt();
        this.bookUpdateTime = in.readLong();
        this.testType = in.readString();
        this.ranking = in.readInt();
        this.rankType = in.readInt();
        // Read at the same slot it was written, after rankType, so the Parcel's value replaces the
        // -1 initializer.
        this.chargeStartChapter = in.readInt();
        this.authorAvatar = in.readString();
        this.authorBookCount = in.readInt();
        this.isContract = in.readInt();
        this.adStatus = in.readInt();
        this.categoryId = in.readInt();
        this.categoryNames = in.readString();
        this.recommendType = in.readInt();
        this.remark = in.readString();
        this.editorRecommend = in.readString();
        this.publishTime = in.readLong();
        this.isHot = in.readInt();
        this.memberBookType = in.readInt();
        this.commonMemberBookDiscount = in.readInt();
        this.superMemberBookDiscount = in.readInt();
        this.authorYearActType = in.readInt();
        this.authorYearActRank = in.readInt();
        this.recommendScore = in.readFloat();
        // Each list is rebuilt with its element type's own CREATOR, which must read exactly what
        // that type's writeToParcel wrote.
        this.yearTopInfoList = in.createTypedArrayList(BookTopInfo.CREATOR);
        this.bookTagInfoList = in.createTypedArrayList(BookTagInfo.CREATOR);
    }

    /**
     * Android looks up this public static final field named CREATOR to unparcel the class, so
     * renaming or removing it breaks unparceling.
     */
    public static final Creator<BookInfoBean> CREATOR = new Creator<BookInfoBean>() {
        @Override
        public BookInfoBean createFromParcel(Parcel source) {
            return new BookInfoBean(source);
        }

        @Override
        public BookInfoBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new BookInfoBean[size];
        }
    };

    /**
     * Parameters follow the Parcel write order rather than the field declaration order, so
     * testType, ranking, rankType and chargeStartChapter come right after bookUpdateTime.
     */
    public BookInfoBean(String userBookId, long userId, long bookId,
                        String bookName, String bookDesc, String bookCover,
                        String bookCoverThumb, long authorUserId, int source, String authorNickName,
                        String authorWord, int serialStatus, int chapterCount, int clickCount,
                        int readCount, float score, long wordCount, int lastReadChapterNumber,
                        int lastReadPageNumber, long addShelfTime, boolean hasUpdate,
                        long lastReadTime, String chapterName, long presetShelfId,
                        String historyId, int presetUserType, long bookUpdateTime, String testType,
                        int ranking, int rankType, int chargeStartChapter, String authorAvatar,
                        int authorBookCount, int isContract, int adStatus, int categoryId,
                        String categoryNames, int recommendType, String remark,
                        String editorRecommend, long publishTime, int isHot, int memberBookType,
                        int commonMemberBookDiscount, int superMemberBookDiscount,
                        int authorYearActType, int authorYearActRank, float recommendScore,
                        List<BookTopInfo> yearTopInfoList, List<BookTagInfo> bookTagInfoList) {
        this.userBookId = userBookId;
        this.userId = userId;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookDesc = bookDesc;
        this.bookCover = bookCover;
        this.bookCoverThumb = bookCoverThumb;
        this.authorUserId = authorUserId;
        this.source = source;
        this.authorNickName = authorNickName;
        this.authorWord = authorWord;
        this.serialStatus = serialStatus;
        this.chapterCount = chapterCount;
        this.clickCount = clickCount;
        this.readCount = readCount;
        this.score = score;
        this.wordCount = wordCount;
        this.lastReadChapterNumber = lastReadChapterNumber;
        this.lastReadPageNumber = lastReadPageNumber;
        this.addShelfTime = addShelfTime;
        this.hasUpdate = hasUpdate;
        this.lastReadTime = lastReadTime;
        this.chapterName = chapterName;
        this.presetShelfId = presetShelfId;
        this.historyId = historyId;
        this.presetUserType = presetUserType;
        this.bookUpdateTime = bookUpdateTime;
        this.testType = testType;
        this.ranking = ranking;
        this.rankType = rankType;
        this.chargeStartChapter = chargeStartChapter;
        this.authorAvatar = authorAvatar;
        this.authorBookCount = authorBookCount;
        this.isContract = isContract;
        this.adStatus = adStatus;
        this.categoryId = categoryId;
        this.categoryNames = categoryNames;
        this.recommendType = recommendType;
        this.remark = remark;
        this.editorRecommend = editorRecommend;
        this.publishTime = publishTime;
        this.isHot = isHot;
        this.memberBookType = memberBookType;
        this.commonMemberBookDiscount = commonMemberBookDiscount;
        this.superMemberBookDiscount = superMemberBookDiscount;
        this.authorYearActType = authorYearActType;
        this.authorYearActRank = authorYearActRank;
        this.recommendScore = recommendScore;
        // Both lists are stored as the references passed in, without copying.
        this.yearTopInfoList = yearTopInfoList;
        this.bookTagInfoList = bookTagInfoList;
    }

    /**
     * Leaves numbers at 0, booleans false, strings and lists null, and chargeStartChapter at -1.
     */
    public BookInfoBean() {
    }
}
