/*
 * Shows the invite screen for the signed-in user. It reads an invite count from the launching
 * intent and shows it twice: inside the per-invite reward text and as a "+N" label. The invite
 * button opens a promotion link that carries the current user's token.
 */
package com.dalriria.wallpaper.ui.me.task;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalriria.wallpaper.R;

import base.BaseActivity;

import bindings.ActivityInviteUserBinding;

import user.UserManager;

import links.LinkClickListener;

import listener.ViewClickListener;

import task.InviteUserInflater;

/**
 * describe：邀请
 */
public final class InviteUserActivity extends BaseActivity {
    public InviteUserActivity() {
        super(InviteUserInflater.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the launching intent has no "count" extra, so both labels then show
        // zero.
        int inviteCount = getIntent().getIntExtra("count",0);

        ActivityInviteUserBinding binding = (ActivityInviteUserBinding) getBinding();

        ((AppCompatImageView) binding.toolbar.ivBack).setOnClickListener(new ViewClickListener(17, this));
        ((AppCompatTextView) binding.toolbar.tvTitle).setText("邀请好友");

        binding.tvReward.setText(getString(R.string.every_invite_reward, inviteCount));
        binding.tvCount.setText("+"+inviteCount);

        // The token is read once, when the screen is created, so the link keeps whatever token
        // UserManager held at that moment.
        String inviteUrl = "https://promo.example/extension/index.html?token=" + UserManager.INSTANCE.getToken();
        View inviteNow = binding.inviteNow;
        inviteNow.setOnClickListener(new LinkClickListener(this, inviteUrl, 5));
    }
}
