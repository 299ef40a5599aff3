/*
 * Holds a single mutable time string, set and read through its accessors.
 */
package com.fenravan.an.stocks.multi;

public class TimeDataItem {
    private String stringTime;

    public String getStringTime() {
        return stringTime;
    }

    public void setStringTime(String stringTime) {
        this.stringTime = stringTime;
    }
}
