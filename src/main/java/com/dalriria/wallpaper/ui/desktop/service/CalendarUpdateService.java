/*
 * Redraws one home-screen widget when JobScheduler starts this job. onStartJob accepts the job
 * only when its extras name the calendar action and carry a positive widget id. It then starts
 * WidgetUpdater.update and returns true, so the job stays open until the update's completion
 * handler calls jobFinished. Any other input is logged and ends the job at once with false.
 */
package com.dalriria.wallpaper.ui.desktop.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.BaseBundle;

import helper.WidgetUpdater;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import util.LogsKt;

/**
 * 日历小组件刷新
 */
public final class CalendarUpdateService extends JobService {

    public static final int COMPANION;

    static {
        COMPANION = 0;
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        if (params == null) return false;
        BaseBundle extras = params.getExtras();
        // areEqual accepts null, so a missing bundle or a missing action key fails this test and
        // falls to the "Invalid action." log.
        boolean same = Intrinsics.areEqual(
                "app_widget_job_action_calendar",
                extras != null ? extras.getString("app_widget_job_key_action") : null
        );
        if (same) {
            // extras cannot be null here, because a null bundle made same false; getInt gives 0
            // for an absent key, which the check below rejects.
            int appWidgetId = extras.getInt("appWidgetId");
            if (appWidgetId > 0) {
                // The job is finished once the widget is drawn.
                WidgetUpdater.update(this, appWidgetId).invokeOnCompletion(cause -> {
                    // The cause argument is ignored, so the job is finished without a reschedule
                    // whatever cause is passed.
                    jobFinished(params, false);
                    return Unit.INSTANCE;
                });
                return true;
            } else {
                LogsKt.loge("CalendarUpdateService", "Invalid appWidgetId.");
            }
        } else {
            LogsKt.loge("CalendarUpdateService", "Invalid action.");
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
