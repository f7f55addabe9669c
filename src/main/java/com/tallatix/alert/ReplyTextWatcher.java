/*
 * Keeps exactly one reply button visible to match the input: empty text shows the clear button and
 * hides send, and any text shows send and hides clear.
 */
package com.tallatix.alert;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class ReplyTextWatcher implements TextWatcher {
	private final Button clearButton;
	private final Button sendButton;
	final AlertActivity activity;

	ReplyTextWatcher(AlertActivity activity, Button sendButton,
			Button clearButton) {
		this.activity = activity;
		this.sendButton = sendButton;
		this.clearButton = clearButton;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// TextUtils.isEmpty is true only for zero length, so a single space already shows the send
		// button.
		if (TextUtils.isEmpty(s.toString())) {
			sendButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.VISIBLE);
		} else {
			sendButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Don't use
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Don't use
	}
}
