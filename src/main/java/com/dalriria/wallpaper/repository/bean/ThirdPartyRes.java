/*
 * Carries the values of a third-party login: the login type, access token, openid, code and
 * unionid. Every field is a mutable String with its own getter and setter. No value is checked for
 * null, so any of them may be missing.
 */
package com.dalriria.wallpaper.repository.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ThirdPartyRes {
    private String access_token;
    private String code;
    private String login_type;
    private String openid;
    private String unionid;

    /**
     * The argument order differs from the field order: login_type comes first, then access_token,
     * openid, code and unionid.
     */
    public ThirdPartyRes(String login_type, String access_token, String openid, String code, String unionid) {
        this.login_type = login_type;
        this.access_token = access_token;
        this.openid = openid;
        this.code = code;
        this.unionid = unionid;
    }

    public ThirdPartyRes(String login_type, String access_token, String openid, String code, String unionid, int mask, DefaultConstructorMarker constructor) {
        // Only bit 16, the fifth argument, is honoured: it sets unionid to null, while the first
        // four arguments pass through unchanged whatever other bits are set. For example, mask 17
        // still keeps login_type.
        this(login_type, access_token, openid, code, (mask & 0b10000) != 0 ? null : unionid);
    }

    public final String getAccess_token() {
        return access_token;
    }

    public final String getCode() {
        return code;
    }

    public final String getLogin_type() {
        return login_type;
    }

    public final String getOpenid() {
        return openid;
    }

    public final String getUnionid() {
        return unionid;
    }

    public final void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
