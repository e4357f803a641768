/*
 * Provides a switch preference whose clicks are handed to a callback set from outside instead of
 * flipping its checked state. It keeps the three superclass constructor forms so it can be
 * inflated from XML with or without style attributes.
 */
package com.lorvevel.app.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.SwitchPreference;

public class ActivitySwitchPreference extends SwitchPreference {

    public ActivitySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Clicks go to the listener instead of toggling the switch
    @Override
    protected void performClick(View view) {
        // Does not call super, so the stored checked value stays the same on click;
        // setOnClickListener must be called first, because the field is dereferenced without a
        // check.
        onClickListener.onClick(view);
    }

    public ActivitySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set only through setOnClickListener and read on each click; it stays null until then.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ActivitySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Wrapper of onClickListener
    public interface OnClickListener {
        void onClick(View view);
    }
}
