package com.linecorp.planetkit;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays the call tones with a MediaPlayer. start() stops the tone playing now; initialize() plays
 * the given tone from its source. Ring, ring-back and hold tones loop until stopped; the others
 * play once. The status listener hears onDisconnected when a tone starts and onConnected when a
 * tone that plays once has finished.
 */
public final class ContextTonePlayer extends MediaManager {
    private final Context context;
    private MediaPlayer player;

    public ContextTonePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void initialize(Context context, final CallState callState, DataSource2 dataSource) {
        stopPlayer();
        final boolean looping = callState == CallState.RING || callState == CallState.RING_BACK || callState == CallState.HOLD;
        final int usage = callState == CallState.RING
            ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE
            : AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(usage)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
            mediaPlayer.setDataSource(context != null ? context : this.context, dataSource.getUri());
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(mp -> {
                synchronized (ContextTonePlayer.this) {
                    if (player == mp) {
                        stopPlayer();
                    }
                }
                forwarder.onConnected(callState);
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            PlanetKitLogger.warn("ContextTonePlayer", this, "tone " + callState + " not played: " + e);
            mediaPlayer.release();
            forwarder.onConnected(callState);
            return;
        }
        player = mediaPlayer;
        forwarder.onDisconnected(callState);
    }

    @Override
    public synchronized void start() {
        stopPlayer();
    }

    private void stopPlayer() {
        MediaPlayer mediaPlayer = player;
        player = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
        }
    }
}
