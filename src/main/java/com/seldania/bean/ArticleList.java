/*
 * Holds a list of articles parsed from a response, each entry carrying an id, title, URL, publish
 * time, a picture list and two int flags. Field names follow the response's snake_case keys and
 * are plain mutable holders. Nothing is defaulted or validated, so strings and lists stay null and
 * ints stay 0 until they are set.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 文章列表（/api/index/getArticleList 的 data）
 */
public class ArticleList {
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String id;
        private String article_title;
        private String article_url;
        /**
         * Kept as text and shown as returned by the article card adapter, with no date parsing.
         */
        private String article_pub_time;
        /**
         * ThematicEducationAdapter reads only element 0 of this list, so an entry shown there
         * needs a non-null, non-empty list.
         */
        private List<String> article_pictures;
        /**
         * Primitive int, so it reads 0 when never set, same as article_displayfrom.
         */
        private int article_istop;
        private int article_displayfrom;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getArticle_url() {
            return article_url;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public String getArticle_pub_time() {
            return article_pub_time;
        }

        public void setArticle_pub_time(String article_pub_time) {
            this.article_pub_time = article_pub_time;
        }

        public List<String> getArticle_pictures() {
            return article_pictures;
        }

        public void setArticle_pictures(List<String> article_pictures) {
            this.article_pictures = article_pictures;
        }

        public int getArticle_istop() {
            return article_istop;
        }

        public void setArticle_istop(int article_istop) {
            this.article_istop = article_istop;
        }

        public int getArticle_displayfrom() {
            return article_displayfrom;
        }

        public void setArticle_displayfrom(int article_displayfrom) {
            this.article_displayfrom = article_displayfrom;
        }
    }
}
