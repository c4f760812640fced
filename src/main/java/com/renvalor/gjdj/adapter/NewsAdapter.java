/*
 * Shows each news item's title in a row built from item_news.
 */
package com.renvalor.gjdj.adapter;

import android.content.Context;

import com.renvalor.gjdj.R;
import com.renvalor.gjdj.bean.News;

public class NewsAdapter extends ListAdapter<News> {

    public NewsAdapter(Context context) {
        super(context, R.layout.item_news);
    }

    @Override
    protected String getText(News item) {
        return item.getTitle();
    }
}
