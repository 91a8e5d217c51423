/*
 * Builds its whole layout in code: two text lines above a centred row of three image buttons, all
 * sharing this view as their click listener. Each click becomes a down and up media key pair sent
 * through AudioManager. The track line changes only through the broadcast receiver, which is
 * attached between register and unregister; the owner makes those calls, and the registered flag
 * makes an extra unregister do nothing.
 */
package com.syveTix.ui.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Music panel of the log exercise screen: the current exercise and track, and previous, play/pause
 * and next buttons that send media keys to the playing music app. While registered it follows the
 * track through the music apps' metadata broadcasts.
 */
public class MusicControl extends LinearLayout implements View.OnClickListener {

    private final TextView exerciseText;
    private final TextView trackText;
    private final ImageButton previousButton;
    private final ImageButton playPauseButton;
    private final ImageButton nextButton;
    /**
     * Guards against a double registration and against unregistering a receiver that was never
     * registered, which would make unregisterReceiver throw.
     */
    private boolean registered = false;

    private final BroadcastReceiver trackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a track extra the text stays as it was; with a track but no artist only the
            // track shows, e.g. "Song" rather than "Artist - Song".
            String artist = intent.getStringExtra("artist");
            String track = intent.getStringExtra("track");
            if (track != null) {
                trackText.setText(artist == null ? track : artist + " - " + track);
            }
        }
    };

    public MusicControl(Context context) {
        this(context, null);
    }

    public MusicControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children stack top to bottom in the order they are added: exercise line, track line,
        // then the button row.
        setOrientation(VERTICAL);
        exerciseText = new TextView(context);
        trackText = new TextView(context);
        addView(exerciseText);
        addView(trackText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER_HORIZONTAL);
        previousButton = addButton(buttons, android.R.drawable.ic_media_previous);
        // Starts with the pause icon; onClick swaps it after each play/pause press.
        playPauseButton = addButton(buttons, android.R.drawable.ic_media_pause);
        nextButton = addButton(buttons, android.R.drawable.ic_media_next);
        addView(buttons);
    }

    /**
     * The row keeps the default horizontal orientation, so call order sets left to right:
     * previous, play/pause, next.
     */
    private ImageButton addButton(LinearLayout buttons, int drawable) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(drawable);
        button.setOnClickListener(this);
        buttons.addView(button);
        return button;
    }

    public final void setExerciseName(String name) {
        exerciseText.setText(name);
    }

    /** Starts following the playing track; registering twice has no effect. */
    public final void register() {
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.music.metachanged");
            filter.addAction("com.android.music.playstatechanged");
            // The receiver is registered on the view's context, and unregister goes through
            // getContext() too, so both calls use the same context.
            getContext().registerReceiver(trackReceiver, filter);
            registered = true;
        }
    }

    public final void unregister() {
        if (registered) {
            getContext().unregisterReceiver(trackReceiver);
            registered = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity; any click not from previous or next sends
        // play/pause.
        int keyCode;
        if (v == previousButton) {
            keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        } else if (v == nextButton) {
            keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
        } else {
            keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // A full press is a down event followed by an up event with the same key code.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Only the play/pause button changes its icon; the previous and next icons stay fixed.
        if (v == playPauseButton) {
            // The icon follows the state the press is expected to give.
            playPauseButton.setImageResource(audioManager.isMusicActive() ? android.R.drawable.ic_media_play
                    : android.R.drawable.ic_media_pause);
        }
    }
}
