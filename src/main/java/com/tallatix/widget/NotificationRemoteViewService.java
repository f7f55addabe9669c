/*
 * Hands each widget collection binding a new NotificationViewsFactory built on this service.
 */
package com.tallatix.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class NotificationRemoteViewService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new NotificationViewsFactory(this);
    }
}
