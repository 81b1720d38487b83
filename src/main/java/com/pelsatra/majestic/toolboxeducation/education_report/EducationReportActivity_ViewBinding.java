/*
 * Binds the report screen's views into fields on the activity: spinners, layouts, progress bars,
 * date labels, buttons and the report list. The two date labels and the load and retry buttons
 * each also get a click listener that forwards to the activity's onClick. The activity must
 * therefore tell these four sources apart by view id. unbind nulls every field and detaches the
 * four listeners, and may run only once.
 */
package com.pelsatra.majestic.toolboxeducation.education_report;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;

public class EducationReportActivity_ViewBinding implements Unbinder {
  private EducationReportActivity target;

  /**
   * These four views are kept only so unbind can remove the click listeners that were attached to
   * them.
   */
  private View loadButtonView;

  private View dateToView;

  private View dateFromView;

  private View retryButtonView;

  @UiThread
  public EducationReportActivity_ViewBinding(EducationReportActivity target) {
    // Passing the decor view as the root lets every id below be found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationReportActivity_ViewBinding(final EducationReportActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent from the layout or the view has a different
    // type, so the layout must contain every id bound here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBarEducationType = Utils.findRequiredViewAsType(source, R.id.progressBarEducationType, "field 'progressBarEducationType'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.spnEducationType = Utils.findRequiredViewAsType(source, R.id.spnEducationType, "field 'spnEducationType'", Spinner.class);
    target.spnToolboxEducation = Utils.findRequiredViewAsType(source, R.id.spnToolboxEducation, "field 'spnToolboxEducation'", Spinner.class);
    target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
    target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
    target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
    View view;
    // Views that also get a click listener are found and cast in two steps, because the uncast
    // view is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.btnLoad, "field 'btnLoad' and method 'onClick'");
    target.btnLoad = Utils.castView(view, R.id.btnLoad, "field 'btnLoad'", Button.class);
    loadButtonView = view;
    // The debouncing listener ignores a rapid repeat click that arrives before the earlier one has
    // finished, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date labels are clickable TextViews, and their clicks reach the same onClick as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.txtDateTo, "field 'txtDateTo' and method 'onClick'");
    target.txtDateTo = Utils.castView(view, R.id.txtDateTo, "field 'txtDateTo'", TextView.class);
    dateToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDateFrom, "field 'txtDateFrom' and method 'onClick'");
    target.txtDateFrom = Utils.castView(view, R.id.txtDateFrom, "field 'txtDateFrom'", TextView.class);
    dateFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    // The retry button, bound alongside the internet-error layout, also forwards to onClick.
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlEducation = Utils.findRequiredViewAsType(source, R.id.rlEducation, "field 'rlEducation'", RelativeLayout.class);
    target.rlToolBoxEducation = Utils.findRequiredViewAsType(source, R.id.rlToolBoxEducation, "field 'rlToolBoxEducation'", RelativeLayout.class);
    target.spnEducation = Utils.findRequiredViewAsType(source, R.id.spnEducation, "field 'spnEducation'", Spinner.class);
    target.rvReports = Utils.findRequiredViewAsType(source, R.id.rvReports, "field 'rvReports'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationReportActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBarEducationType = null;
    target.progressBar = null;
    target.spnEducationType = null;
    target.spnToolboxEducation = null;
    target.spnState = null;
    target.spnFacility = null;
    target.rlFacility = null;
    target.rlState = null;
    target.btnLoad = null;
    target.txtDateTo = null;
    target.txtDateFrom = null;
    target.txtError = null;
    target.rlInternet = null;
    target.rlMainView = null;
    target.btnRetry = null;
    target.rlEducation = null;
    target.rlToolBoxEducation = null;
    target.spnEducation = null;
    target.rvReports = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    loadButtonView.setOnClickListener(null);
    loadButtonView = null;
    dateToView.setOnClickListener(null);
    dateToView = null;
    dateFromView.setOnClickListener(null);
    dateFromView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
