/*
 * Binds SelfAssessmentActivity's @BindView fields and @OnClick method to the views of its layout,
 * in the class that ButterKnife.bind looks up for that activity. Each field is found by id under a
 * root view and cast to its type, and the two buttons get debouncing listeners that forward to
 * target.onClick. unbind reverses this by nulling the fields, removing the listeners and clearing
 * the target, and can be called only once.
 */
package com.pelsatra.majestic.toolboxeducation.self_assessment;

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

public class SelfAssessmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SelfAssessmentActivity target;

  /**
   * The button views are kept here so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View btnRetryView;

  private View btnLoadView;

  public SelfAssessmentActivity_ViewBinding(SelfAssessmentActivity target) {
    // For an activity the root is the window's decor view, so any view set by setContentView can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public SelfAssessmentActivity_ViewBinding(final SelfAssessmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    // The view is looked up and cast in separate steps because the same view also needs the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a fast double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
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
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelfAssessmentActivity target = this.target;
    // A second unbind throws here, because the target was already cleared.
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

    // Removing the listeners releases the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnLoadView.setOnClickListener(null);
    btnLoadView = null;
  }
}
