/*
 * Clock block inflated from ios7_clock_view that fills the hour, minute, date and optional AM/PM
 * fields from DateTimeUtils when it is built, and again whenever refreshTime is called. On
 * releases before Jelly Bean MR1 it gives the hour and minute text a typeface from FontUtils. A
 * named Timer is created in the constructor, then cancelled, purged and dropped when the view
 * leaves the window.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallatix.LayoutIds;
import com.tallatix.ResourceIdsSet;
import com.tallatix.ViewIds;
import com.tallatix.util.DateTimeUtils;
import com.tallatix.util.FontUtils;

import java.util.Date;
import java.util.Timer;

public class IOS7ClockView extends LinearLayout {

	private Context context;
	private Timer timer;

	private TextView clockText;
	private TextView minutesText;
	private TextView dayText;
	private TextView amPmText;

	public IOS7ClockView(Context context) {
		this(context, null);
	}
	public IOS7ClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOS7ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.ios7_clock_view, this, true);

		clockText = findViewById(ViewIds.clock_time);
		minutesText = findViewById(ViewIds.clock_minutes);
		dayText = findViewById(ViewIds.clock_date);
		amPmText = findViewById(ViewIds.clock_ampm);

		// Only older platform versions get the FontUtils typeface; newer ones keep the typeface
		// set by the layout.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Typeface typeface = FontUtils.getTypeface(context, ResourceIdsSet.ios7Clock);
			clockText.setTypeface(typeface);
			minutesText.setTypeface(typeface);
		}

		// All caps
		amPmText.setAllCaps(true);

		clockText.setText(DateTimeUtils.getFormattedTime(context, new Date().getTime()));
		minutesText.setText(DateTimeUtils.getMinutes(new Date().getTime()));
		dayText.setText(DateTimeUtils.getCurrentDate(context));

		// When usesAmPm is false the AM/PM view is never written, so it keeps the text it was
		// inflated with.
		if (DateTimeUtils.usesAmPm(context))
			amPmText.setText(DateTimeUtils.getAmPm(new Date().getTime()));

		timer = new Timer("DigitalClock");
	}

	/**
	 * Rewrites the four fields from the current time using the same rules as the constructor;
	 * nothing in this class calls it, so the owner decides when it runs.
	 */
	public final void refreshTime() {
		clockText.setText(DateTimeUtils.getFormattedTime(context, new Date().getTime()));
		minutesText.setText(DateTimeUtils.getMinutes(new Date().getTime()));
		dayText.setText(DateTimeUtils.getCurrentDate(context));
		if (DateTimeUtils.usesAmPm(context))
			amPmText.setText(DateTimeUtils.getAmPm(new Date().getTime()));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Because the reference is cleared, a second detach skips this block.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

}
