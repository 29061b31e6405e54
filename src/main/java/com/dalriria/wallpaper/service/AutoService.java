package com.dalriria.wallpaper.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import check.Conditions;

import config.ScanConfig;

import core.ServiceCompanion;

import log.LogUtil;

import monitor.CheckRequest;
import monitor.DetectResult;
import monitor.Monitor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Accessibility service that is also a LifecycleOwner. It forwards its own callbacks to the
 * dispatcher so lifecycle-aware code can observe it.
 */
public final class AutoService extends AccessibilityService implements LifecycleOwner {
    public static final ServiceCompanion Companion = new ServiceCompanion(11, 0);
    public final ServiceLifecycleDispatcher lifecycleRegistry = new ServiceLifecycleDispatcher(this);

    @Override
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry.getLifecycle();
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        CharSequence packageName;
        if (accessibilityEvent == null) {
            return;
        }
        // The root node is null when no window is active. Events without a readable package name
        // are dropped.
        AccessibilityNodeInfo rootInActiveWindow = getRootInActiveWindow();
        if (rootInActiveWindow == null) {
            packageName = null;
        } else {
            packageName = rootInActiveWindow.getPackageName();
        }
        if (packageName == null) {
            return;
        }

        CoroutineScope scope = Monitor.scope;
        String pkg = packageName.toString();
        // Only react when the foreground package changes.
        if (!Intrinsics.areEqual(pkg, Monitor.lastPackage)) {
            // lastPackage is recorded before any of the early returns below. A WeChat or QQ check
            // skipped here is not retried until another package has come to the front.
            Monitor.lastPackage = pkg;
            DetectResult detectResult;
            if (Intrinsics.areEqual(pkg, "com.tencent.mm")) {
                // No new detection is started while the tip view is already showing.
                if (Monitor.getTipView().isShown()) {
                    return;
                }
                ScanConfig scanConfig = ScanConfig.INSTANCE;
                if (!scanConfig.isEnabled()) {
                    return;
                }
                if (!scanConfig.isWeChatEnabled()) {
                    return;
                }
                // Indexes 6 to 8 select the WeChat text, ratio and flag, while QQ uses 3 to 5.
                // They must match the order of ScanConfig.properties.
                KProperty[] properties = ScanConfig.properties;
                String text = (String) ScanConfig.weChatText.getValue(scanConfig, properties[6]);
                float ratio = ((Number) ScanConfig.weChatRatio.getValue(scanConfig, properties[7])).floatValue();
                boolean flag = (Boolean) ScanConfig.weChatFlag.getValue(scanConfig, properties[8]);
                // This is checked only after the config values are read. If it fails, nothing is
                // launched for this package switch.
                if (!Conditions.isMet()) {
                    return;
                }
                detectResult = new DetectResult(text, flag, ratio, null);
            } else if (Intrinsics.areEqual(pkg, "com.tencent.mobileqq")) {
                if (Monitor.getTipView().isShown()) {
                    return;
                }
                ScanConfig scanConfig = ScanConfig.INSTANCE;
                if (!scanConfig.isEnabled()) {
                    return;
                }
                if (!scanConfig.isQqEnabled()) {
                    return;
                }
                KProperty[] properties = ScanConfig.properties;
                String text = (String) ScanConfig.qqText.getValue(scanConfig, properties[3]);
                float ratio = ((Number) ScanConfig.qqRatio.getValue(scanConfig, properties[4])).floatValue();
                boolean flag = (Boolean) ScanConfig.qqFlag.getValue(scanConfig, properties[5]);
                if (!Conditions.isMet()) {
                    return;
                }
                detectResult = new DetectResult(text, flag, ratio, null);
            } else {
                // Any package other than WeChat or QQ launches a CheckRequest instead of a
                // detection.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckRequest(2, null));
                return;
            }
            // Reached only for WeChat or QQ once every check above has passed.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, detectResult);
        }
    }

    @Override
    public final void onCreate() {
        // ON_CREATE is dispatched before super.onCreate, so observers see creation first.
        this.lifecycleRegistry.onServicePreSuperOnCreate();
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        // ON_STOP is sent before ON_DESTROY so observers pass through the stopped state before
        // being destroyed.
        this.lifecycleRegistry.onServicePreSuperOnDestroy();
        Companion.service = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // ON_START is dispatched only from here, so it fires only when the service is started with
        // an intent.
        this.lifecycleRegistry.onServicePreSuperOnStart();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onInterrupt() {
        // Interruptions are only logged, and no detection state is reset.
        LogUtil.d(null, "AutoService.onInterrupt");
    }

    @Override
    public final void onServiceConnected() {
        Companion.service = this;
    }
}
