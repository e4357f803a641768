/*
 * Body view for the font-size dialog. It maps a scale factor onto a seek bar, previews it on
 * sample text, and keeps the chosen scale as Float data. Progress p stands for scale p/100 + 0.5,
 * so progress 0 is 0.5x and 50 is 1.0x.
 */
package com.lorvevel.app.dialogs.view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvevel.app.R;

public class FontSizeChangeView extends DialogBodyViewBase implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private TextView sampleText;
    private float defaultTextSize;

    public FontSizeChangeView(View rootView, Object data) {
        super(rootView, data);
        seekBar = rootView.findViewById(R.id.seekbar);

        float scaleFactor = (float) data;
        // Inverse of getScaleFactorFromProgress, truncated to int: 1.25 gives progress 75. A scale
        // below 0.5 goes negative, and SeekBar clamps it to its minimum.
        seekBar.setProgress((int) ((scaleFactor - 0.5f) * 100));
        sampleText = rootView.findViewById(R.id.sample_text);
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // getTextSize is in pixels. Dividing by scaledDensity gives sp, the unit that
        // setTextSize(float) expects.
        defaultTextSize = sampleText.getTextSize() / scaledDensity;
        sampleText.setTextSize(defaultTextSize * getScaleFactorFromProgress(seekBar.getProgress()));
        // The listener is attached after setProgress, so the initial value is not reported and
        // data stays the caller's scale.
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic progress changes also update data.
        sampleText.setTextSize(defaultTextSize * getScaleFactorFromProgress(progress));
        data = getScaleFactorFromProgress(progress);
    }

    private float getScaleFactorFromProgress(int progress) {
        return (progress / 100F + 0.5F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
