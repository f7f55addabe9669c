/*
 * Builds and runs the full-screen popup that shows queued notifications one page at a time. The
 * queue comes from NotificationHandler through getController(). NotificationPagerAdapter asks
 * bindAlert to style and fill each page, and bindReply when a page switches to reply mode. Click
 * and animation listeners call back into dismissItem, closeAll, animateRemoval and
 * updateIndicator. Those methods keep the queue, the page indicator and the activity's life in
 * step. While the popup is shown and the keyguard is locked, the lifecycle callbacks swap the
 * device screen timeout for a preference value and put the stored one back afterwards.
 */
package com.tallatix.alert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.tallatix.AnimIds;
import com.tallatix.ColorIds;
import com.tallatix.DimenIds;
import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationAction;
import com.tallatix.model.NotificationEntry;
import com.tallatix.model.NotificationHelper;
import com.tallatix.reminder.ReminderReceiver;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.ScreenTimeout;
import com.tallatix.theme.PopupTheme;
import com.tallatix.theme.ThemeUtils;
import com.tallatix.ui.EmojiTextView;
import com.tallatix.util.CallbackCountDownTimer;
import com.tallatix.util.ColorResolver;
import com.tallatix.util.DateTimeUtils;
import com.tallatix.util.IconLoader;
import com.tallatix.util.ResourceLookup;
import com.viewpagerindicator.CirclePageIndicator;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectViewPager;

import java.util.List;

public class AlertActivity extends Activity { 
  
    private EdgeEffectViewPager pager;
    private NotificationPagerAdapter pagerAdapter;
    /**
     * Set once in onCreate from the launching intent's "reply" extra. It then decides whether
     * pages open with the reply box, whether the action button is wired and shown, and whether
     * updateIndicator moves the indicator.
     */
    private boolean replyMode = false;
	CallbackCountDownTimer helper;
	/**
	 * The application context, assigned in onCreate. Every preference, theme and queue lookup here
	 * goes through it, so those methods only work after onCreate has run.
	 */
	Context context;
	
    /**
     * Set to the newest activity in onCreate, so the static getter returns the popup created last.
     * closeAll and dismissItem finish through this reference.
     */
    protected static AlertActivity instance = null;
  
    public static AlertActivity getInstance() {
		return instance;
    }
    
	// Helper function to determine current theme
    private String getThemeName(Entry entry) {
    	// Builds the theme name in layers. The global theme comes first, then the alert-specific
    	// global pref when isIphoneNotifications holds, then "nexus" forced for the three listed
    	// modes. Last comes a per-source pref, which wins unless it is "default". Example:
    	// pref_theme "holo", isNotifierPro true and a per-source "pref_spec_theme" of "dark"
    	// returns "dark". With that per-source value "default" it returns "nexus".
    	String name = PreferenceUtils.getString(context, "pref_theme");
    	if (AppStateHelper.isIphoneNotifications(context)) {
    		name = PreferenceUtils.getString(context, "pref_theme_alert");
    	}
    	// Notifier, LockerPro and Windows always use the nexus theme
    	if (AppStateHelper.isNotifierPro(context) || AppStateHelper.isWp7Notifications(context) || AppStateHelper.isLockerPro(context)) {
    		name = "nexus";
    	}
    	
    	// The per-source key follows the same mode split as the global key above. In the alert
    	// mode only "pref_spec_theme_alert" is read, and otherwise only "pref_spec_theme".
    	if (AppStateHelper.isIphoneNotifications(context)) {
        	if (!PreferenceUtils.getSourceString(context, entry, "pref_spec_theme_alert").equals("default")) {
        		name = PreferenceUtils.getSourceString(context, entry, "pref_spec_theme_alert");
        	}
    	} else {
        	if (!PreferenceUtils.getSourceString(context, entry, "pref_spec_theme").equals("default")) {
        		name = PreferenceUtils.getSourceString(context, entry, "pref_spec_theme");
        	}
    	}
    	
    	return name;
    }
    
    // Animates the view out before the item is removed
    void animateRemoval(Context context, RelativeLayout currentView, AlertItem item) {
    	// Any pending reminder alarm is cancelled before a page leaves the screen, whether or not
    	// the exit animation runs.
    	ReminderReceiver.cancelAlarm(context);
    	// With an empty queue there is no page to animate, so the method returns having only
    	// cancelled the alarm.
    	if (!getController().getItems().isEmpty()) {
    		Animation animation = AnimationUtils.loadAnimation(context, AnimIds.popup_exit);
    		// The listener is given the page view, the context and the item, so the code that runs
    		// when the exit animation ends knows which page and entry it concerns.
    		animation.setAnimationListener(new AnimationEndListener(this, currentView, context, item));
    		currentView.startAnimation(animation);
    	}
    }
    
    // Limits the scroll view height for long texts
    final void limitScrollHeight(AlertItem item, RelativeLayout currentView, boolean replyMode) {
    	ScrollView scroller = currentView.findViewById(ViewIds.popup_scroll);
    	ViewGroup.LayoutParams params = scroller.getLayoutParams();
    	// Height starts at WRAP_CONTENT on the params object. It is only pushed back with
    	// setLayoutParams in the long-text case below.
    	params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    	// Only texts longer than 300 characters, outside reply mode, get a fixed scroll height. A
    	// 301-character text is capped at long_text_height; a 300-character one, or any text in
    	// reply mode, keeps WRAP_CONTENT.
    	if (!replyMode && item.getNotification().getText().length() > 300) {
    		params.height = context.getResources().getDimensionPixelSize(DimenIds.long_text_height);
    		scroller.setLayoutParams(params);
    	}
    }
    
    // Applies the popup theme to the views
    private void applyThemeStyle(String themeName, RelativeLayout currentView) {
    	
    	// If no theme is found for the name, loadTheme's null leaves the page exactly as the
    	// layout inflated it.
    	PopupTheme popupTheme = PopupTheme.loadTheme(context, themeName);
    	
    	if (popupTheme != null) {
    		
            View parent = currentView.findViewById(ViewIds.popup_container);
            View footer = currentView.findViewById(ViewIds.popup_footer);
            EmojiTextView contentView = currentView.findViewById(ViewIds.popup_content);
            ScrollView scrollView = currentView.findViewById(ViewIds.popup_scroll);
            
        	Button replyButton = currentView.findViewById(ViewIds.button_view);
        	Button cancelButton = currentView.findViewById(ViewIds.button_close);
        	Button actionButton = currentView.findViewById(ViewIds.button_action);
        	Button sendButton = currentView.findViewById(ViewIds.button_send);
        	Button dismissButton = currentView.findViewById(ViewIds.button_cancel);
        	FrameLayout replyLayout = currentView.findViewById(ViewIds.reply_layout);
        	
            EditText replyInput = currentView.findViewById(ViewIds.reply_input);
            
        	View divider1 = currentView.findViewById(ViewIds.button_divider);
        	View divider2 = currentView.findViewById(ViewIds.action_divider_start);
        	View divider3 = currentView.findViewById(ViewIds.action_divider_end);
        	
            View header = currentView.findViewById(ViewIds.header_divider);
        	
        	TextView titleView;
        	// Contact-picture themes use the contact header's title and badge views. Other themes
        	// use the plain header's views, so the same choice is repeated for the count view
        	// below.
        	if (popupTheme.isContactPicture()) {
        		titleView = currentView.findViewById(ViewIds.contact_title);
        	} else {
        		titleView = currentView.findViewById(ViewIds.title);
        	}
        	
        	// Themes supporting the header divider
            if (!popupTheme.isTopDivider()) {
            	header.setVisibility(View.GONE);
            } else {
            	header.setBackgroundColor(popupTheme.getTopDividerColor());
            	// Thin dividers are set in raw pixels: 20 px side margins and a 2 px height, not
            	// scaled by screen density.
            	if (popupTheme.isTopDividerThin()) {
                	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
                	params.setMargins(20, 0, 20, 0);
                	params.height = 2;
            	}
            }
        	
        	// Themes supporting bold buttons
        	if (popupTheme.isBoldButtons()) {
        		replyButton.setTypeface(null, Typeface.BOLD);
            	cancelButton.setTypeface(null, Typeface.BOLD);
            	actionButton.setTypeface(null, Typeface.BOLD);
            	sendButton.setTypeface(null, Typeface.BOLD);
            	dismissButton.setTypeface(null, Typeface.BOLD);
        	}
        	
        	// Runs after the bold-all block. A theme that sets only this flag gets bold reply and
        	// send buttons, while close, action and dismiss keep their inflated typeface.
        	if (popupTheme.isBoldRightButton()) {
        		replyButton.setTypeface(null, Typeface.BOLD);
            	sendButton.setTypeface(null, Typeface.BOLD);
        	}
        	
        	// Themes supporting circle badge
        	TextView countView;
        	if (popupTheme.isContactPicture()) {
        		countView = currentView.findViewById(ViewIds.contact_count);	
        	} else {
        		countView = currentView.findViewById(ViewIds.count);
        	}
        	// The badge background is set whatever the theme flags say, so every loaded theme must
        	// supply a badge drawable.
        	countView.setBackgroundResource(popupTheme.getBadgeBackground());
        	
        	// Themes supporting button dividers (action themes)
        	if (popupTheme.isButtonDividers()) {
        		divider1.setBackgroundColor(popupTheme.getButtonDividerColor());
	        	divider2.setBackgroundColor(popupTheme.getButtonDividerColor());
	        	divider3.setBackgroundColor(popupTheme.getButtonDividerColor());
        	}
        	
        	// Overscroll for the notifications
        	if (!popupTheme.isOverScroll()) {
        		// Overscroll is only ever turned off here. A theme that allows it leaves the
        		// ScrollView's inflated mode unchanged.
        		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        	}
        	
        	// Backgrounds of the popup and its footer
        	parent.setBackgroundResource(popupTheme.getBackgroundDrawableResource());
        	footer.setBackgroundResource(popupTheme.getBottomDrawableResource());
        	
        	// Apply buttons theme
        	replyButton.setBackgroundDrawable(popupTheme.createRightButtonDrawable(context));
        	sendButton.setBackgroundDrawable(popupTheme.createRightButtonDrawable(context));
        	cancelButton.setBackgroundDrawable(popupTheme.createLeftButtonDrawable(context));
        	dismissButton.setBackgroundDrawable(popupTheme.createLeftButtonDrawable(context));
        	actionButton.setBackgroundDrawable(popupTheme.createMiddleButtonDrawable(context));
        	
        	// Change the padding if the theme supports it
        	if (!themeName.equals("nexus") || AppStateHelper.isIphoneNotifications(context)) {
        		// The theme padding is in density-independent units and is scaled to pixels.
        		// Example: padding 6 at density 1.5 gives 9 px on all four sides. A zero padding
        		// clears any inflated padding instead.
        		int padding = popupTheme.getBackgroundPadding();
            	if (padding != 0) {
            		float scale = getResources().getDisplayMetrics().density;
                	padding = (int) (padding * scale);
                	parent.setPadding(padding, padding, padding, padding);
            	} else {
            		parent.setPadding(0, 0, 0, 0);
            	}
        	}
        	
        	// Apply text theme
        	titleView.setTextColor(popupTheme.getTitleTextColor());
        	contentView.setTextColor(popupTheme.getContentTextColor());
        	replyInput.setTextColor(popupTheme.getInputTextColor());
        	
        	replyLayout.setBackgroundResource(popupTheme.getInputBackground());
        	// The theme's input background id is compared with this app's "empty" drawable id.
        	// When the theme supplies a real input frame, the EditText's own background is removed
        	// so only the frame shows.
        	if (popupTheme.getInputBackground() != getResources().getIdentifier(context.getPackageName() + ":drawable/empty", null, null)) {
        		replyInput.setBackgroundDrawable(null);
        	}
        	
        	replyButton.setTextColor(popupTheme.getButtonsTextColor());
        	cancelButton.setTextColor(popupTheme.getButtonsTextColor());
        	actionButton.setTextColor(popupTheme.getButtonsTextColor());
        	sendButton.setTextColor(popupTheme.getButtonsTextColor());
        	dismissButton.setTextColor(popupTheme.getButtonsTextColor());
        	
        	// Apply darker shadows for themes needing it
        	if (popupTheme.isTextShadow()) {
        		// Shadow radius 1 with a 2 px upward offset in opaque black, applied to the title,
        		// content and all five buttons.
        		titleView.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
        		contentView.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
        		replyButton.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
            	cancelButton.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
            	actionButton.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
            	sendButton.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
            	dismissButton.setShadowLayer(1, 0, -2, Color.parseColor("#000000"));
        	}
    	} 
    }
    
    /**
     * Static bridge that hands other classes the same shared queue list the activity uses.
     */
    static List getItems(AlertActivity activity) {
        return activity.getController().getItems();
    }

    final NotificationQueue getController() {
        // The queue is fetched from the NotificationHandler instance on every call. All methods
        // here, and any other holder of that instance, work on the same list and counters.
        return NotificationHandler.getInstance(context).getAlertManager();
    }
    
    // This will close everything.
    public final void closeAll(Context context) {
    	// The reminder alarm is cancelled first, as on every dismissal path.
    	ReminderReceiver.cancelAlarm(context);
		int current = getController().getCount();
		// The queue's current count is used as the list index of the item whose status bar entry
		// is removed.
		AlertItem item = (AlertItem) getController().getItems().get(current);
		// This must run before clear() below, because the item is read from the list that clear()
		// empties.
		NotificationHelper.dismissFromStatusBar(context, item.getNotification());
		getController().resetCount();
		getController().clear();
		getController().markHidden();
    	// Finishing goes through the static instance and uses popup_exit as the exit transition.
    	// With 0 as the enter animation the screen behind appears without one.
    	instance.finish();
    	instance.overridePendingTransition(0, AnimIds.popup_exit);
    }
    
    // Close a specific item
    public final void dismissItem(Context context, AlertItem item) {
    	// The reminder alarm is cancelled before anything else, as on every dismissal path.
    	ReminderReceiver.cancelAlarm(context);
    	// A null item removes nothing, and the method only checks whether the queue is now empty.
    	if (item != null) {
    		getController().getItems().remove(item);
    		updateIndicator();
    	}
    	
    	// Emptiness is checked after the removal. Removing the last item hides the queue, gives
    	// the keyguard back and finishes with the exit animation. Otherwise only the indicator is
    	// refreshed.
    	if (getController().getItems().size() == 0) {
    		getController().markHidden();
    		// Close the activity if there are no notifications left!
        	KeyguardHelper.reenableKeyguard();
        	instance.finish();
        	instance.overridePendingTransition(0, AnimIds.popup_exit);
    	} else {
    		updateIndicator();
    	}
    }
    
    /**
     * Creates the view for the item
     * @param currentView
     * @param item
     */
    public final void bindAlert(RelativeLayout currentView, AlertItem item) {
    	
    	// Styling runs in this order: header and divider visibility, then one of three styling
    	// branches, then footer and button padding, listeners, reply mode, content and badges.
    	// Later steps overwrite earlier ones where they touch the same view.
    	final Entry entry = item.getNotification();
        
        // Change layout depending on theme supports
        String themeName = getThemeName(entry);
        // Loaded once for the layout checks. The content section below loads it again under its
        // own name.
        PopupTheme popupTheme = PopupTheme.loadTheme(context, themeName);
        
        // Bring back the space above the notification
        if (popupTheme != null && !popupTheme.isContactPicture()) {
	        // Non-contact themes swap the contact header for the plain header and push the
	        // container down by header_margin_top. A null theme skips this and keeps the inflated
	        // header.
	        View topInfo = currentView.findViewById(ViewIds.contact_header);
	        topInfo.setVisibility(View.GONE);
	        
	        topInfo = currentView.findViewById(ViewIds.header);
	        topInfo.setVisibility(View.VISIBLE);
	        
	        View parent = currentView.findViewById(ViewIds.popup_container);
	        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
			// The margin is changed on the existing params object without setLayoutParams. It
			// takes effect because this runs before the page is laid out.
			layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(DimenIds.header_margin_top), 0, 0);
        }
        
        // Dividers are hidden only when a theme is loaded and does not ask for them.
        // applyThemeStyle and the action section later recolour or re-show them.
        if (popupTheme != null && !popupTheme.isButtonDividers()) {
	        View divider1 = currentView.findViewById(ViewIds.button_divider);
	        divider1.setVisibility(View.GONE);
        
	        View divider2 = currentView.findViewById(ViewIds.action_divider_start);
	        divider2.setVisibility(View.GONE);
	        
	        View divider3 = currentView.findViewById(ViewIds.action_divider_end);
	        divider3.setVisibility(View.GONE);
        }
        
    	// Theme packages are styled from their own resources
        if (ThemeUtils.isCompatibleThemePackage(context, themeName)) {
        	// An installed theme package is styled from that package's own resources through a
        	// context created for it. If no context can be made, the built-in "nexus" style is
        	// applied instead.
        	Context themeContext = ThemeUtils.getPackageContext(context, themeName);
        	if (themeContext != null) {
                View parent = currentView.findViewById(ViewIds.popup_container);
                View mainView = currentView.findViewById(ViewIds.popup_scroll);
                View holder = currentView.findViewById(ViewIds.contact_header);
                View footer = currentView.findViewById(ViewIds.popup_footer);
                
            	TextView titleView = currentView.findViewById(ViewIds.contact_title);
            	EmojiTextView contentView = currentView.findViewById(ViewIds.popup_content);
            	
            	Button replyButton = currentView.findViewById(ViewIds.button_view);
            	Button cancelButton = currentView.findViewById(ViewIds.button_close);
            	Button actionButton = currentView.findViewById(ViewIds.button_action);
            	Button sendButton = currentView.findViewById(ViewIds.button_send);
            	Button dismissButton = currentView.findViewById(ViewIds.button_cancel);
            	FrameLayout replyLayout = currentView.findViewById(ViewIds.reply_layout);
            	
                // Package themes always use the contact header layout, whatever the theme flags
                // say.
                currentView.findViewById(ViewIds.header).setVisibility(View.GONE);
                currentView.findViewById(ViewIds.contact_header).setVisibility(View.VISIBLE);
                
                View header = currentView.findViewById(ViewIds.header_divider);
                header.setBackgroundColor(getResources().getColor(ColorIds.header_divider));
            	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
            	// Divider margins and height are raw pixels, as in applyThemeStyle's thin-divider
            	// case.
            	params.setMargins(20, 0, 20, 0);
            	params.height = 2;
            	
        		// parent
            	int resId = themeContext.getResources().getIdentifier(themeName + ":drawable/popup_background", null, null);
            	Drawable backgroundDrawable = null;
            	if (resId != 0) { 
                	backgroundDrawable = themeContext.getResources().getDrawable(resId);
            	} else {
            		resId = themeContext.getResources().getIdentifier(themeName + ":drawable/back", null, null);
            		if (resId != 0) {
            			backgroundDrawable = themeContext.getResources().getDrawable(resId);
            		}
            	}
            	parent.setBackgroundDrawable(backgroundDrawable);
            	
        		// main
            	resId = themeContext.getResources().getIdentifier(themeName + ":drawable/popup_main", null, null);
            	Drawable mainDrawable = null;
            	if (resId != 0) { 
            		mainDrawable = themeContext.getResources().getDrawable(resId);
            	} else {
            		resId = themeContext.getResources().getIdentifier(themeName + ":drawable/main", null, null);
            		if (resId != 0) {
            			mainDrawable = themeContext.getResources().getDrawable(resId);
            		}
            	}
            	mainView.setBackgroundDrawable(mainDrawable);
            	
        		// header
            	resId = themeContext.getResources().getIdentifier(themeName + ":drawable/popup_header", null, null);
            	Drawable headerDrawable = null;
            	if (resId != 0) {
                	headerDrawable = themeContext.getResources().getDrawable(resId);
            	} else {
            		resId = themeContext.getResources().getIdentifier(themeName + ":drawable/header", null, null);
            		if (resId != 0) {
            			headerDrawable = themeContext.getResources().getDrawable(resId);
            		}
            	}
            	holder.setBackgroundDrawable(headerDrawable);

        		// footer
            	resId = themeContext.getResources().getIdentifier(themeName + ":drawable/popup_footer", null, null);
            	Drawable footerDrawable = null;
            	if (resId != 0) {
                	footerDrawable = themeContext.getResources().getDrawable(resId);
            	} else {
            		resId = themeContext.getResources().getIdentifier(themeName + ":drawable/footer", null, null);
            		if (resId != 0) {
            			footerDrawable = themeContext.getResources().getDrawable(resId);
            		}
            	}
            	footer.setBackgroundDrawable(footerDrawable);
            	
            	resId = themeContext.getResources().getIdentifier(themeName + ":color/popup_text", null, null);
            	// If neither color resource exists, textColor stays -1, which as an ARGB int is
            	// 0xFFFFFFFF. Title and content then end up opaque white.
            	int textColor = -1;
            	if (resId != 0) {
            		textColor = themeContext.getResources().getColor(resId);
                } else {
                	resId = themeContext.getResources().getIdentifier(themeName + ":color/textcolor", null, null);
                	if (resId != 0) {
                		textColor = themeContext.getResources().getColor(resId);
                	}
                }
            	
            	resId = themeContext.getResources().getIdentifier(themeName + ":color/button_text", null, null);
            	int buttonTextColor = -1;
            	if (resId != 0) {
            		buttonTextColor = themeContext.getResources().getColor(resId);
                } else {
                	resId = themeContext.getResources().getIdentifier(themeName + ":color/buttontextcolor", null, null);
                	if (resId != 0) {
                		buttonTextColor = themeContext.getResources().getColor(resId);
                	}
                }

            	// Padding comes from a string resource, first under background_padding and then
            	// under mainpadding. An empty string, meaning neither was found, gives 0, and a
            	// non-numeric string makes parseInt throw.
            	String sPadding = "";
            	resId = themeContext.getResources().getIdentifier(themeName + ":string/background_padding", null, null);
            	if (resId != 0) {
            		sPadding = themeContext.getResources().getString(resId);
                } else {
                	resId = themeContext.getResources().getIdentifier(themeName + ":string/mainpadding", null, null);
                	if (resId != 0) {
                		sPadding = themeContext.getResources().getString(resId);
                	} 
                }
            	
            	int padding;
        		if (!sPadding.equals("")) {
        			padding = Integer.parseInt(sPadding);
        		} else {
        			padding = 0;
        		}
            	
            	// Scaled by the theme package's display density. Example: "10" at density 2.0
            	// gives 20 px on every side, while 0 keeps the padding cleared.
            	if (padding != 0) {
            		float scale = themeContext.getResources().getDisplayMetrics().density;
                	padding = (int) (padding * scale);
            	}
            	parent.setPadding(padding, padding, padding, padding);
            	
            	// Reply and send share one background, tried as popup_button_view, then clic in
            	// the package, then this app's popup_button_view.
            	resId = ThemeUtils.getDrawableResourceId(themeContext, themeName, "popup_button_view");
            	if (resId != 0) {
            		replyButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            		sendButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            	} else {
            		resId = ThemeUtils.getDrawableResourceId(themeContext, themeName, "clic");
            		if (resId != 0) {
                		replyButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
                		sendButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            		} else {
            			replyButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "popup_button_view"));
            			sendButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "popup_button_view"));
            		}
            	} 
            	resId = ThemeUtils.getDrawableResourceId(themeContext, themeName, "popup_button_close");
            	if (resId != 0) {
            		cancelButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            		dismissButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            	} else {
            		resId = ThemeUtils.getDrawableResourceId(themeContext, themeName, "dismiss");
            		if (resId != 0) {
            			cancelButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            			dismissButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            		} else {
            			cancelButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "popup_button_close"));
            			dismissButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "popup_button_close"));
            		}
            	} 
            	// The action button falls back through its own drawable, then the package's close
            	// and dismiss drawables, then this app's close drawable.
            	resId = ThemeUtils.getDrawableResourceId(themeContext, themeName, "popup_button_action");
            	if (resId != 0) {
            		actionButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            	} else {
            		resId = ThemeUtils.getDrawableResourceId(themeContext, themeName, "popup_button_close");
            		if (resId != 0) {
                		actionButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
            		} else {
            			resId = ThemeUtils.getDrawableResourceId(themeContext, themeName, "dismiss");
                		if (resId != 0) {
                			actionButton.setBackgroundDrawable(themeContext.getResources().getDrawable(resId));
                		} else {
                			actionButton.setBackgroundResource(ResourceLookup.getDrawableId(context, "popup_button_close"));
                		}
            		}
            	} 
            	
            	// Package themes always get this app's reply frame. The inner input's own
            	// background is removed and its text set to black.
            	replyLayout.setBackgroundResource(DrawableIds.reply_input_background);
	            replyLayout.findViewById(ViewIds.reply_input).setBackground(null);
	            ((EditText) replyLayout.findViewById(ViewIds.reply_input)).setTextColor(Color.parseColor("#000000"));
            	
				// Unlike the button colors below, the title and content color is applied even when
				// no color resource was found.
				titleView.setTextColor(textColor);
            	contentView.setTextColor(textColor);
            	
            	// -1 is treated as "no color found", so button text keeps its inflated color in
            	// that case.
            	if (buttonTextColor != -1) {
                	replyButton.setTextColor(buttonTextColor);
                	cancelButton.setTextColor(buttonTextColor);
                	actionButton.setTextColor(buttonTextColor);
                	sendButton.setTextColor(buttonTextColor);
                	dismissButton.setTextColor(buttonTextColor);
            	}
            	
                // One shared params object with padded_button_margin on every side is assigned to
                // all five buttons, so they end up with identical margins.
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
                int val = context.getResources().getDimensionPixelSize(DimenIds.padded_button_margin);
                llParams.setMargins(val, val, val, val);
                replyButton.setLayoutParams(llParams);
                sendButton.setLayoutParams(llParams);
                cancelButton.setLayoutParams(llParams);
                dismissButton.setLayoutParams(llParams);
                actionButton.setLayoutParams(llParams);
        	} else {
        		// Only reached when the theme package is compatible but no package context could
        		// be created.
        		applyThemeStyle("nexus", currentView);
        	}
        
        } else if (AppStateHelper.isWp7Notifications(context)) {
        	View parent = currentView.findViewById(ViewIds.popup_container);
            EmojiTextView contentView = currentView.findViewById(ViewIds.popup_content);
            ScrollView scrollView = currentView.findViewById(ViewIds.popup_scroll);
            
        	Button replyButton = currentView.findViewById(ViewIds.button_view);
        	Button cancelButton = currentView.findViewById(ViewIds.button_close);
        	Button actionButton = currentView.findViewById(ViewIds.button_action);
        	Button sendButton = currentView.findViewById(ViewIds.button_send);
        	Button dismissButton = currentView.findViewById(ViewIds.button_cancel);
            EditText replyInput = currentView.findViewById(ViewIds.reply_input);
        	
            currentView.findViewById(ViewIds.header_divider);
            
            TextView timeView = currentView.findViewById(ViewIds.contact_time);
            TextView titleView = currentView.findViewById(ViewIds.contact_title);
        	
        	// This branch colours the container and text per entry with ColorResolver and ignores
        	// the loaded theme's colors. The one text color also tints the header divider and the
        	// count badge.
        	parent.setBackgroundColor(ColorResolver.getAccentColorForItem(context, entry));
        	scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        	
        	// One text color per entry is used for the time, title, content, all buttons, the
        	// divider and the count.
        	int textColor = ColorResolver.getTextColor(context, entry);
        	
        	timeView.setTextColor(textColor);
        	titleView.setTextColor(textColor);
        	contentView.setTextColor(textColor);
    		replyButton.setTextColor(textColor);
        	sendButton.setTextColor(textColor);
        	cancelButton.setTextColor(textColor);
        	dismissButton.setTextColor(textColor);
        	actionButton.setTextColor(textColor);
        	
        	View divider = currentView.findViewById(ViewIds.header_divider);
            divider.setBackgroundColor(textColor);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
        	params.setMargins(20, 0, 20, 0);
        	params.height = 2;
        	
        	// This mode shows its count in metro_count, the same view the content section picks
        	// for it below.
        	TextView countView = currentView.findViewById(ViewIds.metro_count);
        	countView.setTextColor(textColor);
        	
        	// Buttons in Metro are lower case
        	replyButton.setText(((String) replyButton.getText()).toLowerCase());
        	sendButton.setText(((String) sendButton.getText()).toLowerCase());
        	cancelButton.setText(((String) cancelButton.getText()).toLowerCase());
        	dismissButton.setText(((String) dismissButton.getText()).toLowerCase());
        	actionButton.setText(((String) actionButton.getText()).toLowerCase());
        	
        	replyButton.setBackgroundResource(DrawableIds.metro_button);
        	sendButton.setBackgroundResource(DrawableIds.metro_button);
        	cancelButton.setBackgroundResource(DrawableIds.metro_button);
        	dismissButton.setBackgroundResource(DrawableIds.metro_button);
        	actionButton.setBackgroundResource(DrawableIds.metro_button);
        	
        	replyInput.setBackgroundResource(DrawableIds.metro_input);
        	replyInput.setTextColor(Color.parseColor("#FFFFFF"));
        	
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
            int val = context.getResources().getDimensionPixelSize(DimenIds.metro_button_margin);
            llParams.setMargins(val, val, val, val);
            replyButton.setLayoutParams(llParams);
            sendButton.setLayoutParams(llParams);
            cancelButton.setLayoutParams(llParams);
            dismissButton.setLayoutParams(llParams);
            actionButton.setLayoutParams(llParams);
        } else {
        	applyThemeStyle(themeName, currentView);
        }
        
        // Themes with a padded footer
        if (popupTheme != null && popupTheme.isIphoneButtonPadding()) {
            // The footer gets left, right and bottom padding from dimension resources and loses
            // any top padding.
            LinearLayout dismissHolder = currentView.findViewById(ViewIds.popup_footer);
            dismissHolder.setPadding(context.getResources().getDimensionPixelSize(DimenIds.footer_padding_left), 0, 
            		context.getResources().getDimensionPixelSize(DimenIds.footer_padding_right), context.getResources().getDimensionPixelSize(DimenIds.footer_padding_bottom));
        }
        
        // Themes supporting layouts without the hardcoded padding
        if (popupTheme != null && popupTheme.isPaddedButtons()) {
        	// Applies to every styling branch above, including package and isWp7Notifications
        	// pages, whenever the loaded theme asks for padded buttons.
        	Button replyButton = currentView.findViewById(ViewIds.button_view);
        	Button cancelButton = currentView.findViewById(ViewIds.button_close);
        	Button actionButton = currentView.findViewById(ViewIds.button_action);
        	Button sendButton = currentView.findViewById(ViewIds.button_send);
        	Button dismissButton = currentView.findViewById(ViewIds.button_cancel);
        	
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) replyButton.getLayoutParams();
            int val = context.getResources().getDimensionPixelSize(DimenIds.padded_button_margin);
            llParams.setMargins(val, val, val, val);
            replyButton.setLayoutParams(llParams);
            sendButton.setLayoutParams(llParams);
            cancelButton.setLayoutParams(llParams);
            dismissButton.setLayoutParams(llParams);
            actionButton.setLayoutParams(llParams);
        }
        
        // This is used for the animations, main content
    	View mainView = currentView.findViewById(ViewIds.popup_container);
    	// This is used for the animations, footer
    	View holderView = currentView.findViewById(ViewIds.popup_holder);

        // buttons
        Button dismissButton = currentView.findViewById(ViewIds.button_close);
        Button replyButton = currentView.findViewById(ViewIds.button_view);
        Button actionButton = currentView.findViewById(ViewIds.button_action);

        // The close listener gets both the container and the holder view so the main content and
        // the footer can be animated separately.
        DismissAnimatedClickListener closeListener = 
        		new DismissAnimatedClickListener(this, currentView, holderView, item, mainView);
        
        // attach a listener to the reply button
        replyButton.setOnClickListener(
        		new ExpandClickListener(this, currentView, item));
        
        // close the notification
        dismissButton.setOnClickListener(closeListener);
        
        // A long press on close is handled separately from the tap, through LongPressListener.
        dismissButton.setOnLongClickListener(new LongPressListener(this));
        
        // Only SMS entries switch to the reply layout, and only when the activity was opened in
        // reply mode.
        if (entry.isSms() && replyMode) {
        	bindReply(item, currentView);
        }
        
        // The action button gets a listener when actions are enabled in prefs or fallback mode is
        // on, and never in reply mode. Which listener depends on the entry kind.
        if ((PreferenceUtils.getBoolean(context, "pref_display_actions") 
        		|| AppStateHelper.isFallbackMode(context)) && !replyMode) {
        	if (entry.isNotification()) {
        		// The cast relies on isNotification() meaning the entry is a NotificationEntry.
        		// Without at least one action the button gets no listener.
        		NotificationEntry iEntry = (NotificationEntry) item.getNotification();
        		if (iEntry.getActions() != null && iEntry.getActions().length > 0)
        			actionButton.setOnClickListener(new ActionClickListener(this, iEntry, item));
        	} else if (entry.isSms()) {
        		// SMS entries use DismissClickListener and call entries use DeleteClickListener
        		// for the action button.
        		actionButton.setOnClickListener(new DismissClickListener(this, item, currentView));
        	} else if (entry.isCall()) {
        		actionButton.setOnClickListener(new DeleteClickListener(this, item));
        	}
        }
        
        // The item was already dereferenced above through getNotification(), so this block in
        // practice always runs.
        if (item != null) {
        	limitScrollHeight(item, currentView, false);
        	// The theme is reloaded from the same entry, so it matches popupTheme above.
        	// Contact-picture themes show the title, time, icons and badge in the contact header.
        	PopupTheme reloadedTheme =  PopupTheme.loadTheme(context, getThemeName(entry));
        	TextView titleView;
        	if (reloadedTheme != null && reloadedTheme.isContactPicture()) {
        		titleView = currentView.findViewById(ViewIds.contact_title);
        	} else {
        		titleView = currentView.findViewById(ViewIds.title);
        	}
        	// The title goes into whichever header is visible for this theme, the contact title or
        	// the plain title.
        	titleView.setText(entry.getTitle());
        	
        	if (reloadedTheme != null && reloadedTheme.isContactPicture()) {
        		TextView timeView = currentView.findViewById(ViewIds.contact_time);
	        	timeView.setText(DateTimeUtils.getTimeWithPattern(context, entry.getTime()));
        	}
        	
        	if (reloadedTheme != null && reloadedTheme.isContactPicture()) {
        		Entry itemEntry = item.getNotification();
            	String entryThemeName = getThemeName(itemEntry);
            	
            	ImageView contactView = currentView.findViewById(ViewIds.contact_picture);
        		ImageView iconView = currentView.findViewById(ViewIds.app_icon);
        		ImageView badgeView = currentView.findViewById(ViewIds.notification_icon);
        		
        		Drawable iconDrawable = IconLoader.loadIcon(context, itemEntry);
        		BitmapDrawable badgeDrawable =  IconLoader.loadNotificationIcon(context, itemEntry );
        		
                boolean hasPadding = false;
            	// Icons get padding, margins, a fixed size and a background when the theme is not
            	// "nexus", on versions before Ice Cream Sandwich, or in the isWp7Notifications
            	// mode.
            	if (!entryThemeName.equals("nexus") || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            		hasPadding = true;
            	}
            	if (AppStateHelper.isWp7Notifications(context)) {
            		hasPadding = true;
            	}
            	
                // A drawable level of 1 sends the loaded drawable to the app icon view, which may
                // then get padding. Any other level sends it to the contact picture view unpadded.
                if (iconDrawable.getLevel() == 1) {
                	iconView.setImageDrawable(iconDrawable);
                
                	if (hasPadding) {
	                	iconView.setPadding(context.getResources().getDimensionPixelSize(DimenIds.icon_padding), context.getResources().getDimensionPixelSize(DimenIds.icon_padding), 
	                			context.getResources().getDimensionPixelSize(DimenIds.icon_padding), context.getResources().getDimensionPixelSize(DimenIds.icon_padding));
	                	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
	                	layoutParams.setMargins(context.getResources().getDimensionPixelSize(DimenIds.icon_margin), context.getResources().getDimensionPixelSize(DimenIds.icon_margin), context.getResources().getDimensionPixelSize(DimenIds.icon_margin), context.getResources().getDimensionPixelSize(DimenIds.icon_margin));
	                	layoutParams.height = context.getResources().getDimensionPixelSize(DimenIds.icon_size);
	                	layoutParams.width = context.getResources().getDimensionPixelSize(DimenIds.icon_size);
	                	iconView.setLayoutParams(layoutParams);
	                	
	                	iconView.setBackgroundResource(DrawableIds.icon_background);
                	}
                } else {
                	contactView.setImageDrawable(iconDrawable);
                }
                
                // A missing notification icon hides the badge view rather than leaving an empty
                // image in place.
                if (badgeDrawable != null)
                	badgeView.setImageDrawable(badgeDrawable);
                else
                	badgeView.setVisibility(View.GONE);
        	}
        	
        	EmojiTextView contentView = currentView.findViewById(ViewIds.popup_content);
        	// The entry text is set through setEmojiText rather than setText.
        	contentView.setEmojiText(entry.getText());
        	
        	TextView countView;
        	if (AppStateHelper.isWp7Notifications(context)) {
        		countView = currentView.findViewById(ViewIds.metro_count);
        	} else if (reloadedTheme != null && reloadedTheme.isContactPicture()) {
        		countView = currentView.findViewById(ViewIds.contact_count);	
        	} else {
        		countView = currentView.findViewById(ViewIds.count);
        	}
        	
        	// The count badge is only shown for counts above 1. A count of 3 shows "3", while a
        	// count of 1 leaves the badge as inflated.
        	if (item.getCount() > 1) {
        		countView.setText("" + item.getCount());
        		countView.setVisibility(View.VISIBLE);
        	}
        	
    		Button actionLabelButton = currentView.findViewById(ViewIds.button_action);
    		
    		View divider1 = currentView.findViewById(ViewIds.action_divider_start);
        	View divider2 = currentView.findViewById(ViewIds.action_divider_end);
        	
    		// This visibility test differs from the listener test above. Here fallback mode only
    		// counts outside the alert mode, and notification entries also need
    		// pref_display_actions itself to be on.
    		if ((PreferenceUtils.getBoolean(context, "pref_display_actions") 
    				|| (AppStateHelper.isFallbackMode(context) && !AppStateHelper.isIphoneNotifications(context))) && !replyMode) {
            	// button settings
        		if (entry.isNotification() && PreferenceUtils.getBoolean(context, "pref_display_actions")) {
        			NotificationEntry iEntry = (NotificationEntry) item.getNotification();
        			if (iEntry.getActions() != null && iEntry.getActions().length > 0) {
        				actionLabelButton.setVisibility(View.VISIBLE);
            			
            			if (reloadedTheme != null && reloadedTheme.isButtonDividers()) {
		        			divider1.setVisibility(View.VISIBLE);
		        			divider2.setVisibility(View.VISIBLE);
            			}
            			
        				// Only the first action is labelled on the button. Its label is
        				// lower-cased in the isWp7Notifications mode, matching that mode's other
        				// buttons.
        				NotificationAction action = iEntry.getActions()[0];
        				if (AppStateHelper.isWp7Notifications(context)) {
        					actionLabelButton.setText(action.getLabel().toString().toLowerCase());
        				} else {
        					actionLabelButton.setText(action.getLabel());
        				}	
        			}
        		} else {
        			if (entry.isSms()) {
        				actionLabelButton.setVisibility(View.VISIBLE);
        				
    	    			if (reloadedTheme != null && reloadedTheme.isButtonDividers()) {
    	        			divider1.setVisibility(View.VISIBLE);
    	        			divider2.setVisibility(View.VISIBLE);
    	    			}
    	    			
        				if (AppStateHelper.isWp7Notifications(context))
        					actionLabelButton.setText(getString(StringIds.sms_action).toLowerCase());
        				else
        					actionLabelButton.setText(getString(StringIds.sms_action));
        			} else if (entry.isCall()) {
        				actionLabelButton.setVisibility(View.VISIBLE);
        				
    	    			if (reloadedTheme != null && reloadedTheme.isButtonDividers()) {
    	        			divider1.setVisibility(View.VISIBLE);
    	        			divider2.setVisibility(View.VISIBLE);
    	    			}
    	    			
        				if (AppStateHelper.isWp7Notifications(context))
        					actionLabelButton.setText(getString(StringIds.call_action).toLowerCase());
        				else
        					actionLabelButton.setText(getString(StringIds.call_action));
        			}
        		}
        	}
        }
    }
    
    /**
     * Switches a page into reply mode. It hides the content and the normal buttons, shows the
     * input with cancel and send, opens the keyboard after a delay, and wires listeners that send
     * the reply or restore the normal page.
     */
    public final void bindReply(AlertItem item, RelativeLayout chatView) {
    	Button replyButton = chatView.findViewById(ViewIds.button_view);
    	Button actionButton = chatView.findViewById(ViewIds.button_action);
    	Button dismissButton = chatView.findViewById(ViewIds.button_close);
    	Button cancelReplyButton = chatView.findViewById(ViewIds.button_cancel);
    	Button sendReplyButton = chatView.findViewById(ViewIds.button_send);
    	
    	View divider1 = chatView.findViewById(ViewIds.action_divider_start);
    	View divider2 = chatView.findViewById(ViewIds.action_divider_end);
    	
        final FrameLayout replyLayout = chatView.findViewById(ViewIds.reply_layout);
    	
    	final EditText replyTextbox = replyLayout.findViewById(ViewIds.reply_input);
    	final TextView contentView = chatView.findViewById(ViewIds.popup_content);
    	
    	// Reply mode always keeps WRAP_CONTENT for the scroll area, whatever the text length.
    	limitScrollHeight(item, chatView, true);
    	
    	// The content view is hidden while the reply frame is shown. ClearReplyClickListener is
    	// handed both views so it can undo the swap.
    	replyLayout.setVisibility(View.VISIBLE);
    	contentView.setVisibility(View.GONE);
    	
    	replyButton.setVisibility(View.GONE);
    	dismissButton.setVisibility(View.GONE);
    	cancelReplyButton.setVisibility(View.VISIBLE);
    	actionButton.setVisibility(View.GONE);
    	
    	PopupTheme popupTheme =  PopupTheme.loadTheme(context, getThemeName(item.getNotification()));
    	
    	// The keyboard is opened through a timer rather than directly, since the input is only
    	// just made visible.
    	new ShowKeyboardTimer(this, replyTextbox).start();
    	
    	// Only cancel and send need the metro background here, because applyThemeStyle never
    	// styles them for this mode.
    	if (popupTheme != null && AppStateHelper.isWp7Notifications(context)) {
    		cancelReplyButton.setBackgroundResource(DrawableIds.metro_button);
    		sendReplyButton.setBackgroundResource(DrawableIds.metro_button);
    	}
    	
    	if (divider2 != null)
    		divider2.setVisibility(View.GONE);	
		if (divider1 != null)
    		divider1.setVisibility(View.GONE);	
    	
    	// only activate reply button if we have input
    	replyTextbox.addTextChangedListener(new ReplyTextWatcher(this, sendReplyButton, cancelReplyButton));
    	
    	// perform the reply
    	sendReplyButton.setOnClickListener(new SendReplyClickListener(this, replyTextbox, item, replyLayout));
    	
    	// cancel reply mode
    	cancelReplyButton.setOnClickListener(new ClearReplyClickListener(this, replyTextbox, contentView, 
    			replyLayout, cancelReplyButton, sendReplyButton, replyButton, dismissButton, actionButton, popupTheme, divider1, divider2, item, chatView));
    }
    
    // Update the dot position
    public final void updateIndicator() {
        // Both the adapter and the indicator must be told of the change, or pages and dots drift
        // out of step with the queue.
        pagerAdapter.notifyDataSetChanged();
        CirclePageIndicator indicator = findViewById(ViewIds.indicator);
        indicator.notifyDataSetChanged();
        // The dots are hidden for a single notification and shown for two or more, as in onCreate.
        if (getController().getItems().size() == 1) {
        	indicator.setVisibility(View.GONE);
        } else {
        	indicator.setVisibility(View.VISIBLE);
        }
        
        // In reply mode the indicator's position is left alone. Otherwise the current item is set
        // to the queue size.
        if (!replyMode)
        	indicator.setCurrentItem(getController().getItems().size());
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order: stash the screen timeout, record this instance, pick the window theme,
        // inflate, then build the pager and indicator, set the window flags and start the entry
        // animation.
        super.onCreate(savedInstanceState);
        
        // The application context is stored because the rest of the class uses the context field
        // for preference, theme and queue calls.
        context = getApplicationContext();
        
        // The current timeout is stored before it is overridden, and only while the keyguard is
        // locked. onPause and onDestroy put it back.
        ScreenTimeout.storeScreenTimeout(context);
        if (KeyguardHelper.isKeyguardLocked(context))
        	ScreenTimeout.setScreenTimeout(context, Integer.parseInt(PreferenceUtils.getString(context, "pref_display_screen_timeout")));
    	
    	// Published before the pager is built, so any code that reaches the activity through
    	// getInstance during page creation gets this one.
    	instance = this;
    	
    	String displayMode = PreferenceUtils.getString(context, "pref_popup_display_mode");
    	String background = PreferenceUtils.getString(context, "pref_popup_background");

    	// The above-lockscreen look, a wallpaper or black background, applies only when the
    	// keyguard is locked and that mode is chosen.
    	boolean aboveLockscreen = KeyguardHelper.isKeyguardLocked(context) && displayMode.equals("abovelockscreen");

    	// The wallpaper theme must be set before the content view creates the window's decor.
    	if (aboveLockscreen && background.equals("wallpaper")) {
    		this.setTheme(android.R.style.Theme_Wallpaper_NoTitleBar);
    	}

	    setContentView(LayoutIds.alert);
    	
    	if (aboveLockscreen) {
    		if (background.equals("black")) {
    			RelativeLayout alertLayout = findViewById(ViewIds.alert_layout);
    			alertLayout.setBackgroundResource(android.R.color.black);
    		}
    	}

    	// Start in reply mode if requested
    	if (getIntent().getExtras() != null)
        	replyMode = getIntent().getExtras().getBoolean("reply");
    	
        // create view pager for notifications
        pagerAdapter = new NotificationPagerAdapter(this);
        // The pager is built after replyMode is read, because adapter-created pages read that flag
        // when bound.
        pager = findViewById(ViewIds.pager);
        pager.setEdgeEffectColor(Color.parseColor("#FFFFFF"));
        pager.setAdapter(pagerAdapter);
        // The pager gets a white edge glow and its animation cache is turned off.
        pager.setAnimationCacheEnabled(false);
        
        // create indicator for view pager
        CirclePageIndicator indicator = findViewById(ViewIds.indicator);
        indicator.setViewPager(pager);
        // The initial dot visibility follows the same one-versus-many rule as updateIndicator.
        if (getController().getItems().size() == 1) {
        	indicator.setVisibility(View.GONE);
        } else {
        	indicator.setVisibility(View.VISIBLE);
        }
        
        // Any display mode other than "none" lets the window appear over the lock screen.
        if (!displayMode.equals("none")) {
	    	// Allow popups to appear above the lock screen
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        }

        
        // The alert mode uses its own window background drawable. All other modes use the plain
        // one.
        if (AppStateHelper.isIphoneNotifications(context)) {
        	getWindow().getDecorView().setBackgroundResource(DrawableIds.window_background_alert);
        } else {
        	getWindow().getDecorView().setBackgroundResource(DrawableIds.window_background);
        }
        
        // The pager gets the entry animation that mirrors the popup_exit used when finishing.
        pager.startAnimation(AnimationUtils.loadAnimation(context, AnimIds.popup_enter));
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Restores the timeout stored in onCreate or onResume.
    	ScreenTimeout.restoreScreenTimeout(context);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back closes every queued notification, not just the page on screen, and consumes the
    	// key.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeAll(context);
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Each pause restores the device timeout, so the override only holds while the popup is in
    	// the foreground.
    	ScreenTimeout.restoreScreenTimeout(context);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Mirrors onCreate: store the current timeout, then apply the preference value only while
    	// the keyguard is locked.
    	ScreenTimeout.storeScreenTimeout(context);
    	if (KeyguardHelper.isKeyguardLocked(context))
    		ScreenTimeout.setScreenTimeout(context, Integer.parseInt(PreferenceUtils.getString(context, "pref_display_screen_timeout")));
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Analytics tracking follows the visible lifecycle through EasyTracker's start and stop
        // calls.
        EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    protected void onStop() {
       super.onStop();
       EasyTracker.getInstance(this).activityStop();
    }
}
