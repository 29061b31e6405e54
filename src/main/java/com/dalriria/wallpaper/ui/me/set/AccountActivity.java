/*
 * Account settings screen that shows the trimmed phone of the stored login and sends every tap
 * through one throttled onClick. Signed-out users are sent to LoginActivity whatever they tap.
 * Signed-in users can go back or open EditInfoActivity. They can also get a confirmation dialog
 * for changing the phone or for destroying the account, and each dialog's positive button carries
 * an AccountDialogAction.
 */
package com.dalriria.wallpaper.ui.me.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.repository.bean.LoginBean;
import com.dalriria.wallpaper.ui.login.LoginActivity;
import com.dalriria.wallpaper.ui.me.info.EditInfoActivity;

import base.BaseActivity;
import click.ThrottledClickListener;
import databinding.ActivityAccountBinding;
import dialog.DialogBuilder;
import settings.AccountDialogAction;
import settings.AccountInflater;
import user.UserManager;

/**
 * <p>
 * 账号设置
 * </p>
 */
public final class AccountActivity extends BaseActivity implements ThrottledClickListener {

    public static final int NO_REQUEST = 0;

    public AccountActivity() {
        super(AccountInflater.INSTANCE);
    }

    @Override
    public final long getClickInterval() {
        // This is the interval in milliseconds that the throttled click handling uses.
        return 500L;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityAccountBinding activityAccountBinding = (ActivityAccountBinding) getBinding();

        ((AppCompatImageView) activityAccountBinding.actionbar.ivActionbarBack).setOnClickListener(this);
        ((AppCompatTextView) activityAccountBinding.actionbar.tvActionbarTitle).setText(this.getString(R.string.account_set));
        // The phone is null when no login is stored or the login has no phone, and the TextView
        // then shows empty text.
        String phone = getUserPhone();
        activityAccountBinding.tvPhoneNumber.setText(phone);

        activityAccountBinding.clEdit.setOnClickListener(this);

        activityAccountBinding.clPhone.setOnClickListener(this);

        activityAccountBinding.tvDestroy.setOnClickListener(this);

    }

    /**
     * Returns the stored login's phone with surrounding whitespace removed, or null if either the
     * login or its phone is missing.
     */
    private  String  getUserPhone(){
        final LoginBean loginBean = UserManager.INSTANCE.getLoginBean();
        final String phone = loginBean != null ? loginBean.getPhone() : null;
        String user_phone = phone != null ? phone.trim() : null;
        return user_phone;
    }

    @Override
    public void onClick(final View v) {
        // Throttling runs before any branching, for every view including the back button.
        util.ViewAndFileHelper.throttleClick(this, v);
        Intent intent;
        // The login check comes first, so even the back button opens LoginActivity when the user
        // is signed out.
        if (!UserManager.INSTANCE.isLogin()) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            Integer num;
            if (v != null) {
                num = v.getId();
            }else{
                num = null;
            }
            // A null view gets a null id, which fails every test below and reaches the final
            // return.
            if(num != null && num.intValue() == R.id.iv_actionbar_back) {
                this.finish();
                return;
            }
            // Ids other than cl_edit end in a dialog or nothing; cl_edit falls through to
            // EditInfoActivity.
            if(num == null || num.intValue() != R.id.cl_edit){
                DialogBuilder dialog;
                AccountDialogAction action;
                if (num == null || num.intValue() != R.id.cl_phone){
                    if (num == null || num.intValue() != R.id.tv_destroy){
                        return;
                    }
                    // A blank line separates the title from the tip text, and only the 4-character
                    // title 温馨提示 is styled.
                    SpannableStringBuilder ssb = new SpannableStringBuilder("温馨提示\n\n" + this.getString(R.string.dialog_account_destroy_tips));
                    String tips = "温馨提示";
                    // 17 is SPAN_INCLUSIVE_EXCLUSIVE; the true argument makes the size 16 dip
                    // rather than pixels.
                    ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, tips.length(), 17);
                    ssb.setSpan(new ForegroundColorSpan(this.getColor(R.color.textColorBlack1)), 0, tips.length(), 17);
                    dialog = new DialogBuilder(this, 16);
                    dialog.setMessage(ssb);
                    action = new AccountDialogAction(this, 1);
                }else{
                    SpannableStringBuilder ssb = new SpannableStringBuilder("更换已绑定的手机?\n\n"
                            + ((ActivityAccountBinding) getBinding()).tvPhoneNumber.getText());
                    // The range 0 to 9 covers 更换已绑定的手机? exactly (eight characters plus the
                    // question mark), so only the question is enlarged and coloured, not the phone
                    // number below it.
                    ssb.setSpan(new AbsoluteSizeSpan(16, true), 0, 9, 17);
                    ssb.setSpan(new ForegroundColorSpan(this.getColor(R.color.textColorBlack1)), 0, 9, 17);
                    dialog = new DialogBuilder(this, 16);
                    dialog.setMessage(ssb);
                    action = new AccountDialogAction(this, 0);
                }
                // The positive button gets a null label; the two dialogs differ in their message
                // and in the action's index, 0 for the phone dialog and 1 for the destroy dialog.
                dialog.setPositiveButton(null, action);
                dialog.create(this).show();
                return;
            }
            intent = new Intent(this, EditInfoActivity.class);
        }
        this.startActivity(intent);
    }

}
