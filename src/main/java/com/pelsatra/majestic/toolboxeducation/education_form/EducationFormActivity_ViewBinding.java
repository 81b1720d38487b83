/*
 * Binds the form screen's toolbar, web view and progress bar into fields on the activity, looking
 * each up by id in a given root view. unbind clears those fields and can run only once; a second
 * call throws.
 */
package com.pelsatra.majestic.toolboxeducation.education_form;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;

public class EducationFormActivity_ViewBinding implements Unbinder {
  private EducationFormActivity target;

  @UiThread
  public EducationFormActivity_ViewBinding(EducationFormActivity target) {
    // With no root view given, the activity window's decor view is used, so the lookups search the
    // whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationFormActivity_ViewBinding(EducationFormActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationFormActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
