/*
 * Clock block inflated from jb_clock_view. It loads three typefaces, pairs them with the hour and
 * minute text according to the pref_lockscreen_clock style, and fills the time, the minutes with a
 * leading colon, the date and an optional AM/PM from DateTimeUtils. The next-alarm row appears
 * only when there is alarm text and lockscreen_nextalarm is on. refreshTime repeats the time
 * updates, and a named Timer made at construction is cancelled and dropped on detach.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ResourceIdsSet;
import com.tallatix.ViewIds;
import com.tallatix.system.AppIcons;
import com.tallatix.util.DateTimeUtils;
import com.tallatix.util.FontUtils;

import java.util.Date;
import java.util.Timer;

public class JBClockView extends LinearLayout {

	private Context context;
	private Timer timer;

	private String clockStyle;

	private TextView clockText;
	private TextView minutesText;
	private TextView dayText;
	private TextView alarmText;
	private ImageView alarmIcon;
	private TextView amPmText;

	public JBClockView(Context context) {
		this(context, null);
	}

	public JBClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JBClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.jb_clock_view, this, true);

		// Read once here, so a later change to the preference takes effect only when the view is
		// built again.
		clockStyle = PreferenceUtils.getString(context, "pref_lockscreen_clock");

		// Fonts
		Typeface typeface_clock1 = FontUtils.getTypeface(context, ResourceIdsSet.jbClock1);
		Typeface typeface_clock2 = FontUtils.getTypeface(context, ResourceIdsSet.jbClock2);
		Typeface typeface_text = FontUtils.getTypeface(context, ResourceIdsSet.jbText);

		clockText = findViewById(ViewIds.clock_time);
		minutesText = findViewById(ViewIds.clock_minutes);
		dayText = findViewById(ViewIds.clock_date);
		alarmText = findViewById(ViewIds.next_alarm_text);
		alarmIcon = findViewById(ViewIds.next_alarm_icon);
		amPmText = findViewById(ViewIds.clock_ampm);

		// Default pairing, with the first clock font for hours and the second for minutes; it is
		// kept when the style matches none of the names below.
		clockText.setTypeface(typeface_clock1);
		minutesText.setTypeface(typeface_clock2);

		// For example, "clock2" uses the second font for both fields and "clock3" uses the first
		// for both, while "clock1" repeats the default.
		if (clockStyle.equals("clock1")) {
			clockText.setTypeface(typeface_clock1);
			minutesText.setTypeface(typeface_clock2);
		} else if (clockStyle.equals("clock2")) {
			clockText.setTypeface(typeface_clock2);
			minutesText.setTypeface(typeface_clock2);
		} else if (clockStyle.equals("clock3")) {
			clockText.setTypeface(typeface_clock1);
			minutesText.setTypeface(typeface_clock1);
		}

		// All caps
		dayText.setAllCaps(true);
		dayText.setTypeface(typeface_text);

		// The alarm and AM/PM text use the same text typeface as the date and are also
		// upper-cased.
		alarmText.setAllCaps(true);
		alarmText.setTypeface(typeface_text);
		amPmText.setTypeface(typeface_text);

		// All caps
		amPmText.setAllCaps(true);

		String nextAlarm = AppIcons.getNextAlarmText(context);
		// The text and the icon are hidden together when there is no alarm string or the
		// preference is off.
		if (TextUtils.isEmpty(nextAlarm) || !PreferenceUtils.getBoolean(context, "lockscreen_nextalarm")) {
			alarmText.setVisibility(View.GONE);
			alarmIcon.setVisibility(View.GONE);
		} else {
			alarmText.setVisibility(View.VISIBLE);
			alarmText.setText(nextAlarm);
			alarmIcon.setVisibility(View.VISIBLE);
		}

		clockText.setText(DateTimeUtils.getFormattedTime(context, new Date().getTime()));
		// The colon is added here rather than by getMinutes, so refreshTime has to add it too.
		minutesText.setText(":" + DateTimeUtils.getMinutes(new Date().getTime()));
		dayText.setText(DateTimeUtils.getCurrentDate(context));

		// When usesAmPm is false, the AM/PM view keeps the text it was inflated with.
		if (DateTimeUtils.usesAmPm(context))
			amPmText.setText(DateTimeUtils.getAmPm(new Date().getTime()));

		timer = new Timer("DigitalClock");
	}

	public final void refreshTime() {
		clockText.setText(DateTimeUtils.getFormattedTime(context, new Date().getTime()));
		minutesText.setText(":" + DateTimeUtils.getMinutes(new Date().getTime()));
		dayText.setText(DateTimeUtils.getCurrentDate(context));
		if (DateTimeUtils.usesAmPm(context))
			amPmText.setText(DateTimeUtils.getAmPm(new Date().getTime()));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing the reference makes repeated detaches do nothing.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

}
