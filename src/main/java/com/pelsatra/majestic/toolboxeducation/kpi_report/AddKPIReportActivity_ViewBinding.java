/*
 * Connects the annotated fields of AddKPIReportActivity to the views in its layout and routes
 * clicks on btnSubmit and btnRetry to the activity's onClick. The constructor looks up each id
 * under the given root view, assigns the fields and keeps the two clickable views so unbind can
 * detach their listeners. unbind may run once only; it nulls every bound field and listener
 * reference so the views are no longer held.
 */
package com.pelsatra.majestic.toolboxeducation.kpi_report;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;

public class AddKPIReportActivity_ViewBinding implements Unbinder {
  private AddKPIReportActivity target;

  private View btnSubmitView;

  private View btnRetryView;

  public AddKPIReportActivity_ViewBinding(AddKPIReportActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddKPIReportActivity_ViewBinding(final AddKPIReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtFacilityName = Utils.findRequiredViewAsType(source, R.id.txtFacilityName, "field 'txtFacilityName'", TextView.class);
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs on the next
    // main-loop pass, so a double tap does not start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvKPIReport = Utils.findRequiredViewAsType(source, R.id.rvKPIReport, "field 'rvKPIReport'", RecyclerView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", TextView.class);
    // btnRetry has no field. It is kept only in btnRetryView so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClick'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddKPIReportActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtFacilityName = null;
    target.rlInternet = null;
    target.rlMainView = null;
    target.btnSubmit = null;
    target.rvKPIReport = null;
    target.nestedScroll = null;
    target.txtMonth = null;

    // The listeners are removed because they capture target, which would otherwise stay reachable
    // from the views.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
