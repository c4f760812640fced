/*
 * Builds one centered, equal-width text tab for each entry of the games string array, tags each
 * with its one-based position and marks only the first as selected. A tap marks only the tapped
 * tab as selected and, if a listener has been set, passes that tag to it. The listener therefore
 * receives 1 for the first game, 2 for the second, and so on.
 */
package com.renvalor.gjdj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalor.gjdj.R;

/** The game tabs; a tab's game id is its index from 1. */
public class HotTopbar extends LinearLayout implements View.OnClickListener {
    /**
     * Null until setTopbarMenuListener is called; until then a tap only changes which tab is
     * selected.
     */
    private TopbarMenuListener listener;

    public interface TopbarMenuListener {
        void onTopbarMenuSelected(int index);
    }

    public HotTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.primary);
        String[] games = getResources().getStringArray(R.array.games);
        for (int i = 0; i < games.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(games[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(getResources().getColorStateList(R.color.top_tab_text, null));
            // For i = 0 the tag is 1. onClick casts the tag back to Integer, so it must stay a
            // boxed int.
            tab.setTag(i + 1);
            tab.setSelected(i == 0);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar's width evenly among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setTopbarMenuListener(TopbarMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clears every other tab so exactly one stays selected; the selected state is what the
        // top_tab_text color state list can react to.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == v);
        }
        if (listener != null) {
            listener.onTopbarMenuSelected((Integer) v.getTag());
        }
    }
}
