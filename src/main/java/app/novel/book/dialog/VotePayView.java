/*
 * Setters for the vote number, money and confirm text, each given as a string.
 */
package app.novel.book.dialog;

public interface VotePayView {
    void setNum(String voteNum);

    void setMoney(String voteMoney);

    void setComfirm(String voteCount);
}
