/*
 * Horizontal clock block inflated from galaxy_clock_view. It looks up four image slots plus date
 * and AM/PM text, and it shows the next-alarm row only when the alarm text is non-empty and the
 * lockscreen_nextalarm preference is on. All setup happens once in the constructor, and nothing in
 * this class updates the views afterwards.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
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
import com.tallatix.ViewIds;
import com.tallatix.system.AppIcons;

public class GalaxyClockView extends LinearLayout {

	private Context context;

	private TextView dateText;
	private TextView amPmText;
	private TextView alarmText;
	private ImageView alarmIcon;

	/**
	 * These image slots are only looked up by id; this class never sets their images.
	 */
	private ImageView icon1;
	private ImageView icon2;
	private ImageView icon3;
	private ImageView icon4;

	public GalaxyClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GalaxyClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.galaxy_clock_view, this, true);

		icon1 = findViewById(ViewIds.galaxy_clock_1);
		icon2 = findViewById(ViewIds.galaxy_clock_2);
		icon3 = findViewById(ViewIds.galaxy_clock_3);
		icon4 = findViewById(ViewIds.galaxy_clock_4);
		dateText = findViewById(ViewIds.clock_date);
		amPmText = findViewById(ViewIds.clock_ampm);
		alarmText = findViewById(ViewIds.next_alarm_text);
		alarmIcon = findViewById(ViewIds.next_alarm_icon);

		// All caps
		amPmText.setAllCaps(true);

		String nextAlarm = AppIcons.getNextAlarmText(context);
		// An empty alarm string or a disabled preference hides the text and the icon together, so
		// the two are never shown apart.
		if (TextUtils.isEmpty(nextAlarm) || !PreferenceUtils.getBoolean(context, "lockscreen_nextalarm")) {
			alarmText.setVisibility(View.GONE);
			alarmIcon.setVisibility(View.GONE);
		} else {
			alarmText.setVisibility(View.VISIBLE);
			alarmText.setText(nextAlarm);
			alarmIcon.setVisibility(View.VISIBLE);
		}

	}

}
