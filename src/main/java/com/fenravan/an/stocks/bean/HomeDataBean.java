/*
 * A parsed news page: a response code and a data object. The data object holds the next-page
 * cursor id and a list of items, each with its own id, image, title and publish time. The types
 * expose only getters, so these objects are read-only once filled.
 */
package com.fenravan.an.stocks.bean;

import java.util.List;

/**
 * A page of news: data.id is the cursor for the next page, 0 when none is left.
 */
public class HomeDataBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * This is the item's own id, separate from DataBean.id, which is the paging cursor.
             */
            private int id;
            private String image;
            private String newsTitle;
            private String publishTime;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public String getPublishTime() {
                return publishTime;
            }
        }
    }
}
