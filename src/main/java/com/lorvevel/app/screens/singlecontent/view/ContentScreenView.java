/*
 * Screen view for a single tutorial: it finds the toolbar, title text and content container, and
 * tells every registered observer when the toolbar's back arrow is tapped. populateScreen shows
 * the tutorial's subject name, and getParserContentView hands the empty container to a caller that
 * fills it, so both need initializeContent to have run first.
 */
package com.lorvevel.app.screens.singlecontent.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvevel.app.R;
import com.lorvevel.app.database.downloads.Tutorial;
import com.lorvevel.app.screens.common.ObservableScreenView;
import com.lorvevel.app.screens.singlecontent.ContentScreenObserver;

public class ContentScreenView extends ObservableScreenView<ContentScreenObserver> {

    private Toolbar toolbar;
    private TextView toolbarText;
    private LinearLayout contentLayout;

    @Override
    protected void initializeContent() {
        toolbar = findViewById(R.id.toolbar);
        // The back arrow does no navigation itself; it only reports the tap to whatever observers
        // are registered when it happens.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ContentScreenObserver observer : getObservers()) {
                    observer.onNavigationBackButtonPressed();
                }
            }
        });
        toolbarText = findViewById(R.id.toolbar_text);
        contentLayout = findViewById(R.id.content_layout);
    }

    public void populateScreen(Tutorial tutorial) {
        // Clearing the built-in title leaves the custom toolbar TextView as the only visible
        // heading.
        toolbar.setTitle("");
        toolbarText.setText(tutorial.getSubjectName());
    }

    /**
     * Returns the container itself, so views a caller adds to it appear on this screen.
     */
    public LinearLayout getParserContentView() {
        return contentLayout;
    }
}
