/*
 * Connects RATSelfAssessmentActivity's nine @BindView fields to views in its layout and sends taps
 * on Retry and Load to the activity's onClick, which switches on the view id. Each lookup requires
 * the view to exist with the declared type, otherwise the constructor throws. The two button views
 * are also kept here so unbind can remove their listeners after nulling every field; a second
 * unbind throws.
 */
package com.pelsatra.majestic.toolboxeducation.rat_self_assessment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;

public class RATSelfAssessmentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the binding as already released.
   */
  private RATSelfAssessmentActivity target;

  private View btnRetryView;
  private View btnLoadView;

  public RATSelfAssessmentActivity_ViewBinding(RATSelfAssessmentActivity target) {
    // Uses the decor view as the root, so setContentView must have run first, as it does in the
    // activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public RATSelfAssessmentActivity_ViewBinding(final RATSelfAssessmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    // Fetched as a plain View so the same reference is cast into btnRetry and also receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so the activity's switch on view.getId() can choose between the
        // Retry and Load branches.
        target.onClick(p0);
      }
    });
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
  }

  @Override
  public void unbind() {
    RATSelfAssessmentActivity target = this.target;
    // Calling unbind twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlInternet = null;
    target.rlMainView = null;
    target.btnRetry = null;
    target.rlState = null;
    target.spnState = null;
    target.rlFacility = null;
    target.spnFacility = null;
    target.btnLoad = null;

    // Removing the listeners breaks the references from the button views to the anonymous
    // listeners, which hold the activity.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnLoadView.setOnClickListener(null);
    btnLoadView = null;
  }
}
