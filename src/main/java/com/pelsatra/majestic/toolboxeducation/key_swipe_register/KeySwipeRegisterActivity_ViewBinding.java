/*
 * Binds KeySwipeRegisterActivity's view fields to the views found by id and routes clicks on four
 * buttons to the activity's onClick. The constructor looks up every view at once, so each id must
 * exist in the layout or construction fails. unbind nulls the activity's fields and detaches the
 * click listeners, and it may run only once. The click views are kept in fields of their own so
 * that unbind can still reach them after the activity's fields are cleared.
 */
package com.pelsatra.majestic.toolboxeducation.key_swipe_register;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class KeySwipeRegisterActivity_ViewBinding implements Unbinder {
    private KeySwipeRegisterActivity target;

    /**
     * Kept only so unbind can remove the click listeners; btnRetryView has no matching activity
     * field.
     */
    private View btnLoadDetailView;
    private View btnSubmitView;
    private View fabAddView;
    private View btnRetryView;

    @UiThread
    public KeySwipeRegisterActivity_ViewBinding(KeySwipeRegisterActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KeySwipeRegisterActivity_ViewBinding(final KeySwipeRegisterActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is of another type; the quoted text names the
        // field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
        target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
        target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
        target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
        // A view bound to both a field and a method is fetched once as a View, cast for the field,
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.btnLoadDetail, "field 'btnLoadDetail' and method 'onClick'");
        target.btnLoadDetail = Utils.castView(view, R.id.btnLoadDetail, "field 'btnLoadDetail'", Button.class);
        btnLoadDetailView = view;
        // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the first
        // one is handled, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
        target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvKeySwipe = Utils.findRequiredViewAsType(source, R.id.rvKeySwipe, "field 'rvKeySwipe'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onClick'");
        target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        fabAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Retry has no activity field, only a listener. All four listeners call the same onClick
        // with the clicked view.
        view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClick'");
        btnRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before the fields are cleared makes a second unbind throw rather than run
        // again.
        KeySwipeRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rlState = null;
        target.spnState = null;
        target.rlFacility = null;
        target.spnFacility = null;
        target.btnLoadDetail = null;
        target.rlInternet = null;
        target.rlMainView = null;
        target.btnSubmit = null;
        target.rvKeySwipe = null;
        target.fabAdd = null;

        // The listeners are detached so the views no longer hold references back to the activity
        // through them.
        btnLoadDetailView.setOnClickListener(null);
        btnLoadDetailView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        fabAddView.setOnClickListener(null);
        fabAddView = null;
        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
    }
}
