/*
 * Connects the competency form activity to its layout. It stores twenty views in the activity's
 * fields and routes clicks from five of them to the activity's single onClick method. The
 * constructor resolves every view by id under one root view. For each clickable view it keeps a
 * private reference, so unbind can detach that listener after the activity's fields are already
 * nulled. unbind may run only once, after construction.
 */
package com.pelsatra.majestic.toolboxeducation.new_education;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class CompetencyFormActivity_ViewBinding implements Unbinder {
  private CompetencyFormActivity target;

  /**
   * These five fields hold the clickable views separately from the activity's fields, because
   * unbind clears the activity side first and still needs these views to remove their listeners.
   */
  private View btnSubmitView;

  private View llWatchNowView;

  private View llWatchNow1View;

  private View btnTakeSignatureView;

  private View llPDFView;

  public CompetencyFormActivity_ViewBinding(CompetencyFormActivity target) {
    // The window's decor view is the search root, so this constructor only works after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public CompetencyFormActivity_ViewBinding(final CompetencyFormActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCompetency = Utils.findRequiredViewAsType(source, R.id.rvCompetency, "field 'rvCompetency'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txtError, "field 'txtError'", TextView.class);
    // The clickable views are looked up untyped first, then cast with castView. This keeps the
    // same View object both for the typed activity field and for attaching the listener; the
    // description text names both the field and the method when the lookup fails.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread clears its
    // shared flag, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same target.onClick with the clicked view. One handler
        // therefore serves the submit, watch, signature and PDF views, and it must tell them apart
        // from the view it receives.
        target.onClick(p0);
      }
    });
    target.txtIntro = Utils.findRequiredViewAsType(source, R.id.txtIntro, "field 'txtIntro'", TextView.class);
    target.txtIntroTitle = Utils.findRequiredViewAsType(source, R.id.txtIntroTitle, "field 'txtIntroTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llWatchNow, "field 'llWatchNow' and method 'onClick'");
    target.llWatchNow = Utils.castView(view, R.id.llWatchNow, "field 'llWatchNow'", LinearLayout.class);
    llWatchNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWatchNow1, "field 'llWatchNow1' and method 'onClick'");
    target.llWatchNow1 = Utils.castView(view, R.id.llWatchNow1, "field 'llWatchNow1'", LinearLayout.class);
    llWatchNow1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These plain lookups only store references and attach no listener, so unbind does not need to
    // keep anything extra for them.
    target.llCompetent = Utils.findRequiredViewAsType(source, R.id.llCompetent, "field 'llCompetent'", LinearLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rlComment, "field 'rlComment'", RelativeLayout.class);
    target.rlEmployeeName = Utils.findRequiredViewAsType(source, R.id.rlEmployeeName, "field 'rlEmployeeName'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTakeSignature, "field 'btnTakeSignature' and method 'onClick'");
    target.btnTakeSignature = Utils.castView(view, R.id.btnTakeSignature, "field 'btnTakeSignature'", Button.class);
    btnTakeSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgCapturedSignature = Utils.findRequiredViewAsType(source, R.id.imgCapturedSignature, "field 'imgCapturedSignature'", ImageView.class);
    target.spnEmployeeName = Utils.findRequiredViewAsType(source, R.id.spnEmployeeName, "field 'spnEmployeeName'", SearchableSpinner.class);
    target.llTopViews = Utils.findRequiredViewAsType(source, R.id.llTopViews, "field 'llTopViews'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llPDF, "field 'llPDF' and method 'onClick'");
    target.llPDF = Utils.castView(view, R.id.llPDF, "field 'llPDF'", LinearLayout.class);
    llPDFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgStaffCompetent = Utils.findRequiredViewAsType(source, R.id.rgStaffCompetent, "field 'rgStaffCompetent'", RadioGroup.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
  }

  @Override
  public void unbind() {
    CompetencyFormActivity target = this.target;
    // Reading target into a local and nulling the field before clearing anything means a second
    // call throws instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCompetency = null;
    target.progressBar = null;
    target.txtError = null;
    target.btnSubmit = null;
    target.txtIntro = null;
    target.txtIntroTitle = null;
    target.llWatchNow = null;
    target.llWatchNow1 = null;
    target.llCompetent = null;
    target.rlComment = null;
    target.rlEmployeeName = null;
    target.btnTakeSignature = null;
    target.imgCapturedSignature = null;
    target.spnEmployeeName = null;
    target.llTopViews = null;
    target.llBottom = null;
    target.llPDF = null;
    target.rgStaffCompetent = null;
    target.edtComment = null;

    // Listeners are removed through the saved views, because the matching activity fields were
    // nulled just above. Each saved view is then dropped so the binding no longer holds the view
    // tree.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llWatchNowView.setOnClickListener(null);
    llWatchNowView = null;
    llWatchNow1View.setOnClickListener(null);
    llWatchNow1View = null;
    btnTakeSignatureView.setOnClickListener(null);
    btnTakeSignatureView = null;
    llPDFView.setOnClickListener(null);
    llPDFView = null;
  }
}
