/*
 * Answers any broadcast it receives by sending WidgetProvider.ACTION_UPDATE_CLOCK through the
 * owning service's application context.
 */
package com.tallatix.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockTickReceiver extends BroadcastReceiver
{
	final WidgetClockService service;

	ClockTickReceiver(WidgetClockService widgetClockService) {
		this.service = widgetClockService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final Intent i = new Intent(WidgetProvider.ACTION_UPDATE_CLOCK);
		service.getApplicationContext().sendBroadcast(i);
	}
	
}
