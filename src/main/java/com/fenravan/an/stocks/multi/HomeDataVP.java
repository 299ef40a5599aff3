/*
 * Two lists read by HomeDataVPViewBinder by the same index: stringList holds banner image
 * locations, and stringsUrl holds the matching article ids.
 */
package com.fenravan.an.stocks.multi;

import java.util.List;

public class HomeDataVP {
    List<String> stringList ;
    List<String> stringsUrl;
    public HomeDataVP(List<String> stringList,List<String> stringsUrl) {
        this.stringList = stringList;
        this.stringsUrl = stringsUrl;
    }
}
