package com.dalriria.wallpaper.service;

import android.service.wallpaper.WallpaperService;

import engine.WallpaperEngine;

public final class LiveWallpaperService extends WallpaperService {

    @Override
    public final Engine onCreateEngine() {
        // Every call returns a fresh engine, because the system can run several at once, such as a
        // preview alongside the active wallpaper.
        return new WallpaperEngine(this);
    }

}
