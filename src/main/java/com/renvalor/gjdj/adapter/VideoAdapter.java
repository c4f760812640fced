/*
 * Shows each video's title in a row built from item_video.
 */
package com.renvalor.gjdj.adapter;

import android.content.Context;

import com.renvalor.gjdj.R;
import com.renvalor.gjdj.bean.Video;

public class VideoAdapter extends ListAdapter<Video> {

    public VideoAdapter(Context context) {
        super(context, R.layout.item_video);
    }

    @Override
    protected String getText(Video item) {
        return item.getTitle();
    }
}
