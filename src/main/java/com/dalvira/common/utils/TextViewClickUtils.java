/*
 * Makes every web address found in a text clickable and opens it in the app's web view screen
 * through JumpUtils.
 */
package com.dalvira.common.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 文字中的网址可点击，点击后在应用内的网页界面打开
 */
public class TextViewClickUtils {

    public static void setUrlTextView(TextView textView, String str, final Activity activity) {
        // Each match of Patterns.WEB_URL gets its own span over exactly its characters. In "see
        // example.com now", the span covers only "example.com", and that text is passed on
        // unchanged, with no scheme added.
        SpannableString ss = new SpannableString(str);
        Matcher m = Patterns.WEB_URL.matcher(str);
        while (m.find()) {
            final String url = m.group();
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpUtils.toWebViewActivity(activity, url, "");
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the spans
        // would be drawn but would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
