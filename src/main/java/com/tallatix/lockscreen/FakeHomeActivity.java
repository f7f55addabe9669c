/*
 * An empty activity that adds nothing to Activity's own behavior.
 */
package com.tallatix.lockscreen;

import android.app.Activity;

public class FakeHomeActivity extends Activity {
}
