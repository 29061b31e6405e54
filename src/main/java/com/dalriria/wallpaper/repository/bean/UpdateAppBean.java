/*
 * Describes an app update offer read through Gson: the version, whether the update is forced, the
 * change text, two prompt settings, the install file and its MD5 value. The SerializedName keys
 * map server field names onto these members, and appver has none, so by default it matches its own
 * name. Each value has a getter and a setter, so the bean can be filled after construction as well
 * as by deserialization.
 */
package com.dalriria.wallpaper.repository.bean;

import com.common.baselib.customview.BaseModelBean;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpdateAppBean extends BaseModelBean {
    private String appver;
    @SerializedName("file_md5")
    private String fileMd5;
    @SerializedName("is_force_update")
    private boolean isForceUpdate;
    @SerializedName("install_file")
    private String installFile;
    @SerializedName("tanchuan_rate")
    private int showRate;
    @SerializedName("tanchuan_limit")
    private int tanchuanLimit;
    @SerializedName("update_content")
    private String updateContent;

    public UpdateAppBean() {
        // Mask 127 selects every default, so the strings start null, the flag starts false and
        // both counts start at 0.
        this(null, false, null, 0, 0, null, null, 127, null);
    }

    /**
     * The parameter order differs from the field order: update_content follows the force flag, and
     * install_file and file_md5 come last.
     */
    public UpdateAppBean(String appver, boolean isForceUpdate, String update_content, int showRate, int tanchuan_limit, String install_file, String file_md5) {
        this.appver = appver;
        this.isForceUpdate = isForceUpdate;
        updateContent = update_content;
        this.showRate = showRate;
        tanchuanLimit = tanchuan_limit;
        installFile = install_file;
        fileMd5 = file_md5;
    }

    public UpdateAppBean(String appver, boolean isForceUpdate, String update_content, int showRate, int tanchuan_limit, String install_file, String file_md5,
            int mask, DefaultConstructorMarker constructor) {
        // Each set bit picks that parameter's default: 1 appver, 2 the force flag, 4 the content,
        // 8 showRate, 16 tanchuan_limit, 32 install_file and 64 file_md5. Primitive parameters
        // default to false and 0 rather than null, so mask 24 gives both counts 0.
        this((mask & 0b1) != 0 ? null : appver,
                (mask & 0b10) != 0 ? false : isForceUpdate,
                (mask & 0b100) != 0 ? null : update_content,
                (mask & 0b1000) != 0 ? 0 : showRate,
                (mask & 0b10000) != 0 ? 0 : tanchuan_limit,
                (mask & 0b100000) != 0 ? null : install_file,
                (mask & 0b1000000) != 0 ? null : file_md5);
    }

    public final String getAppver() {
        return appver;
    }

    public final String getFileMd5() {
        return fileMd5;
    }

    public final String getInstallFile() {
        return installFile;
    }

    public final int getShowRate() {
        return showRate;
    }

    public final int getTanchuanLimit() {
        return tanchuanLimit;
    }

    public final String getUpdateContent() {
        return updateContent;
    }

    public final boolean isForceUpdate() {
        return isForceUpdate;
    }

    public final void setAppver(String appver) {
        this.appver = appver;
    }

    public final void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public final void setForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public final void setInstallFile(String installFile) {
        this.installFile = installFile;
    }

    public final void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public final void setTanchuanLimit(int tanchuanLimit) {
        this.tanchuanLimit = tanchuanLimit;
    }

    public final void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
