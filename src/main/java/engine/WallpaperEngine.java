/*
 * Plays a video file on the live wallpaper's surface, looping, from when the surface is created
 * until it is destroyed. Creation reads the path and the sound switch from AppPrefs and starts
 * playback; visibility changes pause and resume it; destruction releases the player.
 */
package engine;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import prefs.AppPrefs;

/**
 * The live wallpaper: plays the chosen video (AppPrefs.liveVideo) on the wallpaper's surface, in a
 * loop, with its sound only when AppPrefs.videoSound is on.
 */
public final class WallpaperEngine extends WallpaperService.Engine {

    private MediaPlayer player;

    public WallpaperEngine(WallpaperService service) {
        service.super();
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        // With no chosen video, no player is made, and the later callbacks do nothing.
        String video = AppPrefs.INSTANCE.getLiveVideo();
        if (video == null) return;
        try {
            player = new MediaPlayer();
            player.setSurface(holder.getSurface());
            player.setDataSource(video);
            player.setLooping(true);
            // The sound switch maps to full volume or silence, for example off gives 0 on both
            // channels.
            float volume = AppPrefs.INSTANCE.getVideoSound() ? 1f : 0f;
            player.setVolume(volume, volume);
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (player == null) return;
        if (visible) player.start();
        else player.pause();
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // The player is released before the surface it draws on goes away.
        if (player != null) player.release();
        player = null;
        super.onSurfaceDestroyed(holder);
    }
}
