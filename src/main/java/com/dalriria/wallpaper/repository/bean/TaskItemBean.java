/*
 * Holds one task entry that Gson reads from JSON, mapping the server keys in the SerializedName
 * annotations onto nullable boxed fields. The coin, next-number, task-coin and task-number values
 * are fixed once built, while the sign flag and the position can be changed through their setters.
 * Any field may be null, so callers must check a value before unboxing it.
 */
package com.dalriria.wallpaper.repository.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TaskItemBean {
    @SerializedName("bdou_num")
    private final Integer coinNum;
    @SerializedName("is_sign")
    private Boolean isSign;
    @SerializedName("next_num")
    private final Integer nextNum;
    /**
     * Carries no SerializedName, so by default Gson matches it to a JSON key named position;
     * setPosition can also change it locally.
     */
    private Integer position;
    @SerializedName("task_bdou")
    private final Integer taskCoin;
    @SerializedName("task_num")
    private final Integer taskNum;

    public TaskItemBean() {
        // Mask 63 sets bits 1 through 32, so all six fields start null.
        this(null, null, null, null, null, null, 63, null);
    }

    public TaskItemBean(Integer coinNum, Boolean isSign, Integer nextNum, Integer position, Integer taskCoin, Integer taskNum) {
        this.coinNum = coinNum;
        this.isSign = isSign;
        this.nextNum = nextNum;
        this.position = position;
        this.taskCoin = taskCoin;
        this.taskNum = taskNum;
    }

    public TaskItemBean(Integer coinNum, Boolean isSign, Integer nextNum, Integer position, Integer taskCoin, Integer taskNum, int mask, DefaultConstructorMarker constructor) {
        // Each set mask bit replaces its parameter with null: bit 1 is coinNum, 2 isSign, 4
        // nextNum, 8 position, 16 taskCoin and 32 taskNum. For example, mask 5 nulls coinNum and
        // nextNum. The marker argument is not read.
        this((mask & 1) != 0 ? null : coinNum, (mask & 2) != 0 ? null : isSign, (mask & 4) != 0 ? null : nextNum, (mask & 8) != 0 ? null : position, (mask & 16) != 0 ? null : taskCoin, (mask & 32) != 0 ? null : taskNum);
    }

    public final Integer getCoinNum() {
        return this.coinNum;
    }

    public final Integer getNextNum() {
        return this.nextNum;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final Integer getTaskCoin() {
        return this.taskCoin;
    }

    public final Integer getTaskNum() {
        return this.taskNum;
    }

    public final Boolean isSign() {
        return this.isSign;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public final void setSign(Boolean isSign) {
        this.isSign = isSign;
    }
}
