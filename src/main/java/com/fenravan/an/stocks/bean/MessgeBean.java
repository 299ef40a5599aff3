/*
 * Holds a list of MessgeDataItem entries behind a getter and setter, with no copying or null
 * checks of its own.
 */
package com.fenravan.an.stocks.bean;

import com.fenravan.an.stocks.multi.MessgeDataItem;

import java.util.List;

public class MessgeBean {

    private List<MessgeDataItem> messgeDataItems;

    public List<MessgeDataItem> getMessgeDataItems() {
        return messgeDataItems;
    }

    public void setMessgeDataItems(List<MessgeDataItem> messgeDataItems) {
        this.messgeDataItems = messgeDataItems;
    }

}
