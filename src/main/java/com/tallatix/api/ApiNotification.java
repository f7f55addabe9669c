/*
 * Holds an entry received through the broadcast interface, adding an icon id, package name and
 * action string to the inherited title and text, and reports itself as an API entry. isSameAs
 * treats two notifications as duplicates when title, text, action, icon and package all match.
 */
package com.tallatix.api;

import com.tallatix.model.Entry;

public final class ApiNotification extends Entry {
  private int icon;
  private String packageName;
  private String action;

  public final void setIcon(int icon) {
    this.icon = icon;
  }

  public final void setAction(String action) {
    this.action = action;
  }

  @Override
  public final boolean isApi() {
    return true;
  }

  /**
   * Calls equals on this object's title and text, so both must be non-null, as must other. A null
   * action or package matches only another null, never an empty string; for example, action null
   * against "" returns false.
   */
  public final boolean isSameAs(ApiNotification other) {
    if (this.getTitle().equals(other.getTitle()) && this.getText().equals(other.getText())) {
      if ((action == null && other.action == null)
          || (action != null && other.action != null
              && ((action.equals("") && other.action.equals("")) || action.equals(other.action)))) {
        if (icon == other.icon) {
          if ((packageName == null && other.packageName == null)
              || (packageName != null && other.packageName != null
                  && ((packageName.equals("") && other.packageName.equals(""))
                      || packageName.equals(other.packageName))))
            return true;
        }
      }
    }
    return false;
  }

  public final String getAction() {
    return action;
  }

  public final void setPackageName(String packageName) {
    this.packageName = packageName;
  }


  public final int getIcon() {
    return icon;
  }

  public final String getPackageName() {
    return packageName;
  }
}
