/*
 * Connects EquipmentFormActivity's view fields to views in its layout and routes the add, submit
 * and retry buttons to its onClick. The one-argument constructor uses the window's decor view as
 * the search root. The two-argument constructor looks up each id under source and fails with an
 * error naming the field when a required view is missing or has the wrong type. It keeps the three
 * button views so unbind can detach their listeners, and unbind clears every field that was set
 * and may run only once per binding.
 */
package com.pelsatra.majestic.toolboxeducation.equipment_form;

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

public class EquipmentFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  private EquipmentFormActivity target;

  private View btnAddView;

  private View btnSubmitView;

  private View btnRetryView;

  @UiThread
  public EquipmentFormActivity_ViewBinding(EquipmentFormActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentFormActivity_ViewBinding(final EquipmentFormActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception message if the id is absent or the view is
    // not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spnEquipmentSelection = Utils.findRequiredViewAsType(source, R.id.spnEquipmentSelection, "field 'spnEquipmentSelection'", Spinner.class);
    target.rlEquipmentManual = Utils.findRequiredViewAsType(source, R.id.rlEquipmentManual, "field 'rlEquipmentManual'", RelativeLayout.class);
    target.spnEquipmentManual = Utils.findRequiredViewAsType(source, R.id.spnEquipmentManual, "field 'spnEquipmentManual'", Spinner.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
    target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
    target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
    target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
    // Looked up once as a plain View, so the same object becomes the field, receives the listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // The debouncing listener stops a rapid double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share target.onClick, which has to tell them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvEquipments = Utils.findRequiredViewAsType(source, R.id.rvEquipments, "field 'rvEquipments'", RecyclerView.class);
    // btnRetry has no field on the activity, so only its click is wired and the view is kept only
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClick'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentFormActivity target = this.target;
    // A second call throws here instead of running the clearing steps again on a target that is no
    // longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spnEquipmentSelection = null;
    target.rlEquipmentManual = null;
    target.spnEquipmentManual = null;
    target.rlState = null;
    target.spnState = null;
    target.rlFacility = null;
    target.spnFacility = null;
    target.btnAdd = null;
    target.rlInternet = null;
    target.rlMainView = null;
    target.btnSubmit = null;
    target.rvEquipments = null;

    // The anonymous listeners capture target, so removing them stops the buttons from holding on
    // to the activity after unbind.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
