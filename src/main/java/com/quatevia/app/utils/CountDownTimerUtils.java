/*
 * Drives a resend-code button through a countdown. Each tick locks the button and shows the
 * remaining seconds on a pressed background. When the countdown finishes, the button is unlocked
 * and gets a retry label on its normal background.
 */
package com.quatevia.app.utils;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.Button;

import com.quatevia.app.R;

public class CountDownTimerUtils extends CountDownTimer {
	private Button mTextView;


	/**
	 * 参数 millisInFuture     倒计时总时间（如60S，120s等） 
	 *     countDownInterval 倒计时间隔
	 *     textView          显示倒计时的按钮
	 */

	public CountDownTimerUtils(Button textView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.mTextView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mTextView.setClickable(false); //设置不可点击
		// Whole seconds come from integer division, so 59,999 ms left shows 59.
		mTextView.setText(millisUntilFinished / 1000 + "秒后重发");  //设置倒计时时间
		mTextView.setBackgroundResource(R.drawable.bg_identify_code_press);
		// Wraps the text just set in a SpannableString with no spans and sets it back, so the
		// visible text stays the same.
		SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
		mTextView.setText(spannableString);
	}

	@Override
	public void onFinish() {
		mTextView.setText("重获验证码");
		mTextView.setClickable(true);//重新获得点击
		mTextView.setBackgroundResource(R.drawable.bg_identify_code_normal);
	}

}
