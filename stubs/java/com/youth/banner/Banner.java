// Stand-in for a shrunk carousel view: shows one image and its title at a time, moves on by a timer
// and reports a tap with the index shown. It draws no indicator, so style and gravity change nothing.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.a.b;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements View.OnClickListener, Runnable {
    private static final int DELAY = 3000;
    private final ImageView imageView;
    private final TextView titleView;
    private ImageLoader loader;
    private b listener;
    private List<String> titles = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private int index;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x99000000);
        titleView.setPadding(24, 12, 24, 12);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(this);
    }

    public Banner a(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public Banner f(int style) {
        return this;
    }

    public Banner d(int gravity) {
        return this;
    }

    public Banner a(b listener) {
        this.listener = listener;
        return this;
    }

    public Banner a(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner b(List<?> images) {
        this.images = images;
        return this;
    }

    /** Starts again from the first image. */
    public Banner a() {
        removeCallbacks(this);
        index = 0;
        show();
        return this;
    }

    @Override
    public void run() {
        index = (index + 1) % images.size();
        show();
    }

    private void show() {
        if (images.isEmpty()) {
            return;
        }
        loader.displayImage(getContext(), images.get(index), imageView);
        titleView.setText(index < titles.size() ? titles.get(index) : "");
        if (images.size() > 1) {
            postDelayed(this, DELAY);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && !images.isEmpty()) {
            listener.a(index);
        }
    }
}
