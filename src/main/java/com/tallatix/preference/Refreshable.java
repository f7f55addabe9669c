/*
 * Single refresh callback; launchers queue implementations such as ThemeSummaryUpdater in
 * EnhancedPreferenceActivity.pendingActions.
 */
package com.tallatix.preference;

/**
 * A simple extremely basic listener called when "refresh()" is called.
 */
public interface Refreshable {

    void refresh();
}
