/*
 * A video with its title and stream URLs. It is parsed from JSON by Gson and can be written back
 * with toJsonString, the form LiveActivity parses from its intent.
 */
package com.renvalor.gjdj.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Video {
    private int id;
    private String title;
    /**
     * The empty list applies when the JSON has no steam key, since Gson leaves absent fields as
     * the constructor set them.
     */
    private List<String> steam = new ArrayList<>();

    public static Video parseFromJson(String json) {
        return new Gson().fromJson(json, Video.class);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public String getTitle() {
        return title;
    }

    /** The stream URLs. */
    public List<String> getSteam() {
        return steam;
    }
}
