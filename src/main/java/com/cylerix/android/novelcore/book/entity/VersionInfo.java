/*
 * Holds five version fields behind plain getters and setters that read or assign each value with
 * no checks or conversion. The version numbers are longs while force_update is an int, so callers
 * decide what any value means. A field that is never set stays at 0 or null.
 */
package com.cylerix.android.novelcore.book.entity;

public class VersionInfo {
    private long version_number;
    private String content;
    private int force_update;
    private String url;
    private long version_under;

    public long getVersion_number() {
        return version_number;
    }

    public void setVersion_number(long version_number) {
        this.version_number = version_number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getVersion_under() {
        return version_under;
    }

    public void setVersion_under(long version_under) {
        this.version_under = version_under;
    }
}
