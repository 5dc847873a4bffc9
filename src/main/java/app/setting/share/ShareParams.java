/*
 * Holds the values ShareHelper copies in its constructor; type 1 selects plain-text sharing.
 */
package app.setting.share;

public class ShareParams {
    public String text;
    public String subject;
    public String chooserTitle;
    public int type;
}
