/*
 * Support-library fragment whose whole view is the shortcut_panel layout, inflated without a
 * parent view and with no state restored from the bundle.
 */
package com.tallatix.lockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.tallatix.LayoutIds;

public final class ShortcutPanelFragment extends Fragment {
	public ShortcutPanelFragment() {}

	@Override
	public final View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.shortcut_panel, null);
	}
}
