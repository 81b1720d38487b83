/*
 * Connects KPIReportActivity's annotated fields and click handler to its layout: each view is
 * found by id, cast to its field type and stored on the activity. Three views forward their clicks
 * to the activity's onClick. The one-argument constructor searches the activity's decor view, and
 * unbind reverses every step and may run only once.
 */
package com.pelsatra.majestic.toolboxeducation.kpi_report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;
import com.google.android.material.button.MaterialButton;

/**
 * Keeps the activity and the three click views so unbind can later clear the fields and detach the
 * listeners.
 */
public class KPIReportActivity_ViewBinding implements Unbinder {
  private KPIReportActivity target;

  private View rlMonthClickView;
  private View btnAddReportClickView;
  private View btnRetryClickView;

  public KPIReportActivity_ViewBinding(KPIReportActivity target) {
    // Searches the whole window, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public KPIReportActivity_ViewBinding(KPIReportActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, with the field named in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
    target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
    target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
    target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    target.rvKPIReport = Utils.findRequiredViewAsType(source, R.id.rvKPIReport, "field 'rvKPIReport'", RecyclerView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", TextView.class);
    // rlMonth and btnAddReport are both fields and click sources, so each is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.rlMonth, "field 'rlMonth' and method 'onClick'");
    target.rlMonth = Utils.castView(view, R.id.rlMonth, "field 'rlMonth'", RelativeLayout.class);
    rlMonthClickView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap gives one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddReport, "field 'btnAddReport' and method 'onClick'");
    target.btnAddReport = Utils.castView(view, R.id.btnAddReport, "field 'btnAddReport'", MaterialButton.class);
    btnAddReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btnRetry has no field in the activity; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClick'");
    btnRetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    KPIReportActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.rlState = null;
    target.spnState = null;
    target.rlFacility = null;
    target.spnFacility = null;
    target.rlInternet = null;
    target.rlMainView = null;
    target.rvKPIReport = null;
    target.nestedScroll = null;
    target.txtMonth = null;
    target.rlMonth = null;
    target.btnAddReport = null;

    // Listeners are detached so these views no longer call back into the activity.
    rlMonthClickView.setOnClickListener(null);
    rlMonthClickView = null;
    btnAddReportClickView.setOnClickListener(null);
    btnAddReportClickView = null;
    btnRetryClickView.setOnClickListener(null);
    btnRetryClickView = null;
  }
}
