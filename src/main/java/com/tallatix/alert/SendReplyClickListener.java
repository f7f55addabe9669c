/*
 * Sends the typed reply through the SMS entry's attachment, dismisses the item through the
 * activity and then hides the keyboard using the reply frame's window token.
 */
package com.tallatix.alert;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tallatix.model.SmsEntry;

final class SendReplyClickListener implements View.OnClickListener {
	private final FrameLayout layout;
	private final EditText input;
	private final AlertItem item;
	final AlertActivity activity;

	SendReplyClickListener(AlertActivity activity, EditText input,
			AlertItem item, FrameLayout layout) {
		this.activity = activity;
		this.input = input;
		this.item = item;
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		final String reply = input.getText().toString();
		((SmsEntry) item.getNotification()).getAttachment().sendReply(reply);
		activity.dismissItem(activity.context, item);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(layout.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}
}
