/*
 * Builds the about screen: a back button and a title, the app version formatted into the
 * recent_version string, and four tappable legal titles. Each title is located inside the privacy
 * text and wrapped in its own AboutLinkSpan. The TextView is then given a LinkMovementMethod so
 * the spans can react.
 */
package com.dalriria.wallpaper.ui.me.set;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalriria.wallpaper.R;

import base.BaseActivity;
import databinding.AboutBinding;
import kotlin.jvm.internal.Intrinsics;
import listener.ViewClickListener;
import settings.AboutInflater;
import settings.AboutLinkSpan;
import util.AppUtils;

/**
 * <p>
 * 关于我们
 * </p>
 */
public final class AboutUsActivity extends BaseActivity {

    public static final int NO_REQUEST = 0;

    public AboutUsActivity() {
        super(AboutInflater.INSTANCE);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AboutBinding aboutBinding = (AboutBinding) getBinding();

        ((AppCompatImageView) aboutBinding.actionbar.ivActionbarBack).setOnClickListener(new ViewClickListener(12, this));
        ((AppCompatTextView) aboutBinding.actionbar.tvActionbarTitle).setText("关于");

        // versionName is a lazy value; it is checked non-null before being formatted into the
        // string resource's placeholder.
        Object versionName = AppUtils.versionName.getValue();
        Intrinsics.checkNotNullExpressionValue(versionName, "getValue(...)");
        final String string = this.getString(R.string.recent_version,
        new Object[]{(String) versionName});
        aboutBinding.tvVersion.setText(string);

        TextView tvPrivacyContent = aboutBinding.tvPrivacyContent;
        final SpannableStringBuilder link = new SpannableStringBuilder(tvPrivacyContent.getText());
        final String userProtocol = "《用户协议》";
        final String statementState = "《法律声明》";
        final String privacyContent = "《隐私政策》";
        final String copyRightProtect = "《版权保护指引》";
        // Each of the first three titles, such as 《用户协议》, is 6 characters long counting both
        // brackets.
        int linkLength = 6;
        int userProtocolStart = link.toString().indexOf(userProtocol);
        int statementStart = link.toString().indexOf(statementState);
        int privacyContentStart = link.toString().indexOf(privacyContent);
        // Each title must appear in the text, because indexOf gives -1 for a missing one and
        // setSpan rejects a negative start.
        int copyRightProtectStart = link.toString().indexOf(copyRightProtect);

        // Each span gets this activity and an index from 0 to 3, one per title in the order
        // declared above.
        final AboutLinkSpan userProtocolSpan = new AboutLinkSpan(this, 0);
        final AboutLinkSpan statementStateSpan = new AboutLinkSpan(this, 1);
        final AboutLinkSpan privacySpan = new AboutLinkSpan(this, 2);
        final AboutLinkSpan copyRightProtectSpan = new AboutLinkSpan(this, 3);



        // 《版权保护指引》 has 8 characters, two more than the other titles.
        int copyRightLinkLength = linkLength + 2;
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge of the span would
        // join it.
        link.setSpan(userProtocolSpan, userProtocolStart,
        userProtocolStart + linkLength,18);
        link.setSpan(statementStateSpan, statementStart,
        statementStart + linkLength,18);
        link.setSpan(privacySpan, privacyContentStart,
        privacyContentStart + linkLength,18);
        link.setSpan(copyRightProtectSpan, copyRightProtectStart,
        copyRightProtectStart + copyRightLinkLength,18);


        // LinkMovementMethod is what makes clickable spans in a TextView respond to taps.
        tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyContent.setText(link);

    }

}
