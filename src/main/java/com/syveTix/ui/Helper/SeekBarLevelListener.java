/*
 * Seek bar listener that, on each progress change, shows the level's label, sets the icon's
 * drawable level and stores the raw progress in the target ExerciseLevel.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syveTix.ui.ArrayIds;

final class SeekBarLevelListener implements SeekBar.OnSeekBarChangeListener
{
    private final ImageView icon;

    private final Context context;

    private final TextView label;

    private final ExerciseLevel target;

    SeekBarLevelListener(TextView label, Context context, ImageView icon, ExerciseLevel target)
    {
        this.label = label;
        this.context = context;
        this.icon = icon;
        this.target = target;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress indexes this array directly, so the array needs at least max progress plus one
        // entries or an index exception is thrown.
        String[] levels = context.getResources().getStringArray(ArrayIds.levelLabels);

        label.setText(levels[progress]);

        // Map progress 0..5 onto the drawable level range 0..10000
        double level = 10000.0 * ((double) progress / 5);

        // For example, progress 3 gives 10000 * 3 / 5 = 6000.
        icon.getDrawable().setLevel((int) level);

        // The stored value is the raw 0-based progress, not the scaled drawable level.
        target.value = progress;
    }
}
