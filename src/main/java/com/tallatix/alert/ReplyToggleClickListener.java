/*
 * Action-button handler set while the reply editor is closed; a tap reopens the reply for the same
 * item and container through the activity's bindReply.
 */
package com.tallatix.alert;

import android.view.View;
import android.widget.RelativeLayout;

final class ReplyToggleClickListener implements View.OnClickListener {
	private final AlertItem item;
	private final RelativeLayout layout;
	final ClearReplyClickListener parent;

	ReplyToggleClickListener(ClearReplyClickListener parent, AlertItem item,
			RelativeLayout layout) {
		this.parent = parent;
		this.item = item;
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		parent.activity.bindReply(item, layout);
	}
}
