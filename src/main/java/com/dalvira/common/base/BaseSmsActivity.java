/*
 * Activity base that watches incoming SMS through SmsContent from onCreate until onDestroy and
 * passes each 6-digit verification code to the abstract onReceived.
 */
package com.dalvira.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dalvira.common.utils.SmsContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseSmsActivity extends BaseActivity {
	private SmsContent content;

	// 验证码短信ContentObserver的监听回调
	SmsContent.OnReceiveListener onReceiveListener = new SmsContent.OnReceiveListener() {

		@Override
		public void onReceive(String code) {
			if (!TextUtils.isEmpty(code)) {
				// The lookarounds match a run of exactly six digits that has no digit next to it;
				// for example, "code 123456." yields "123456", while "1234567" yields nothing.
				Pattern continuousNumberPattern = Pattern
						.compile("(?<!\\d)\\d{6}(?!\\d)");
				Matcher m = continuousNumberPattern.matcher(code);
				while (m.find()) {
					if (m.group().length() >= 6) {
						// Only the first matching code is delivered; the loop stops after it.
						onReceived(m.group());
						break;
					}
				}
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The observer is registered here and unregistered in onDestroy, so the two calls must
		// stay paired.
		content = new SmsContent(this, new Handler(), onReceiveListener);
		content.registerContentObserver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		content.unregisterContentObserver();
	}

	protected abstract void onReceived(String code);
}
