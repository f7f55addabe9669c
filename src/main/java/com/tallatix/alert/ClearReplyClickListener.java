/*
 * Closes the inline reply editor and restores the alert's normal button row. It clears the typed
 * text, hides the reply frame with its send and cancel buttons, and shows the reply prompt and
 * dismiss buttons again. The action button is relabelled and rebound, so its next tap reopens the
 * reply through the activity. The keyboard is hidden, and the pro overlay returns only when a
 * theme with button dividers is set.
 */
package com.tallatix.alert;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatix.StringIds;
import com.tallatix.system.AppStateHelper;
import com.tallatix.theme.PopupTheme;

final class ClearReplyClickListener implements View.OnClickListener {
	private final FrameLayout replyLayout;
	private final AlertItem item;
	private final Button actionButton;
	private final Button cancelButton;
	private final Button replyPromptButton;
	private final Button replyButton;
	/**
	 * May be null; then the overlay views keep their current visibility.
	 */
	private final PopupTheme purchase;
	private final View proOverlayText;
	private final View proOverlay;
	private final Button dismissButton;
	private final EditText input;
	private final TextView hintText;
	private final RelativeLayout container;
	final AlertActivity activity;

	ClearReplyClickListener(AlertActivity activity, EditText input,
			TextView hintText, FrameLayout replyLayout, Button replyButton,
			Button cancelButton, Button replyPromptButton,
			Button dismissButton, Button actionButton, PopupTheme purchase,
			View proOverlay, View proOverlayText, AlertItem item,
			RelativeLayout container) {
		this.activity = activity;
		this.input = input;
		this.hintText = hintText;
		this.replyLayout = replyLayout;
		this.replyButton = replyButton;
		this.cancelButton = cancelButton;
		this.replyPromptButton = replyPromptButton;
		this.dismissButton = dismissButton;
		this.actionButton = actionButton;
		this.item = item;
		this.purchase = purchase;
		this.proOverlay = proOverlay;
		this.proOverlayText = proOverlayText;
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		input.setText("");
		hintText.setVisibility(View.VISIBLE);
		replyLayout.setVisibility(View.GONE);
		replyButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		replyPromptButton.setVisibility(View.VISIBLE);
		dismissButton.setVisibility(View.VISIBLE);
		// In the Wp7 notification style the label is lower-cased, so a resource text of "Reply" is
		// shown as "reply".
		if (AppStateHelper.isWp7Notifications(activity.context))
			actionButton.setText(activity.getString(StringIds.reply).toLowerCase());
		else
			actionButton.setText(activity.getString(StringIds.reply));
		// Replacing the listener makes the action button reopen the reply editor for this same
		// item and container, instead of keeping the behavior it had while replying.
		actionButton.setOnClickListener(new ReplyToggleClickListener(this,
				item, container));
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the reply frame, which has just been set to GONE but still
		// belongs to the activity's window.
		imm.hideSoftInputFromWindow(replyLayout.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
		actionButton.setVisibility(View.VISIBLE);
		// The null check comes first, so with no theme isButtonDividers is never called and the
		// overlay stays as it is.
		if (purchase != null && purchase.isButtonDividers()) {
			proOverlay.setVisibility(View.VISIBLE);
			proOverlayText.setVisibility(View.VISIBLE);
		}
		// The scroll height is capped again for the restored, non-reply view.
		activity.limitScrollHeight(item, container, false);
	}
}
