/*
 * Shows or hides its second child. A click on the first child flips the expanded flag, applies it
 * and reports the new state to the listener, while setExpand changes the state from code without
 * reporting it. Both read the children by index, so the layout needs at least two.
 */
package com.weather.live.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows its first child always and its second only while expanded; a tap on the first toggles.
 */
public class ExpandableLayout extends LinearLayout {
    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }

    private ExpandListener listener;
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!expanded);
                if (listener != null) {
                    listener.onExpandChanged(expanded);
                }
            }
        });
        // Applies the starting state, collapsed unless setExpand ran earlier, once the children
        // exist.
        setExpand(expanded);
    }

    public void setOnExpandListener(ExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the listener. Calling it before the second child exists fails, because
     * getChildAt(1) returns null.
     */
    public void setExpand(boolean expanded) {
        this.expanded = expanded;
        getChildAt(1).setVisibility(expanded ? VISIBLE : GONE);
    }
}
