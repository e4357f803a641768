/*
 * Base for screen views: it inflates a layout without attaching it to the parent, then calls the
 * subclass hook that looks up and wires child views.
 */
package com.lorvevel.app.screens.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ScreenView {

    private View rootView;

    public void initRootView(LayoutInflater inflater, int rootViewId, ViewGroup parent) {
        // Passing false keeps the parent from adding the view, so the caller must attach
        // getRootView() itself, for example with setContentView.
        rootView = inflater.inflate(rootViewId, parent, false);
        // Runs after rootView is set, so subclasses can call findViewById. getRootView, getContext
        // and findViewById all fail on a null rootView if initRootView has not been called.
        initializeContent();
    }

    public View getRootView() {
        return rootView;
    }

    protected Context getContext() {
        return rootView.getContext();
    }

    /**
     * The generic return type lets callers assign the result to any View subtype without a cast.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract void initializeContent();
}
