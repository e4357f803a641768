// Small replacement for the BounceView library (not served here): addAnimTo(Dialog) gives the
// dialog's content a short scale bounce as the dialog shows.
package hari.bounceview;

import android.app.Dialog;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class BounceView {
    private static final long DURATION_MS = 300;

    private BounceView() {
    }

    public static void addAnimTo(Dialog dialog) {
        dialog.setOnShowListener(shownDialog -> {
            View content = dialog.getWindow().getDecorView();
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS)
                    .setInterpolator(new OvershootInterpolator()).start();
        });
    }
}
