/*
 * Carries one message entry's title, body text, image location and link for MessgeDataItemBind.
 * Any field may be null or empty; the binder hides the matching view in that case.
 */
package com.fenravan.an.stocks.multi;

public class MessgeDataItem {
    private String stringTitle;
    private String stringContent;
    private String stringImages;
    private String stringUrl;
    /**
     * Arguments are stored as given, with no checks, so nulls pass through to the binder.
     */
    public MessgeDataItem(String stringTitle, String stringContent, String stringImages, String stringUrl) {
        this.stringTitle = stringTitle;
        this.stringContent = stringContent;
        this.stringImages = stringImages;
        this.stringUrl = stringUrl;
    }

    public String getStringTitle() {
        return stringTitle;
    }

    public void setStringTitle(String stringTitle) {
        this.stringTitle = stringTitle;
    }

    public String getStringContent() {
        return stringContent;
    }

    public void setStringContent(String stringContent) {
        this.stringContent = stringContent;
    }

    public String getStringImages() {
        return stringImages;
    }

    public void setStringImages(String stringImages) {
        this.stringImages = stringImages;
    }

    /**
     * Read when the row is tapped and passed unchanged as the web page address; an empty or null
     * value makes the tap do nothing.
     */
    public String getStringUrl() {
        return stringUrl;
    }

    public void setStringUrl(String stringUrl) {
        this.stringUrl = stringUrl;
    }
}
