/*
 * Binds the new education activity's toolbar, a progress bar, five spinners, the layouts around
 * them, the internet and main containers, and its load and retry buttons to fields on that
 * activity. The constructor resolves each view by id under a root view. It routes the two button
 * clicks to the activity's onClick. unbind reverses this once: it nulls the fields, then detaches
 * the button listeners through references kept here.
 */
package com.pelsatra.majestic.toolboxeducation.new_education;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;

public class NewEducationActivity_ViewBinding implements Unbinder {
  private NewEducationActivity target;

  /**
   * The load and retry buttons are also held here because unbind clears the activity's btnLoad and
   * btnRetry fields before it removes the listeners.
   */
  private View loadView;

  private View retryView;

  public NewEducationActivity_ViewBinding(NewEducationActivity target) {
    // The decor view is used as the lookup root, so the activity's content must already be in
    // place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewEducationActivity_ViewBinding(final NewEducationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBarEducationType = Utils.findRequiredViewAsType(source, R.id.progressBarEducationType, "field 'progressBarEducationType'", ProgressBar.class);
    target.spnEducationType = Utils.findRequiredViewAsType(source, R.id.spnEducationType, "field 'spnEducationType'", Spinner.class);
    target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
    target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
    target.spnEducation = Utils.findRequiredViewAsType(source, R.id.spnEducation, "field 'spnEducation'", Spinner.class);
    target.spnToolboxEducation = Utils.findRequiredViewAsType(source, R.id.spnToolboxEducation, "field 'spnToolboxEducation'", Spinner.class);
    target.rlToolBoxEducation = Utils.findRequiredViewAsType(source, R.id.rlToolBoxEducation, "field 'rlToolBoxEducation'", RelativeLayout.class);
    target.rlEducation = Utils.findRequiredViewAsType(source, R.id.rlEducation, "field 'rlEducation'", RelativeLayout.class);
    target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
    // Looked up as a plain View and then cast, so the same object fills the Button field and
    // receives the debounced click listener.
    view = Utils.findRequiredView(source, R.id.btnLoad, "field 'btnLoad' and method 'onClick'");
    target.btnLoad = Utils.castView(view, R.id.btnLoad, "field 'btnLoad'", Button.class);
    loadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    // Retry shares the load button's handler. The activity's onClick receives the clicked view and
    // must tell the two buttons apart from it.
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewEducationActivity target = this.target;
    // The target is taken and nulled up front, so calling unbind a second time throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBarEducationType = null;
    target.spnEducationType = null;
    target.spnState = null;
    target.spnFacility = null;
    target.spnEducation = null;
    target.spnToolboxEducation = null;
    target.rlToolBoxEducation = null;
    target.rlEducation = null;
    target.rlFacility = null;
    target.rlState = null;
    target.btnLoad = null;
    target.rlInternet = null;
    target.rlMainView = null;
    target.btnRetry = null;

    // The listeners are detached through the saved views, because the matching activity fields are
    // already null at this point.
    loadView.setOnClickListener(null);
    loadView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
