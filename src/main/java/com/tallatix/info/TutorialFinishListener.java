/*
 * Handles the tutorial's close button: it finishes the tutorial and, when AppStateHelper reports
 * locker or slide mode, opens LockscreenActivity next.
 */
package com.tallatix.info;

import android.content.Intent;
import android.view.View;

import com.tallatix.lockscreen.LockscreenActivity;
import com.tallatix.system.AppStateHelper;

final class TutorialFinishListener implements View.OnClickListener {
	final TutorialActivity tutorialActivity;
	TutorialFinishListener(TutorialActivity tutorialActivity) {
		super();
		this.tutorialActivity = tutorialActivity;
	}

	public final void onClick(View view) {
		tutorialActivity.finish();
		if (AppStateHelper.isLockerOrSlide(tutorialActivity)) {
			Intent intent = new Intent(tutorialActivity, LockscreenActivity.class);
			tutorialActivity.startActivity(intent);
		}
		
	}
}
