/*
 * Reads the title, text and expanded text of posted notifications by looking inside their inflated
 * layouts. The constructor first learns the platform's view IDs: it builds sample notifications
 * whose fields hold marker strings, inflates them and records which view shows which marker.
 * extract then inflates a real notification's RemoteViews and reads those same IDs into a
 * NotificationEntry. splitTitleAndText reshapes the result per package, and getActions pulls
 * action buttons by reflection. The ID fields are shared state, filled once per instance by the
 * constructor.
 */
package com.tallatix;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.tallatix.model.NotificationAction;
import com.tallatix.model.NotificationEntry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NotificationParser
{
  /**
   * View IDs found by discoverViewIds. Each stays 0 when its marker never appears; below API 16
   * that includes every ID that only the expanded layouts provide.
   */
  public int iconId = 0;
  public int titleId = 0;
  public int subtextId = 0;
  public int infoId = 0;
  public int expandedTextId = 0;
  public int dateId = 0;
  public int secondaryTitleId = 0;
  public int fallbackTextId = 0;
  public int textId = 0;
  public int tertiaryTitleId = 0;
  public int line1Id = 0;
  public int line2Id = 0;
  public int line3Id = 0;
  public int line4Id = 0;
  public int line5Id = 0;
  public int line6Id = 0;
  public int line7Id = 0;
  public int line8Id = 0;
  public int line9Id = 0;
  public int line10Id = 0;
  private Context context;

  public NotificationParser(Context ctx)
  {
    context = ctx;
    // Has to run before any extraction, since extractTexts looks views up only by these IDs.
    discoverViewIds();
  }

  // Discover notification view IDs by inflating the standard notification
  // views filled with known marker texts.
  //========================================================================================
  private void discoverViewIds() {
    // Create a notification
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle("1").setContentText("2").setContentInfo("3").setSubText("4");
    Notification notification = builder.build();

    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating the layout and then reapplying the RemoteViews onto it reproduces the rendered
    // view tree, with the markers as the views' texts.
    ViewGroup contentView = (ViewGroup)inflater.inflate(notification.contentView.getLayoutId(), null);
    notification.contentView.reapply(context, contentView);
    mapViewIds(contentView);

    // Expanded notification layout (API >= 16)
    //---------------------------------------------------
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

      // Big text view
      NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
      textStyle.setSummaryText("5");
      textStyle.setBigContentTitle("6");
      textStyle.bigText("7");
      builder.setContentTitle("8");
      builder.setStyle(textStyle);

      notification = builder.build();
      discoverBigViewIds(notification);

      // Big list view
      NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
      // The ten inbox lines carry the markers "10" to "19", which mapViewIds maps to line1Id
      // through line10Id in order.
      String[] events = new String[] {"10", "11", "12", "13", "14", "15",
              "16", "17", "18", "19"
      };
      inboxStyle.setBigContentTitle("6");
      builder.setContentTitle("9");
      inboxStyle.setSummaryText("5");

      for (int i = 0; i < events.length; i++) {
        inboxStyle.addLine(events[i]);
      }

      builder.setStyle(inboxStyle);
      notification = builder.build();
      // mapViewIds only overwrites fields whose markers it finds, so IDs from the big text pass
      // remain unless the inbox layout shows the same marker.
      discoverBigViewIds(notification);

    }
  }

  // Discover the view from the expanded notification views (API >= 16)
  //================================================================================
  private void discoverBigViewIds(Notification notification) {
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Precondition: the built notification has a bigContentView, which is used here without a null
    // check.
    ViewGroup bigContentView = (ViewGroup)inflater.inflate(notification.bigContentView.getLayoutId(), null);
    notification.bigContentView.reapply(context, bigContentView);
    mapViewIds(bigContentView);
  }

  // Map all the notification view IDs
  //=================================================================================
  private void mapViewIds(ViewGroup contentView) {
    // Depth-first walk: groups are searched recursively, so markers nested at any depth are found.
    for (int i = 0; i < contentView.getChildCount(); i++) {
      View view = contentView.getChildAt(i);

      if (view instanceof ViewGroup) {
        mapViewIds((ViewGroup) view);
      } else if (view instanceof TextView) {
        TextView textView = (TextView)view;
        int id = textView.getId();
        // A text that matches no marker leaves every field unchanged.
        String text = textView.getText().toString();

        if (text.equals("1")) {
          titleId = id;
        } else if (text.equals("2")) {
          subtextId = id;
        } else if (text.equals("3")) {
          infoId = id;
        } else if (text.equals("4")) {
          expandedTextId = id;
        } else if (text.equals("5")) {
          dateId = id;
        } else if (text.equals("6")) {
          fallbackTextId = id;
        } else if (text.equals("7")) {
          textId = id;
        } else if (text.equals("8")) {
          secondaryTitleId = id;
        } else if (text.equals("9")) {
          tertiaryTitleId = id;
        } else if (text.equals("10")) {
          line1Id = id;
        } else if (text.equals("11")) {
          line2Id = id;
        } else if (text.equals("12")) {
          line3Id = id;
        } else if (text.equals("13")) {
          line4Id = id;
        } else if (text.equals("14")) {
          line5Id = id;
        } else if (text.equals("15")) {
          line6Id = id;
        } else if (text.equals("16")) {
          line7Id = id;
        } else if (text.equals("17")) {
          line8Id = id;
        } else if (text.equals("18")) {
          line9Id = id;
        } else if (text.equals("19")) {
          line10Id = id;
        }
      } else if (view instanceof ImageView) {
        ImageView imageView = (ImageView)view;
        // Every ImageView that has a drawable overwrites iconId, so the last one reached in the
        // walk wins.
        if (imageView.getDrawable() != null) {
          iconId = view.getId();
        }
      }
    }
  }

  // Find the texts in the notification view
  //=====================================================================================
  private void extractTexts(RemoteViews contentView, NotificationEntry entry) {
    // Each value stays null unless a matching view is found, and only non-null values are written
    // to the entry.
    CharSequence title = null, text = null, subject = null;
    boolean canGiveView = true;
    ViewGroup contentViewFull = null;

    // Inflate the remote view locally
    try {
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      contentViewFull = (ViewGroup)inflater.inflate(contentView.getLayoutId(), null);
      contentView.reapply(context, contentViewFull);
    } catch (Exception e) {
      canGiveView = false;
      String message = "No parsable content : " + e;
    }

    if (canGiveView) {
      // textId
      View textView = contentViewFull.findViewById(textId);
      if (textView != null && textView instanceof TextView) {
        text = ((TextView)textView).getText();
      }

      // Title, secondary or tertiary title
      View titleView = contentViewFull.findViewById(titleId);
      View secondaryTitleView = contentViewFull.findViewById(secondaryTitleId);
      View tertiaryTitleView = contentViewFull.findViewById(tertiaryTitleId);
      if (titleView != null && titleView instanceof TextView) {
        title = ((TextView)titleView).getText();
      } else if (secondaryTitleView != null && secondaryTitleView instanceof TextView) {
        title = ((TextView)secondaryTitleView).getText();
      } else if (tertiaryTitleView != null && tertiaryTitleView instanceof TextView) {
        title = ((TextView)tertiaryTitleView).getText();
      }

      // Find all the lines in the notification, this is for expanded notifications (>= API 16)
      View line1View = contentViewFull.findViewById(line1Id);
      if (line1View != null && line1View instanceof TextView) {
        CharSequence line1 = ((TextView)line1View).getText();
        if (!line1.equals("")) {
          subject = line1;
          String message = "Line 1 : " + line1;
          TextUtils.isEmpty(line1);
        }
      }

      View line2View = contentViewFull.findViewById(line2Id);
      if (line2View != null && line2View instanceof TextView) {
        CharSequence line2 = ((TextView)line2View).getText();
        if (!line2.equals("")) {
          subject = subject == null ? line2 : TextUtils.concat(subject, "\n", line2);
          String message = "Line 2 : " + line2;
          TextUtils.isEmpty(line2);
        }
      }

      View line3View = contentViewFull.findViewById(line3Id);
      if (line3View != null && line3View instanceof TextView) {
        CharSequence line3 = ((TextView)line3View).getText();
        if (!line3.equals("")) {
          subject = subject == null ? line3 : TextUtils.concat(subject, "\n", line3);
          String message = "Line 3 : " + line3;
          TextUtils.isEmpty(line3);
        }
      }

      View line4View = contentViewFull.findViewById(line4Id);
      if (line4View != null && line4View instanceof TextView) {
        CharSequence line4 = ((TextView)line4View).getText();
        if (!line4.equals("")) {
          subject = subject == null ? line4 : TextUtils.concat(subject, "\n", line4);
          String message = "Line 4 : " + line4;
          TextUtils.isEmpty(line4);
        }
      }

      View line5View = contentViewFull.findViewById(line5Id);
      if (line5View != null && line5View instanceof TextView) {
        CharSequence line5 = ((TextView)line5View).getText();
        if (!line5.equals("")) {
          subject = subject == null ? line5 : TextUtils.concat(subject, "\n", line5);
          String message = "Line 5 : " + line5;
          TextUtils.isEmpty(line5);
        }
      }

      View line6View = contentViewFull.findViewById(line6Id);
      if (line6View != null && line6View instanceof TextView) {
        CharSequence line6 = ((TextView)line6View).getText();
        if (!line6.equals("")) {
          subject = subject == null ? line6 : TextUtils.concat(subject, "\n", line6);
          String message = "Line 6 : " + line6;
          TextUtils.isEmpty(line6);
        }
      }

      View line7View = contentViewFull.findViewById(line7Id);
      if (line7View != null && line7View instanceof TextView) {
        CharSequence line7 = ((TextView)line7View).getText();
        if (!line7.equals("")) {
          subject = subject == null ? line7 : TextUtils.concat(subject, "\n", line7);
          String message = "Line 7 : " + line7;
          TextUtils.isEmpty(line7);
        }
      }

      View line8View = contentViewFull.findViewById(line8Id);
      if (line8View != null && line8View instanceof TextView) {
        CharSequence line8 = ((TextView)line8View).getText();
        if (!line8.equals("")) {
          subject = subject == null ? line8 : TextUtils.concat(subject, "\n", line8);
          String message = "Line 8 : " + line8;
          TextUtils.isEmpty(line8);
        }
      }

      View line9View = contentViewFull.findViewById(line9Id);
      if (line9View != null && line9View instanceof TextView) {
        CharSequence line9 = ((TextView)line9View).getText();
        if (!line9.equals("")) {
          subject = subject == null ? line9 : TextUtils.concat(subject, "\n", line9);
          String message = "Line 9 : " + line9;
          TextUtils.isEmpty(line9);
        }
      }

      View line10View = contentViewFull.findViewById(line10Id);
      if (line10View != null && line10View instanceof TextView) {
        CharSequence line10 = ((TextView)line10View).getText();
        if (!line10.equals("")) {
          subject = subject == null ? line10 : TextUtils.concat(subject, "\n", line10);
          String message = "Line 10 : " + line10;
          TextUtils.isEmpty(line10);
        }
      }

      // If no lines were found, fall back to the expanded text view
      if (subject == null) {
        View expandedTextView = contentViewFull.findViewById(expandedTextId);
        if (expandedTextView != null && expandedTextView instanceof TextView) {
          subject = ((TextView)expandedTextView).getText();
          // An empty expanded text counts as absent, so it never overwrites a subject stored by
          // another pass.
          if (subject.equals(""))
            subject = null;
        }
      }
      // From API 24 the sub text shows in the header, and the content text sits in the view that
      // held the sub text marker.
      View subtextView = contentViewFull.findViewById(subtextId);
      if (subject == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && subtextView instanceof TextView
          && ((TextView) subtextView).getText().length() > 0)
        subject = ((TextView) subtextView).getText();
    }

    // Writing only the values that were found lets the expanded pass in extract add or replace
    // fields without erasing those from the collapsed pass.
    if (title != null) {
      String message = "Extracted title : " + title;
      entry.setTitle(title.toString());
    }
    if (text != null) {
      String message = "Extracted text : " + text;
      entry.setText(text.toString());
    }
    if (subject != null) {
      String message = "Extracted expanded text : " + subject;
      entry.setSubject(subject.toString());
    }
  }

  // ===========================================================
  public final void extract(Notification notification, NotificationEntry entry) {
    // The collapsed view goes first, so its values are the baseline that the expanded pass
    // overrides wherever it finds something.
    extractTexts(notification.contentView, entry);

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
      // With no bigContentView, the collapsed view is parsed a second time and writes the same
      // values again.
      extractTexts(notification.bigContentView == null ? notification.contentView : notification.bigContentView, entry);
    }
  }

  //======================================================================================
  public final void splitTitleAndText(NotificationEntry entry, boolean proposeSplit) {
    String title = entry.getTitle();
    String text = entry.getText();

    // The ticker replaces the text when the extracted text is empty or a split is requested, as
    // long as the ticker itself is not empty. The replacement reaches the entry only through one
    // of the splits below.
    if ((TextUtils.isEmpty(text) || proposeSplit) && !TextUtils.isEmpty(entry.getNotification().tickerText))
      text = entry.getNotification().tickerText.toString();

    // Some packages require splitting by colon
    String packages[] = context.getResources().getStringArray(R.array.package_split);
    boolean split = false;
    // Colon splitting applies only to packages listed in package_split, and only when the chosen
    // text contains a colon.
    for (String pkg : packages) {
      if (!entry.getPackageName().equals(pkg))
        continue;

      if (!TextUtils.isEmpty(text) && text.contains(":"))
        split = true;
    }

    // Check for category
    List<String> split_newLine_pkgs = Arrays.asList(context.getResources().getStringArray(R.array.newline_split));
    // Membership in newline_split and comma_split is checked by exact package name.
    boolean newLineSplit = split_newLine_pkgs.contains(entry.getPackageName());
    List<String> split_comma_pkgs = Arrays.asList(context.getResources().getStringArray(R.array.comma_split));
    boolean commaSplit = split_comma_pkgs.contains(entry.getPackageName());

    // Do the splitting
    if (!TextUtils.isEmpty(text)) {
      // At most one split runs, in the order colon, newline, comma, and each cuts at the first
      // separator. For "X: hi" the title becomes "X" and the text " hi", keeping the space after
      // the separator.
      if (split) {
        int index = text.indexOf(":");
        if (index != -1) {
          entry.setTitle(text.substring(0, index));
          entry.setText(text.substring(index + 1));
        }

      } else if (newLineSplit) {
        int index = text.indexOf("\n");
        if (index != -1) {
          entry.setTitle(text.substring(0, index));
          entry.setText(text.substring(index + 1));
        }

      } else if (commaSplit) {
        int index = text.indexOf(",");
        if (index != -1) {
          entry.setTitle(text.substring(0, index));
          entry.setText(text.substring(index + 1));
        }
      }
    }

    if (title != null) {
      String message = "Extracted title : " + title.toString();
    }
    if (text != null) {
      String message = "Extracted text : " + text.toString();
    }
  }

  //===================================================================================================
  public final NotificationAction[] getActions(Notification notification, String packageName) {
    // Actions collected before a failure are kept: the outer catch ends the loop, but the list
    // still holds what was added before it.
    List<NotificationAction> taskList = new ArrayList<NotificationAction>();

    try {
      // Actions are read through reflection on the declared Notification and Notification$Action
      // fields, so this depends on those field names existing.
      Field actionsField = notification.getClass().getDeclaredField("actions");
      Object[] actions = null;

      if (actionsField != null) {
        actionsField.setAccessible(true);
        actions = (Object[]) actionsField.get(notification);
      }

      if (actions != null) {
        for (int i = 0; i < actions.length; i++) {
          NotificationAction action = new NotificationAction();
          Class<?> c = Class.forName("android.app.Notification$Action");

          // The icon is a resource ID of the posting package, so its bitmap is decoded from that
          // package's resources.
          action.setIconId(c.getDeclaredField("icon").getInt(actions[i]));
          action.setLabel((CharSequence) c.getDeclaredField("title").get(actions[i]));
          action.setIntent((PendingIntent)c.getDeclaredField("actionIntent").get(actions[i]));

          try {
            action.setIcon(BitmapFactory.decodeResource(context.getPackageManager().getResourcesForApplication(packageName), action.getIconId()));
          } catch (PackageManager.NameNotFoundException e) {
            String message = "Error retrieving action icon : " + e.getMessage();
            action.setIcon((Bitmap)null);
          }

          taskList.add(action);
        }
      }
    } catch (Exception e) {
      // not interested if it fails
    }

    // Always returns an array, which is empty when the notification has no actions or the first
    // reflective access fails.
    NotificationAction[] actionsArray = new NotificationAction[taskList.size()];
    taskList.toArray(actionsArray);

    return actionsArray;
  }
}
