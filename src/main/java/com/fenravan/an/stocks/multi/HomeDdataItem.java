/*
 * Carries one news row's title, time text, image location and article id for
 * HomeDataItemViewBinder.
 */
package com.fenravan.an.stocks.multi;

public class HomeDdataItem {

    String title;
    String times;
    String images;
    String url;
    public HomeDdataItem(String title, String times, String images, String url) {
        this.title = title;
        this.times = times;
        this.images = images;
        this.url = url;
    }
}
