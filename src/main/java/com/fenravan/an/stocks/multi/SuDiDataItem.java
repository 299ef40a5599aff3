package com.fenravan.an.stocks.multi;

/**
 * A title and a time, shown together as one row by SuDiDataItemBinder.
 */
public class SuDiDataItem {
    String title;
    String times;

    public SuDiDataItem(String title, String times) {
        this.title = title;
        this.times = times;
    }
}
