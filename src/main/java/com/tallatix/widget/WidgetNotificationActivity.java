/*
 * This activity has no layout of its own and shows even over the lock screen. It opens the stored
 * notification whose index came in the intent, removes it from NotificationStore and finishes at
 * once.
 */
package com.tallatix.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.tallatix.model.BannerSlot;
import com.tallatix.model.NotificationHelper;

public class WidgetNotificationActivity extends Activity {

    @Override
    public void onCreate(Bundle save){
        super.onCreate(save);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        int notificationIndex = getIntent().getIntExtra(WidgetProvider.EXTRA_NOTIFICATION_INDEX, -1);
        // -1 means the extra was missing; the size check skips indexes past the current list.
        if (notificationIndex!=-1 && NotificationStore.getItems().size() > notificationIndex) {
            BannerSlot item = (BannerSlot) NotificationStore.getItems().get(notificationIndex);
            NotificationHelper.openEntry(this, item.getEntry());
            NotificationStore.getItems().remove(item);
        }

        finish();
    }
}
