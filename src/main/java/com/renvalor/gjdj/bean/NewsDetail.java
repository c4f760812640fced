/*
 * Reads a response whose fields sit under a data object, as in {"data":{"title":..,"content":..}};
 * getData is null when that key is missing.
 */
package com.renvalor.gjdj.bean;

import com.google.gson.Gson;

public class NewsDetail {
    private Data data;

    public static NewsDetail parseFromJson(String json) {
        return new Gson().fromJson(json, NewsDetail.class);
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
