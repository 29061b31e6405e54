/*
 * Keeps a scheduled job open while a countdown widget is refreshed, or ends it at once. A job
 * counts only when its extras carry the countdown action and a widget id above zero;
 * WidgetUpdater.update then runs and true is returned, so the job stays alive until the update's
 * completion handler calls jobFinished. Bad input is logged under the CountdownService tag and
 * returns false.
 */
package com.dalriria.wallpaper.ui.desktop.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;

import date.LocalTime;

import helper.WidgetUpdater;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import util.LogsKt;

/**
 * 计时倒数小组件
 */
public final class ChronometerCountdownService extends JobService {

    public static final LocalTime targetTime = new LocalTime(17, 0);

    @Override
    public final boolean onStartJob(JobParameters params) {
        if (params == null) return false;
        BaseBundle extras = params.getExtras();
        // A null bundle makes the second argument null, so areEqual returns false instead of
        // throwing.
        boolean same = Intrinsics.areEqual(
                "app_widget_job_action_countdown",
                extras != null ? extras.getString("app_widget_job_key_action") : null
        );
        if (same) {
            // The bundle is known non-null at this point; an absent appWidgetId key reads as 0 and
            // is refused below.
            int appWidgetId = extras.getInt("appWidgetId");
            if (appWidgetId > 0) {
                // The job is finished once the widget is drawn.
                WidgetUpdater.update(this, appWidgetId).invokeOnCompletion(cause -> {
                    // Whatever cause the handler gets, the job ends with reschedule set to false.
                    jobFinished(params, false);
                    return Unit.INSTANCE;
                });
                return true;
            } else {
                LogsKt.loge("CountdownService", "Invalid appWidgetId.");
            }
        } else {
            LogsKt.loge("CountdownService", "Invalid action.");
        }
        return false;
    }

    /**
     * 任务取消
     * true： 系统重新进行调度
     * false： 系统取消调度
     */
    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }

}
