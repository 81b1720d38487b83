/*
 * Connects the activity's views and click handlers. The two-argument constructor looks up each id
 * in the given root view, checks its type and stores it into the matching activity field. It also
 * attaches debounced listeners to the retry and load buttons, both forwarding to onClick. unbind
 * nulls those fields and detaches both listeners, and it may run only once.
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

public class NewSurveyActivityOrg_ViewBinding implements Unbinder {
  private NewSurveyActivityOrg target;

  private View btnRetryView;

  private View btnLoadView;

  public NewSurveyActivityOrg_ViewBinding(NewSurveyActivityOrg target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public NewSurveyActivityOrg_ViewBinding(final NewSurveyActivityOrg target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type. The string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    // The debouncing listener drops repeat clicks in quick succession, so a double tap on load
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.spnSurveyType = Utils.findRequiredViewAsType(source, R.id.spnSurveyType, "field 'spnSurveyType'", Spinner.class);
    target.rlSurveyType = Utils.findRequiredViewAsType(source, R.id.rlSurveyType, "field 'rlSurveyType'", RelativeLayout.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
    target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
    target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
    target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
    target.spnType = Utils.findRequiredViewAsType(source, R.id.spnType, "field 'spnType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnLoad, "field 'btnLoad' and method 'onClick'");
    target.btnLoad = Utils.castView(view, R.id.btnLoad, "field 'btnLoad'", Button.class);
    btnLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtSQTitle = Utils.findRequiredViewAsType(source, R.id.txtSQTitle, "field 'txtSQTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSurveyActivityOrg target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails here.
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
    target.spnType = null;
    target.btnLoad = null;
    target.txtSQTitle = null;

    // Detaching the listeners stops the buttons from keeping a reference to the activity.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnLoadView.setOnClickListener(null);
    btnLoadView = null;
  }
}
