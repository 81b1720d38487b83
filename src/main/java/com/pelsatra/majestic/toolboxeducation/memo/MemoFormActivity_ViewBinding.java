/*
 * Binds the memo form activity's toolbar, web view and progress bar to fields on that activity,
 * and later clears them. The constructor looks up each view by id under a root view. unbind nulls
 * the fields, may run only once, and must come after construction.
 */
package com.pelsatra.majestic.toolboxeducation.memo;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;

public class MemoFormActivity_ViewBinding implements Unbinder {
  private MemoFormActivity target;

  public MemoFormActivity_ViewBinding(MemoFormActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MemoFormActivity_ViewBinding(MemoFormActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MemoFormActivity target = this.target;
    // A second unbind finds target already null and throws, which stops double teardown from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
