package com.cyvitix.myvideoplayer.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

/**
 * onPause records isPlaying() and calls setPlayWhenReady(false). onResume calls setPlayWhenReady(true)
 * only if that record was true. onDestroy calls release() and detaches the player.
 */
public final class MyPlayerView extends PlayerView implements DefaultLifecycleObserver {

    /**
     * Whether the player was playing when paused.
     */
    public Boolean wasPlayingOnPause;

    /**
     * Instantiates a new My player view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MyPlayerView(Context context, AttributeSet attrs) {
        // Mask 4 leaves bit 2 clear, so the attrs are kept.
        this(context, attrs, 4);
    }

    /**
     * Instantiates a new My player view; the attrs are dropped when bit 2 of {@code mask} is set.
     *
     * @param context the context
     * @param attrs   the attrs
     * @param mask    the defaults mask
     */
    public MyPlayerView(Context context, AttributeSet attrs, int mask) {
        // Bit 2 drops the attrs. For example, mask 6 passes null while mask 4 keeps them.
        super(context, (mask & 2) != 0 ? null : attrs, 0);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // Do nothing.
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Both null (no player at pause, or no pause yet) and false skip the setPlayWhenReady(true) call.
        Boolean pausedState = wasPlayingOnPause;
        if (pausedState != null && pausedState.equals(Boolean.TRUE)) {
            // Cleared so a second resume without a pause does not call setPlayWhenReady(true) again.
            wasPlayingOnPause = false;
            Player player = getPlayer();
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }
        // GLSurfaceView expects its onResume and onPause to follow the host lifecycle. Other view
        // types get no call.
        View surfaceView = getVideoSurfaceView();
        if (surfaceView instanceof GLSurfaceView) {
            ((GLSurfaceView) surfaceView).onResume();
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Do nothing.
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        Player player = getPlayer();
        // Read before setPlayWhenReady(false), so it records the state from before this pause. It is null when
        // there is no player.
        wasPlayingOnPause = player != null ? Boolean.valueOf(player.isPlaying()) : null;

        Player player2 = getPlayer();
        if (player2 != null) {
            player2.setPlayWhenReady(false);
        }

        View surfaceView = getVideoSurfaceView();
        if (surfaceView instanceof GLSurfaceView) {
            ((GLSurfaceView) surfaceView).onPause();
        }

    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        // Do nothing.
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Player player = getPlayer();
        if (player != null) {
            player.release();
        }

        // The flag is cleared together with the player, so a later onResume finds no pending
        // setPlayWhenReady(true).
        setPlayer(null);
        wasPlayingOnPause = null;
    }


}
