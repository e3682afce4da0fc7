/*
 * Stand-in for com.allenliu.versionchecklib.v2.builder.UIData (the version-check library, not
 * served): what the update dialog shows and the file its download fetches.
 */
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    String downloadUrl;
    String title;
    String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }
}
