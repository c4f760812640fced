/*
 * Holds one banner's id, title and thumb, read by Gson from JSON whose keys match the field names.
 */
package com.renvalor.gjdj.bean;

import com.google.gson.Gson;

public class Banners {
    private int id;
    private String title;
    private String thumb;

    public static Banners parseFromJson(String json) {
        return new Gson().fromJson(json, Banners.class);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
