/*
 * Receives call state changes but only forwards them to the base class and adds no behaviour of
 * its own.
 */
package com.tallatix.phone;

import android.telephony.PhoneStateListener;

final class SilentPhoneStateListener extends PhoneStateListener {

    @Override
    public final void onCallStateChanged(final int state, final String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
    }
}
