/*
 * Holds a list of saved articles, each with a title, a save time, a category id, an article id and
 * a URL. The list and its entries are plain mutable holders. Nothing is validated or defaulted, so
 * string fields stay null and category_id stays 0 until they are set.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 我的收藏列表
 */
public class CollectionList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String article_title;
        /**
         * Time kept as text and left unparsed.
         */
        private String collection_pub_time;
        /**
         * category_id is an int while article_id is a string, so each must be compared with its
         * own type.
         */
        private int category_id;
        private String article_id;
        private String article_url;

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getCollection_pub_time() {
            return collection_pub_time;
        }

        public void setCollection_pub_time(String collection_pub_time) {
            this.collection_pub_time = collection_pub_time;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_url() {
            return article_url;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }
    }
}
