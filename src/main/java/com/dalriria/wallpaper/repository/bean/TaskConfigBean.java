package com.dalriria.wallpaper.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Task config bean.
 */
public final class TaskConfigBean {

    /**
     * Instantiates a new Task config bean.
     */
    public TaskConfigBean() {
        // Mask 31 = 1 + 2 + 4 + 8 + 16 sets every bit, so all five fields are null.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Instantiates a new Task config bean.
     *
     * @param days       the days
     * @param giveBdous  the give bdous
     * @param isOpen     the is open
     * @param isSign     the is sign
     * @param dialogOpen the dialog open
     */
    public TaskConfigBean(Integer days, List<String> giveBdous, Boolean isOpen, Boolean isSign, Boolean dialogOpen) {

        this.days =days;
        this.giveBdous = giveBdous;
        // The Boolean fields may be null, so isOpen(), isSign() and getDialogOpen() can return
        // null, and unboxing them without a check throws NullPointerException.
        this.isOpen = isOpen;
        this.isSign = isSign;
        this.dialogOpen = dialogOpen;
    }

    /**
     * Instantiates a new Task config bean, using null for the arguments flagged in {@code mask}.
     */
    public TaskConfigBean(Integer days, List giveBdous, Boolean isOpen, Boolean isSign, Boolean dialogOpen, int mask, DefaultConstructorMarker marker) {

        // Bits 1, 2, 4, 8 and 16 map to days, giveBdous, isOpen, isSign and dialogOpen. The marker
        // is never read.
        this(((mask & 1) != 0)?null:days,
                ((mask & 2) != 0)?null:giveBdous,
                ((mask & 4) != 0)?null:isOpen,
                ((mask & 8) != 0)?null:isSign,
                ((mask & 16) != 0)?null:dialogOpen);
    }

    /**
     * Gets days.
     *
     * @return the days
     */
    public final Integer getDays() {
        return this.days;
    }


    /**
     * Gets give bdous.
     *
     * @return the give bdous
     */
    public final List<String> getGiveBdous() {
        return this.giveBdous;
    }


    @SerializedName("give_bdous")
    private final List<String> giveBdous;


    /**
     * Is open boolean.
     *
     * @return the boolean
     */
    public final Boolean isOpen() {
        return this.isOpen;
    }


    @SerializedName("is_open")
    private final Boolean isOpen;

    /**
     * Is sign boolean.
     *
     * @return the boolean
     */
    public final Boolean isSign() {
        return this.isSign;
    }


    @SerializedName("is_sign")
    private final Boolean isSign;

    /**
     * Gets dialog open.
     *
     * @return the dialog open
     */
    public final Boolean getDialogOpen() {
        return this.dialogOpen;
    }

    /**
     * dialogOpen is keyed "tanchuang_is_open", a name unrelated to the field.
     */
    @SerializedName("tanchuang_is_open")
    private final Boolean dialogOpen;
    /**
     * days has no SerializedName key, unlike the other four fields.
     */
    private final Integer days;

}
