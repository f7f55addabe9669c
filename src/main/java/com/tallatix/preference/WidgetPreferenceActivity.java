/*
 * Preference screen that adds nothing to EnhancedPreferenceActivity's inherited behavior.
 */
package com.tallatix.preference;

public class WidgetPreferenceActivity extends EnhancedPreferenceActivity {
	
}
