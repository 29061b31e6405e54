/*
 * Runs the base application start-up and then initializes MMKV with this context. The shared flag
 * MmkvInitializer.initialized is set first, so a later check of the same flag skips a second
 * MMKV.initialize call.
 */
package com.dalriria.wallpaper.app;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;

import base.BaseApplication;

import storage.MmkvInitializer;

/**
 * The type Wallpaper application.
 */
public final class WallpaperApplication extends BaseApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Initialize MMKV only once
        AtomicBoolean initialized = MmkvInitializer.initialized;
        if (!initialized.get()) {
            initialized.set(true);
            MMKV.initialize(this);
        }
    }

}
