/*
 * When playback finishes, sets the notification stream's volume to the level captured at
 * construction.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

final class VolumeOnCompletionListener implements MediaPlayer.OnCompletionListener
{
    private final Context context;

    private final int volume;

    private final int streamType = AudioManager.STREAM_NOTIFICATION;

    VolumeOnCompletionListener(Context context, int volume)
    {
        this.context = context;
        this.volume = volume;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Flags 0 means no volume UI or sound is shown during the change. The volume is used
        // exactly as given, within the stream's own range.
        manager.setStreamVolume(streamType, volume, 0);
    }
}
