/*
 * Models one book as it is listed, shelved, ranked and discounted: its metadata, author data,
 * reading progress, shelf and history ids, discount and membership pricing, and ranking data.
 * Parcelable lets a book pass between Android components, and nested BookTagInfo and BookTopInfo
 * lists are parcelled through their own CREATORs. Identity rests only on book_id: equals and
 * hashCode both ignore every other field. That lets copies of the same book carrying different
 * progress or discount values match each other in collections. SearchResultLocalInfo extends this
 * class and appends its own fields after the ones written here.
 */
package com.cylerix.android.novelcore.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookInfo implements Parcelable {
    /**
     * Always rebuilds a plain BookInfo; SearchResultLocalInfo declares its own CREATOR, and its
     * parcel has to be read with that one.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    public long book_id;
    public String book_name;
    public String book_desc;
    public String book_cover;
    public String book_cover_thumb;
    public long author_user_id;
    public int source;
    public String author_nick_name;
    public String author_word;
    public int serial_status;
    public int chapter_count;
    public int click_count;
    public int read_count;
    public float score;
    public long word_count;
    /**
     * Parcelled as a typed list through BookTagInfo.CREATOR, so a null list is restored as null
     * and an empty list as empty.
     */
    public List<BookTagInfo> book_tag_items;
    public long add_shelf_time;
    public int last_read_chapter_number; // 书籍阅读进度，该字段是章节的sort字段
    public int last_read_page_number; //阅读进度的页码
    /**
     * Parcel stores this as one byte, 1 for true and 0 for false; any non-zero byte reads back as
     * true.
     */
    public boolean has_update;
    public long last_read_time;         //书柜进度，上次阅读时间
    public String chapter_name;         //章节名称
    public long preset_shelf_id;    // 预置书籍所属书柜id，预置书籍该字段才有值
    public String history_id; //历史记录id
    public int preset_user_type;
    public long book_update_time;
    public String test_type;
    public long sortTemp;
    public int discount;
    public long discount_expire_time; //限时免费的过期时间
    public int discount_chapter_count; //限免的章节数

    public int discount_type;
    public int ranking;
    public int rank_type;
    public int charge_start_chapter;   // 收费章节
    public String author_avatar;
    public int author_book_count;
    public int is_contract;// 1-是签约作品，0-不是签约作品
    public int ad_status;
    public int category_id;
    public String category_names;
    public int recommend_type;
    public String remark;

    public String editor_recommend;     //编辑推荐语
    public long publish_time;           //书籍发版时间
    public int is_hot;
    public int member_book_type;        //会员标签
    public int common_member_book_discount; //普会 折扣
    public int super_member_book_discount;  //超会 折扣

    public int author_year_act_type;                //年活动作者类型
    public int author_year_act_rank;                //排名
    /**
     * Parcelled as a typed list through BookTopInfo.CREATOR, just after author_year_act_rank.
     */
    public List<BookTopInfo> year_act_rank_info;    //触发排名情况

    public float recommend_score;

    /**
     * Reads each value in exactly the order writeToParcel writes it, since a Parcel holds no field
     * names. A field added, moved or removed on only one side shifts every later read.
     * SearchResultLocalInfo's own fields would then be misread too, because it calls this
     * constructor first and reads its own values after.
     */
    public BookInfo(Parcel in) {
        book_id = in.readLong();
        book_name = in.readString();
        book_desc = in.readString();
        book_cover = in.readString();
        book_cover_thumb = in.readString();
        author_user_id = in.readLong();
        source = in.readInt();
        author_nick_name = in.readString();
        author_word = in.readString();
        serial_status = in.readInt();
        chapter_count = in.readInt();
        click_count = in.readInt();
        read_count = in.readInt();
        score = in.readFloat();
        word_count = in.readLong();
        book_tag_items = in.createTypedArrayList(BookTagInfo.CREATOR);
        add_shelf_time = in.readLong();
        last_read_chapter_number = in.readInt();
        last_read_page_number = in.readInt();
        has_update = in.readByte() != 0;
        last_read_time = in.readLong();
        chapter_name = in.readString();
        preset_shelf_id = in.readLong();
        history_id = in.readString();
        preset_user_type = in.readInt();
        book_update_time = in.readLong();
        test_type = in.readString();
        sortTemp = in.readLong();
        discount = in.readInt();
        discount_expire_time = in.readLong();
        discount_chapter_count = in.readInt();
        discount_type = in.readInt();
        ranking = in.readInt();
        rank_type = in.readInt();
        charge_start_chapter = in.readInt();
        author_avatar = in.readString();
        author_book_count = in.readInt();
        is_contract = in.readInt();
        ad_status = in.readInt();
        category_id = in.readInt();
        category_names = in.readString();
        recommend_type = in.readInt();
        remark = in.readString();
        editor_recommend = in.readString();
        publish_time = in.readLong();
        is_hot = in.readInt();
        member_book_type = in.readInt();
        common_member_book_discount = in.readInt();
        super_member_book_discount = in.readInt();
        author_year_act_type = in.readInt();
        author_year_act_rank = in.readInt();
        year_act_rank_info = in.createTypedArrayList(BookTopInfo.CREATOR);
        recommend_score = in.readFloat();
    }

    /**
     * All fields keep Java defaults: zero, null or false.
     */
    public BookInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are not used here. Each nested list element is written through its own
     * writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(book_id);
        dest.writeString(book_name);
        dest.writeString(book_desc);
        dest.writeString(book_cover);
        dest.writeString(book_cover_thumb);
        dest.writeLong(author_user_id);
        dest.writeInt(source);
        dest.writeString(author_nick_name);
        dest.writeString(author_word);
        dest.writeInt(serial_status);
        dest.writeInt(chapter_count);
        dest.writeInt(click_count);
        dest.writeInt(read_count);
        dest.writeFloat(score);
        dest.writeLong(word_count);
        dest.writeTypedList(book_tag_items);
        dest.writeLong(add_shelf_time);
        dest.writeInt(last_read_chapter_number);
        dest.writeInt(last_read_page_number);
        dest.writeByte((byte) (has_update ? 1 : 0));
        dest.writeLong(last_read_time);
        dest.writeString(chapter_name);
        dest.writeLong(preset_shelf_id);
        dest.writeString(history_id);
        dest.writeInt(preset_user_type);
        dest.writeLong(book_update_time);
        dest.writeString(test_type);
        dest.writeLong(sortTemp);
        dest.writeInt(discount);
        dest.writeLong(discount_expire_time);
        dest.writeInt(discount_chapter_count);
        dest.writeInt(discount_type);
        dest.writeInt(ranking);
        dest.writeInt(rank_type);
        dest.writeInt(charge_start_chapter);
        dest.writeString(author_avatar);
        dest.writeInt(author_book_count);
        dest.writeInt(is_contract);
        dest.writeInt(ad_status);
        dest.writeInt(category_id);
        dest.writeString(category_names);
        dest.writeInt(recommend_type);
        dest.writeString(remark);
        dest.writeString(editor_recommend);
        dest.writeLong(publish_time);
        dest.writeInt(is_hot);
        dest.writeInt(member_book_type);
        dest.writeInt(common_member_book_discount);
        dest.writeInt(super_member_book_discount);
        dest.writeInt(author_year_act_type);
        dest.writeInt(author_year_act_rank);
        // Written after the two author year-activity ints and before recommend_score, matching the
        // read side.
        dest.writeTypedList(year_act_rank_info);
        dest.writeFloat(recommend_score);
    }

    /**
     * Two books are equal when their book_id values match, whatever their other fields hold. For
     * example, two instances with book_id 7, one with has_update true and one false, are equal. A
     * null argument fails the instanceof test and gives false. A SearchResultLocalInfo also passes
     * instanceof BookInfo, so it can equal a plain BookInfo with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof BookInfo) {
                BookInfo other = (BookInfo) obj;
                if (this.book_id == other.book_id) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode
        // does. Example: book_id 4294967297 has high word 1 and low word 1, giving hash 0, while
        // book_id 5 gives 5. It uses only book_id, like equals, so equal books always hash alike.
        return (int) (book_id ^ (book_id >>> 32));
    }
}
