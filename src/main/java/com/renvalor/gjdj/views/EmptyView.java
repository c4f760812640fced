package com.renvalor.gjdj.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.renvalor.gjdj.R;

/** What a list shows while it has no items. */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        super(context);
        setText(R.string.empty_data);
        setGravity(Gravity.CENTER);
        // The 96-pixel top and bottom padding keeps the message clear of the list's edges.
        setPadding(0, 96, 0, 96);
    }
}
