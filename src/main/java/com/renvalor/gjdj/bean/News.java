/*
 * One news entry, its id and title, filled by Gson from JSON keys of the same names.
 */
package com.renvalor.gjdj.bean;

import com.google.gson.Gson;

public class News {
    private int id;
    private String title;

    public static News parseFromJson(String json) {
        return new Gson().fromJson(json, News.class);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
