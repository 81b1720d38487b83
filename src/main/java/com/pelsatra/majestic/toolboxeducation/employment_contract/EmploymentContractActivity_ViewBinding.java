/*
 * Binds an employment-contract activity's layout views and button click handlers to that
 * activity's fields, then releases them on request. A constructor looks up each view by id in a
 * root view and writes it into the matching field of the activity, failing fast when a view is
 * missing or has the wrong type. The retry and load buttons both forward clicks to the activity's
 * single onClick method. The unbind method clears every field and detaches both listeners, and can
 * run only once per binding.
 */
package com.pelsatra.majestic.toolboxeducation.employment_contract;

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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class EmploymentContractActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; unbind uses null here to mean the bindings are
     * already cleared.
     */
    private EmploymentContractActivity target;

    /**
     * Kept separately from the activity's field so unbind can still reach the button to remove its
     * listener.
     */
    private View viewBtnRetry;

    private View viewBtnLoad;

    /**
     * Searches the whole window by using the decor view as the root for every lookup.
     */
    public EmploymentContractActivity_ViewBinding(EmploymentContractActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EmploymentContractActivity_ViewBinding(final EmploymentContractActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view with this id exists or it is not a Toolbar; the quoted text names the
        // field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
        target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
        // Looked up as a plain View first so the same instance can be both cast into the field and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
        target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", Button.class);
        viewBtnRetry = view;
        // Drops repeated clicks that arrive in quick succession; since both buttons call the same
        // onClick, the activity must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The employee list alone uses the searchable spinner type, so a plain Spinner in the
        // layout here fails the type check.
        target.spnEmployeeName = Utils.findRequiredViewAsType(source, R.id.spnEmployeeName, "field 'spnEmployeeName'", SearchableSpinner.class);
        target.rlEmployeeName = Utils.findRequiredViewAsType(source, R.id.rlEmployeeName, "field 'rlEmployeeName'", RelativeLayout.class);
        target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
        target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rlPosition, "field 'rlPosition'", RelativeLayout.class);
        target.rlEmploymentType = Utils.findRequiredViewAsType(source, R.id.rlEmploymentType, "field 'rlEmploymentType'", RelativeLayout.class);
        target.rlClassification = Utils.findRequiredViewAsType(source, R.id.rlClassification, "field 'rlClassification'", RelativeLayout.class);
        target.rlHourlyRate = Utils.findRequiredViewAsType(source, R.id.rlHourlyRate, "field 'rlHourlyRate'", RelativeLayout.class);
        target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
        target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
        target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
        target.spnPosition = Utils.findRequiredViewAsType(source, R.id.spnPosition, "field 'spnPosition'", Spinner.class);
        target.spnEmploymentType = Utils.findRequiredViewAsType(source, R.id.spnEmploymentType, "field 'spnEmploymentType'", Spinner.class);
        target.spnClassification = Utils.findRequiredViewAsType(source, R.id.spnClassification, "field 'spnClassification'", Spinner.class);
        // Follows the same lookup, cast and listener steps as the retry button.
        view = Utils.findRequiredView(source, R.id.btnLoad, "field 'btnLoad' and method 'onClick'");
        target.btnLoad = Utils.castView(view, R.id.btnLoad, "field 'btnLoad'", Button.class);
        viewBtnLoad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txtHourlyRate = Utils.findRequiredViewAsType(source, R.id.txtHourlyRate, "field 'txtHourlyRate'", TextView.class);
    }

    @Override
    public void unbind() {
        EmploymentContractActivity target = this.target;
        // A second unbind call lands here and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rlInternet = null;
        target.rlMainView = null;
        target.btnRetry = null;
        target.spnEmployeeName = null;
        target.rlEmployeeName = null;
        target.rlState = null;
        target.rlPosition = null;
        target.rlEmploymentType = null;
        target.rlClassification = null;
        target.rlHourlyRate = null;
        target.spnState = null;
        target.rlFacility = null;
        target.spnFacility = null;
        target.spnPosition = null;
        target.spnEmploymentType = null;
        target.spnClassification = null;
        target.btnLoad = null;
        target.txtHourlyRate = null;

        // Detaches listeners because each anonymous listener holds the activity and would keep it
        // reachable through the buttons.
        viewBtnRetry.setOnClickListener(null);
        viewBtnRetry = null;
        viewBtnLoad.setOnClickListener(null);
        viewBtnLoad = null;
    }
}
