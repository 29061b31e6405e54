package com.dalriria.wallpaper.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Cool data bean.
 */
public final class CoolDataBean {

    /**
     * Instantiates a new Cool data bean.
     */
    public CoolDataBean() {
        // Mask 15 = 1 + 2 + 4 + 8 sets every bit, so all four lists are null.
        this(null, null, null, null, 15, null);
    }

    /**
     * Instantiates a new Cool data bean.
     *
     * @param calendarItem  the calendar item
     * @param frameItem     the frame item
     * @param countDownItem the count down item
     * @param todoItem      the todo item
     */
    public CoolDataBean(List<DesktopWidgetBean> calendarItem, List<DesktopWidgetBean> frameItem, List<DesktopWidgetBean> countDownItem, List<DesktopWidgetBean> todoItem) {
        // The lists are stored as given, not copied, so changes the caller makes later show
        // through the getters.
        this.calendarItem = calendarItem;
        this.frameItem = frameItem;
        this.countDownItem = countDownItem;
        this.todoItem = todoItem;
    }

    /**
     * Instantiates a new Cool data bean, using null for the arguments flagged in {@code mask}.
     */
    public CoolDataBean(List calendarItem, List frameItem, List countDownItem, List todoItem, int mask, DefaultConstructorMarker marker) {
        this(
                ((mask & 1) != 0)? null : calendarItem,
                ((mask & 2) != 0)? null : frameItem,
                ((mask & 4) != 0)? null : countDownItem,
                ((mask & 8) != 0)? null : todoItem);
    }

    /**
     * Gets calendar item.
     *
     * @return the calendar item
     */
    public final List<DesktopWidgetBean> getCalendarItem() {
        return this.calendarItem;
    }




    /**
     * Gets count down item.
     *
     * @return the count down item
     */
    public final List<DesktopWidgetBean> getCountDownItem() {
        return this.countDownItem;
    }



    /**
     * Gets frame item.
     *
     * @return the frame item
     */
    public final List<DesktopWidgetBean> getFrameItem() {
        return this.frameItem;
    }




    /**
     * Gets todo item.
     *
     * @return the todo item
     */
    public final List<DesktopWidgetBean> getTodoItem() {
        return this.todoItem;
    }

    @SerializedName("1")
    private final List<DesktopWidgetBean> calendarItem;
    @SerializedName("2")
    private final List<DesktopWidgetBean> frameItem;
    @SerializedName("3")
    private final List<DesktopWidgetBean> countDownItem;
    @SerializedName("4")
    private final List<DesktopWidgetBean> todoItem;

}
