/*
 * Connects NewSurveyActivity's view fields to views found by id under a root view, and sends taps
 * on the Retry and Load buttons to the activity's onClick. The constructor fills every field at
 * once. A missing view or one of the wrong type makes the lookup throw, so the layout must contain
 * all twelve ids. unbind reverses the work: it nulls the fields and removes both click listeners,
 * and it may run only once.
 */
package com.pelsatra.majestic.toolboxeducation.new_survey;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;

public class NewSurveyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects a second call.
   */
  private NewSurveyActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view. The target's btnRetry
   * field is nulled first.
   */
  private View btnRetryView;
  private View btnLoadView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or every required lookup fails.
   */
  public NewSurveyActivity_ViewBinding(NewSurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewSurveyActivity_ViewBinding(final NewSurveyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    // Fetched as a plain View so the same reference is cast into the field and also receives the
    // listener. The description string appears in the exception if the id is not found.
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick with the tapped view, so the target has to tell them
        // apart by view id.
        target.onClick(p0);
      }
    });
    target.spnSurveyType = Utils.findRequiredViewAsType(source, R.id.spnSurveyType, "field 'spnSurveyType'", Spinner.class);
    target.rlSurveyType = Utils.findRequiredViewAsType(source, R.id.rlSurveyType, "field 'rlSurveyType'", RelativeLayout.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
    target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
    target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
    target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnLoad, "field 'btnLoad' and method 'onClick'");
    target.btnLoad = Utils.castView(view, R.id.btnLoad, "field 'btnLoad'", Button.class);
    btnLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSQTitle = Utils.findRequiredViewAsType(source, R.id.txtSQTitle, "field 'txtSQTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSurveyActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlInternet = null;
    target.rlMainView = null;
    target.btnRetry = null;
    target.spnSurveyType = null;
    target.rlSurveyType = null;
    target.rlState = null;
    target.spnState = null;
    target.rlFacility = null;
    target.spnFacility = null;
    target.btnLoad = null;
    target.txtSQTitle = null;

    // Removing the listeners drops the views' references to the anonymous listeners, and through
    // them to the activity captured as target.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnLoadView.setOnClickListener(null);
    btnLoadView = null;
  }
}
