/*
 * Has no methods; the app selector holds a field of this type.
 */
package com.tallatix.preference.ui;

public interface AppSelectionCallback {
}
