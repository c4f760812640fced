/*
 * Lays out a back button, a single-line centered title and a right button in one horizontal bar,
 * with the title text and right-button text read from the TopBar XML attributes. Both buttons
 * share one onClick. With a listener set, back and right go to its two callbacks. Without a
 * listener, only back acts, finishing the activity given to setAttachActiviy if there is one. The
 * title is the second child and the right button the third, which is how tests reach them.
 */
package com.renvalor.gjdj.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalor.gjdj.R;

/** A title bar: back, title and an optional right button (shown when rightText is given). */
public class TopBar extends LinearLayout implements View.OnClickListener {
    private final Button backBtn;
    private final TextView titleTxt;
    private final Button rightBtn;
    private ButtonClickListener listener;
    private Activity attachActivity;

    public interface ButtonClickListener {
        void onBackClick();

        void onRightClick();
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.primary);
        backBtn = new Button(context);
        backBtn.setText(R.string.back);
        titleTxt = new TextView(context);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setTextSize(18);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setSingleLine();
        rightBtn = new Button(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        titleTxt.setText(a.getString(R.styleable.TopBar_title));
        rightBtn.setText(a.getString(R.styleable.TopBar_rightText));
        // INVISIBLE rather than GONE keeps the right slot's width, so the weighted title sits in
        // the same place whether or not the button shows.
        rightBtn.setVisibility(a.hasValue(R.styleable.TopBar_rightText) ? VISIBLE : INVISIBLE);
        // All reads from the TypedArray happen above, because it must not be used after recycle.
        a.recycle();
        addView(backBtn);
        // Width 0 with weight 1 gives the title all the width left after the two buttons.
        addView(titleTxt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightBtn);
        backBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    /** Back closes it when no listener is set. */
    public void setAttachActiviy(Activity activity) {
        attachActivity = activity;
    }

    public void setTopbarButtonOnClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public TextView getTitleTxt() {
        return titleTxt;
    }

    public void setTitleTxt(String title) {
        titleTxt.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == backBtn) {
                listener.onBackClick();
            } else {
                listener.onRightClick();
            }
        } else if (v == backBtn && attachActivity != null) {
            attachActivity.finish();
        }
    }
}
