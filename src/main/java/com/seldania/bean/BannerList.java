/*
 * Models a whole banner response: an int code and a list of entries, each with a title, picture,
 * article URL and three int fields. Unlike the other list beans here, it also keeps the response
 * code. Fields start as null or 0 until they are set.
 */
package com.seldania.bean;

import java.util.List;

/**
 * 首页轮播图（/api/index/banner 整个返回）
 */
public class BannerList {
    /**
     * Reads 0 when never set, so a check on it cannot tell an unset code from a returned 0.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String article_title;
        /**
         * Picture location kept as a string and not validated here.
         */
        private String banner_picture;
        private String article_url;
        /**
         * These ids are ints, unlike the string ids in ArticleList and CollectionList, so each
         * must be compared as its own type.
         */
        private int categorys_id;
        private int banner_article_id;
        /**
         * Held as an int rather than a boolean, so any value is kept as-is, not only 0 or 1.
         */
        private int isCollection;

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getBanner_picture() {
            return banner_picture;
        }

        public void setBanner_picture(String banner_picture) {
            this.banner_picture = banner_picture;
        }

        public String getArticle_url() {
            return article_url;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public int getCategorys_id() {
            return categorys_id;
        }

        public void setCategorys_id(int categorys_id) {
            this.categorys_id = categorys_id;
        }

        public int getBanner_article_id() {
            return banner_article_id;
        }

        public void setBanner_article_id(int banner_article_id) {
            this.banner_article_id = banner_article_id;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }
    }
}
