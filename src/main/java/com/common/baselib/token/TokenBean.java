package com.common.baselib.token;

import com.common.baselib.customview.BaseModelBean;

/** A refreshed sign-in: the user's JSON in data, and the phone it was asked for. */
public class TokenBean extends BaseModelBean {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
