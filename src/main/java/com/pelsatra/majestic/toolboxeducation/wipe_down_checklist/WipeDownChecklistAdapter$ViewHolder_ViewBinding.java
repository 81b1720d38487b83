/*
 * Finds the name text and the toggle switch inside a checklist row view and stores them in the row
 * holder, then clears them on unbind. A missing id or a wrong widget type makes the constructor
 * throw, and a second unbind throws IllegalStateException.
 */
package com.pelsatra.majestic.toolboxeducation.wipe_down_checklist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;

public class WipeDownChecklistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WipeDownChecklistAdapter.ViewHolder target;

  public WipeDownChecklistAdapter$ViewHolder_ViewBinding(WipeDownChecklistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.toggleSwitch = Utils.findRequiredViewAsType(source, R.id.toggleSwitch, "field 'toggleSwitch'", ToggleSwitch.class);
  }

  @Override
  public void unbind() {
    WipeDownChecklistAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.toggleSwitch = null;
  }
}
