package com.library.narrator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a content layout aloud with TextToSpeech: the text of each TextView and the image
 * description for each ImageView, in layout order, one utterance per piece. Its play/pause and
 * stop buttons are added to the given container. The TextToSpeech is created on the first play
 * and released by finish().
 */
public class Narrator {

    private final ViewGroup contentView;
    private final Context context;
    // UtteranceProgressListener is called on a binder thread; narration state lives on the main
    // thread.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Button playPauseButton;

    private TextToSpeech textToSpeech;
    private boolean textToSpeechReady = false;
    private NarrationListener narrationListener;
    private String imageDescription = "";

    private final List<String> pieces = new ArrayList<>();
    private int position = 0;
    // narrating: a reading is under way, playing or paused. playing: it is speaking now.
    private boolean narrating = false;
    private boolean playing = false;
    private int utteranceCount = 0;
    private String currentUtteranceId;

    public Narrator(ViewGroup contentView, ViewGroup container) {
        this.contentView = contentView;
        this.context = container.getContext();

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        playPauseButton = new Button(context);
        playPauseButton.setText("Play");
        playPauseButton.setOnClickListener(v -> {
            if (playing) {
                pause();
            } else {
                play();
            }
        });
        Button stopButton = new Button(context);
        stopButton.setText("Stop");
        stopButton.setOnClickListener(v -> {
            if (narrating) {
                stopNarration();
            }
        });
        controls.addView(playPauseButton);
        controls.addView(stopButton);
        container.addView(controls);
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public void setNarrationListener(NarrationListener narrationListener) {
        this.narrationListener = narrationListener;
    }

    public boolean isNarrating() {
        return narrating;
    }

    /**
     * Stops speaking and goes back to the start of the content.
     */
    public void stopNarration() {
        reset();
        if (narrationListener != null) {
            narrationListener.onNarrationStopped();
        }
    }

    /**
     * Releases the TextToSpeech; the listener is not told.
     */
    public void finish() {
        reset();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
            textToSpeechReady = false;
        }
    }

    private void play() {
        if (!narrating) {
            // A new reading takes the content as it is now.
            pieces.clear();
            collectPieces(contentView);
            position = 0;
            narrating = true;
        }
        playing = true;
        playPauseButton.setText("Pause");
        if (narrationListener != null) {
            narrationListener.onNarrationStarted();
        }
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeechReady = true;
                    if (playing) {
                        speakCurrent();
                    }
                } else if (textToSpeech != null) {
                    // Without an engine the next play tries again.
                    textToSpeech.shutdown();
                    textToSpeech = null;
                    if (narrating) {
                        stopNarration();
                    }
                }
            });
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    mainHandler.post(() -> onPieceSpoken(utteranceId));
                }

                @Override
                public void onError(String utteranceId) {
                    mainHandler.post(() -> onPieceSpoken(utteranceId));
                }
            });
        } else if (textToSpeechReady) {
            speakCurrent();
        }
    }

    private void pause() {
        playing = false;
        playPauseButton.setText("Play");
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        if (narrationListener != null) {
            narrationListener.onNarrationPaused();
        }
    }

    private void reset() {
        narrating = false;
        playing = false;
        position = 0;
        pieces.clear();
        currentUtteranceId = null;
        playPauseButton.setText("Play");
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    private void speakCurrent() {
        if (position >= pieces.size()) {
            reset();
            if (narrationListener != null) {
                narrationListener.onNarrationCompleted();
            }
            return;
        }
        currentUtteranceId = String.valueOf(++utteranceCount);
        textToSpeech.speak(pieces.get(position), TextToSpeech.QUEUE_FLUSH, null, currentUtteranceId);
    }

    private void onPieceSpoken(String utteranceId) {
        // Pieces cut short by pause or stop, or spoken before them, do not move the reading on.
        if (playing && utteranceId.equals(currentUtteranceId)) {
            position++;
            speakCurrent();
        }
    }

    private void collectPieces(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                String text = ((TextView) child).getText().toString().trim();
                if (!text.isEmpty()) {
                    pieces.add(text);
                }
            } else if (child instanceof ImageView) {
                pieces.add(imageDescription);
            } else if (child instanceof ViewGroup) {
                collectPieces((ViewGroup) child);
            }
        }
    }
}
