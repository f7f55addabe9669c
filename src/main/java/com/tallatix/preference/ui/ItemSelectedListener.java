/*
 * Receives the id given to the picked item when it was added.
 */
package com.tallatix.preference.ui;

public interface ItemSelectedListener {
    void onItemSelected(int id);
}
