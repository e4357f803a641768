/*
 * Base for dialog body views. It keeps the body's root view and a data value that subclasses
 * update from input and getData() returns.
 */
package com.lorvevel.app.dialogs.view;

import android.content.Context;
import android.view.View;

public abstract class DialogBodyViewBase {

    View rootView;
    protected Object data;

    DialogBodyViewBase(View rootView, Object data) {
        this.rootView = rootView;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    protected Context getContext() {
        return rootView.getContext();
    }
}
