/*
 * Binds MemoActivity's layout views into its fields and routes clicks on the Retry and Load
 * buttons to its onClick method, which switches on the view id. The constructor must run against a
 * view tree that already holds every bound id. unbind later clears the fields and detaches both
 * click listeners, and a null target marks the bindings as cleared.
 */
package com.pelsatra.majestic.toolboxeducation.memo;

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

public class MemoActivity_ViewBinding implements Unbinder {

    private MemoActivity target;

    private View btnRetryView;
    private View btnLoadView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public MemoActivity_ViewBinding(MemoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemoActivity_ViewBinding(final MemoActivity target, View source) {
        this.target = target;

        // Required lookups throw, naming the field, when the id is absent or the view has another
        // type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
        target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
        target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
        // Kept so that unbind can detach the listener later.
        btnRetryView = view;
        // The debouncing listener drops a click that follows another too closely, so a rapid
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.spnMemo = Utils.findRequiredViewAsType(source, R.id.spnMemo, "field 'spnMemo'", Spinner.class);
        target.rlMemo = Utils.findRequiredViewAsType(source, R.id.rlMemo, "field 'rlMemo'", RelativeLayout.class);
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
        MemoActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rlInternet = null;
        target.rlMainView = null;
        target.btnRetry = null;
        target.spnMemo = null;
        target.rlMemo = null;
        target.rlState = null;
        target.spnState = null;
        target.rlFacility = null;
        target.spnFacility = null;
        target.btnLoad = null;

        // Removing the listeners drops their captured reference to the activity.
        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
        btnLoadView.setOnClickListener(null);
        btnLoadView = null;
    }
}
