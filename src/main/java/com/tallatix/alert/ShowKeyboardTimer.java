/*
 * Opens the keyboard after a delay: the timer is built with 1000, and when it times out it focuses
 * the reply input and asks the input method to show the keyboard for it.
 */
package com.tallatix.alert;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tallatix.util.CallbackCountDownTimer;

final class ShowKeyboardTimer extends CallbackCountDownTimer {
	private final EditText input;
	final AlertActivity activity;

	ShowKeyboardTimer(AlertActivity activity, EditText input) {
		super(1000);
		this.activity = activity;
		this.input = input;
	}

	@Override
	protected final void onTimeout() {
		input.requestFocus();
		final InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
		imm.showSoftInput(input, 1);
	}
}
