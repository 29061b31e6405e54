package com.dalriria.wallpaper.repository.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Task bean.
 */
public final class TaskBean {

    /**
     * Instantiates a new Task bean.
     */
    public TaskBean() {
        // Mask 7 nulls daily and other and sets give to 0, so the 0 passed here is replaced
        // anyway.
        this(null, 0, null, 7, null);
    }

    /**
     * Instantiates a new Task bean.
     *
     * @param daily the daily
     * @param give  the give
     * @param other the other
     */
    public TaskBean(TaskJobBean daily, int give, TaskJobBean other) {
        this.daily = daily;
        this.give = give;
        this.other = other;
    }

    /**
     * Instantiates a new Task bean, using defaults for the arguments flagged in {@code mask}.
     */
    public TaskBean(TaskJobBean daily, int give, TaskJobBean other, int mask, DefaultConstructorMarker marker) {
        // Because give is an int, its default under bit 2 is 0 rather than null.
        this(
                ((mask & 1) != 0)?null:daily,
                ((mask & 2) != 0)?0:give,
                ((mask & 4) != 0)?null:other);
    }

    /**
     * Gets daily.
     *
     * @return the daily
     */
    public final TaskJobBean getDaily() {
        return this.daily;
    }



    /**
     * Gets give.
     *
     * @return the give
     */
    public final int getGive() {
        return this.give;
    }




    /**
     * Gets other.
     *
     * @return the other
     */
    public final TaskJobBean getOther() {
        return this.other;
    }


    private final TaskJobBean daily;
    private final int give;
    private final TaskJobBean other;

}
