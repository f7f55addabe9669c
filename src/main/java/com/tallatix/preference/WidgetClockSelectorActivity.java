/*
 * Lets the user pick a lock screen clock style by paging through live previews, one page per entry
 * of the clock_styles string array. onCreate loads the styles, wires a ClockPagerAdapter and an
 * UnderlinePageIndicator to the JazzyViewPager, and moves the indicator to the page of the stored
 * style. updateClockLayout renders the current time, date and next alarm into one preview in a
 * given style. The apply menu action reads the shared selectedPosition field, stores the matching
 * style under pref_lockscreen_clock, the key the lockscreen reads, and then closes the screen.
 */
package com.tallatix.preference;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.ArrayIds;
import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.MenuIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.system.AppStateHelper;
import com.tallatix.util.DateTimeUtils;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Locale;

@SuppressLint("NewApi")
public class WidgetClockSelectorActivity extends Activity {
	private Context context;	
	private JazzyViewPager viewPager;
	private ClockPagerAdapter pagerAdapter;
	/**
	 * Number of pager pages, equal to clockStyles.length once onCreate has run.
	 */
	int pageCount;
	String[] clockStyles;
	/**
	 * Index into clockStyles that the apply action saves; this class only reads it, and it starts
	 * at 0.
	 */
	int selectedPosition;

	// Fills a clock preview with the current time, date and next alarm, using the given clock style
	void updateClockLayout(String clockStyle, LinearLayout layout)
	{
		layout.setClickable(false);
		Time time = new Time();
		time.setToNow();

		String hourFormat;
		// In Time.format's strftime syntax, %l is the 12-hour hour padded with a space and %H is
		// the 24-hour hour. At 9:05 in 12-hour mode, %l yields " 9", which the replaceAll below
		// trims to "9".
		if (!DateFormat.is24HourFormat(this))
			hourFormat = "%l";
		else
			hourFormat = "%H";

		boolean boldMinutes;
		boolean boldHours;
		// clock2 draws hours and minutes thin, and clock3 draws both bold. Any other value,
		// including an unknown one, gets bold hours with thin minutes.
		if (clockStyle.equals("clock2"))
		{
			boldMinutes = false;
			boldHours = false;
		}
		else if (clockStyle.equals("clock3"))
		{
			boldMinutes = true;
			boldHours = true;
		}
		else
		{
			boldMinutes = false;
			boldHours = true;
		}

		((TextView) layout.findViewById(ViewIds.hours)).setText(time.format(hourFormat).replaceAll(" ", ""));
		((TextView) layout.findViewById(ViewIds.minutes)).setText(time.format(":%M"));

		String date = DateTimeUtils.getCurrentDate(this).toUpperCase(Locale.getDefault());
		((TextView) layout.findViewById(ViewIds.date)).setText(date);

		// Show the next alarm only if one is set
		String nextAlarm = Settings.System.getString(getContentResolver(), "next_alarm_formatted");
		// Both null and an empty string count as no alarm, so the icon and text are set to GONE
		// and take no space.
		if (nextAlarm != null && !nextAlarm.equals(""))
		{
			layout.findViewById(ViewIds.alarm_text).setVisibility(View.VISIBLE);
			layout.findViewById(ViewIds.alarm_icon).setVisibility(View.VISIBLE);
			((TextView) layout.findViewById(ViewIds.alarm_text)).setText(nextAlarm.toUpperCase(Locale.getDefault()));
		}
		else
		{
			layout.findViewById(ViewIds.alarm_icon).setVisibility(View.GONE);
			layout.findViewById(ViewIds.alarm_text).setVisibility(View.GONE);
		}

		((TextView) layout.findViewById(ViewIds.hours)).setTextColor(Color.WHITE);
		((TextView) layout.findViewById(ViewIds.minutes)).setTextColor(Color.WHITE);
		((TextView) layout.findViewById(ViewIds.date)).setTextColor(Color.WHITE);
		layout.findViewById(ViewIds.date).setVisibility(View.VISIBLE);

		// The hour text is formatted again and replaced with a styled copy. Each span runs from 0
		// to the string's length, so the bold or thin face covers every character.
		String hours = time.format(hourFormat).replaceAll(" ", "");
		SpannableString hoursText = new SpannableString(hours);
		if (boldHours)
		{
			hoursText.setSpan(new StyleSpan(Typeface.BOLD), 0, hours.length(), 0);
			hoursText.setSpan(new TypefaceSpan("sans-serif"), 0, hours.length(), 0);
		}
		else
		{
			hoursText.setSpan(new StyleSpan(Typeface.NORMAL), 0, hours.length(), 0);
			hoursText.setSpan(new TypefaceSpan("sans-serif-thin"), 0, hours.length(), 0);
		}
		((TextView) layout.findViewById(ViewIds.hours)).setText(hoursText);

		String minutes = time.format(":%M");
		SpannableString minutesText = new SpannableString(minutes);
		if (boldMinutes)
		{
			minutesText.setSpan(new StyleSpan(Typeface.BOLD), 0, minutes.length(), 0);
			minutesText.setSpan(new TypefaceSpan("sans-serif"), 0, minutes.length(), 0);
		}
		else
		{
			minutesText.setSpan(new StyleSpan(Typeface.NORMAL), 0, minutes.length(), 0);
			minutesText.setSpan(new TypefaceSpan("sans-serif-thin"), 0, minutes.length(), 0);
		}
		((TextView) layout.findViewById(ViewIds.minutes)).setText(minutesText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Check current android version
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
		{
			// Action bar with up navigation and custom backgrounds
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableIds.actionbar_background));
			this.getWindow().setBackgroundDrawableResource(DrawableIds.window_background); 
		}
				

		super.onCreate(savedInstanceState);

		context = this;
		
		// The style array drives both the page count and the index lookup below, so it must be
		// loaded before the adapter and the selection loop use them.
		clockStyles = context.getResources().getStringArray(ArrayIds.clock_styles);
		pageCount = clockStyles.length;
		setContentView(LayoutIds.clock_selector);

		setTitle(context.getString(StringIds.clock_selector_title));
		pagerAdapter = new ClockPagerAdapter(this, (byte) 0);  


		viewPager = findViewById(ViewIds.pager);
		pagerAdapter.setJazzyPager(viewPager);
		viewPager.setAdapter(pagerAdapter);

		UnderlinePageIndicator pageIndicator = this.findViewById(ViewIds.page_indicator);

		// Disable fade animation for this page
		viewPager.setAnimationCacheEnabled(false);

		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(new ClockPageChangeListener(this));


		
		String selectedClockStyle = "";
		if (AppStateHelper.isLockerPro(context))
			selectedClockStyle = PreferenceUtils.getString(context, "pref_lockscreen_clock");
		else
			selectedClockStyle = PreferenceUtils.getString(context, "pref_lockscreen_clock");


		// Get selected position
		int selectedClockStyleIndex = 0;
		int index = 0;
		// Linear search for the stored style. With no match the index stays 0, the first page, and
		// if a style appears twice the last match wins. For styles clock1, clock2, clock3 with
		// clock3 stored, the index is 2.
		for (String style : clockStyles)
		{
			if (style.equals(selectedClockStyle))
				selectedClockStyleIndex = index;
			index++;
		}

		// Set current position
		pageIndicator.setCurrentItem(selectedClockStyleIndex);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.clock_selector, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation finishes the activity without saving anything.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		else if (item.getItemId() == ViewIds.action_apply) {

			// Every variant stores clockStyles[selectedPosition] under pref_lockscreen_clock,
			// which the lockscreen reads; both branches still fall through to the superclass call.
			if (AppStateHelper.isLockerPro(context))			
				PreferenceUtils.putString(context, "pref_lockscreen_clock", clockStyles[selectedPosition]);
			else
				PreferenceUtils.putString(context, "pref_lockscreen_clock", clockStyles[selectedPosition]);

			finish();
		}


		return super.onOptionsItemSelected(item);
	}
	
	// Google analytics
		@Override
		protected void onStart()
		{
			super.onStart();
			EasyTracker.getInstance(this).activityStart(this);
		}

		@Override
		protected void onStop()
		{
			super.onStop();
			EasyTracker.getInstance(this).activityStop();
		}

}
