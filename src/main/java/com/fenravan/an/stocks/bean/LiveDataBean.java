package com.fenravan.an.stocks.bean;

import java.util.List;

/**
 * A page of live news: data.maxid is the cursor for the next page, "" when none is left.
 */
public class LiveDataBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String maxid;
        private List<ListBean> list;

        public String getMaxid() {
            return maxid;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
