/*
 * Groups seven TaskItemBean entries under the fixed slots coll, comment, pay, set, share, sign and
 * invite. Every slot is final and is only read through its getter. Any slot may be null, whether
 * it was passed as null or left empty by the no-argument constructor, so callers must check each
 * one before use.
 */
package com.dalriria.wallpaper.repository.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TaskJobBean {
    private final TaskItemBean coll;
    private final TaskItemBean comment;
    private final TaskItemBean pay;
    private final TaskItemBean set;
    private final TaskItemBean share;
    private final TaskItemBean sign;
    private final TaskItemBean invite;


    public TaskJobBean(TaskItemBean coll, TaskItemBean comment, TaskItemBean pay, TaskItemBean set,
                        TaskItemBean share, TaskItemBean sign, TaskItemBean invite) {
        this.coll = coll;
        this.comment = comment;
        this.pay = pay;
        this.set = set;
        this.share = share;
        this.sign = sign;
        this.invite = invite;
    }

    public TaskJobBean() {
        // Mask 127 has all seven low bits set, so every slot starts null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public TaskJobBean(TaskItemBean coll, TaskItemBean comment, TaskItemBean pay, TaskItemBean set,
                       TaskItemBean share, TaskItemBean sign, TaskItemBean invite,
                       int mask, DefaultConstructorMarker constructor) {
        // Bit 1 clears coll, 2 comment, 4 pay, 8 set, 16 share, 32 sign and 64 invite. A mask of
        // 0b1000001 (65) nulls coll and invite and keeps the other five arguments.
        this((mask & 0b1) != 0 ? null : coll,
                (mask & 0b10) != 0 ? null : comment,
                (mask & 0b100) != 0 ? null : pay,
                (mask & 0b1000) != 0 ? null : set,
                (mask & 0b10000) != 0 ? null : share,
                (mask & 0b100000) != 0 ? null : sign,
                (mask & 0b1000000) != 0 ? null : invite);
    }

    public final TaskItemBean getColl() {
        return coll;
    }

    public final TaskItemBean getComment() {
        return comment;
    }

    public final TaskItemBean getInvite() {
        return invite;
    }

    public final TaskItemBean getPay() {
        return pay;
    }

    public final TaskItemBean getSet() {
        return set;
    }

    public final TaskItemBean getShare() {
        return share;
    }

    public final TaskItemBean getSign() {
        return sign;
    }
}
