/*
 * Stores a row checkbox's checked state as the pref_spec_enabled flag of that row's package. It
 * then has the adapter rebind, so the status text and tint follow the new flag.
 */
package com.tallatix;

import android.view.View;
import android.widget.CheckBox;

import com.tallatix.model.TextPair;

final class EnableCheckListener
  implements View.OnClickListener
{
  private final TextPair app;
  private final CheckBox checkBox;
  final MonitoredAppAdapter adapter;

  EnableCheckListener(MonitoredAppAdapter monitoredappadapter, CheckBox checkbox, TextPair textpair)
  {
    adapter = monitoredappadapter;
    checkBox = checkbox;
    app = textpair;
  }

  @Override
  public final void onClick(View view) {
    if (checkBox.isChecked())
      PreferenceUtils.putSourceBoolean(adapter.context, app.getSecond(), "pref_spec_enabled", true);
    else {
      PreferenceUtils.putSourceBoolean(adapter.context, app.getSecond(), "pref_spec_enabled", false);
    }

    adapter.notifyDataSetChanged();
  }
}
