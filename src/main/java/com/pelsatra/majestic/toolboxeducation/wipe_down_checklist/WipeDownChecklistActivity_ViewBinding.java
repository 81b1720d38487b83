/*
 * Finds every widget the wipe-down checklist screen uses inside a root view and writes each one
 * into the matching field of the activity. It also sends clicks from twelve views to the
 * activity's single onClick method. The one-argument constructor searches the window's decor view,
 * so it must run after the activity has set its content view. The twelve clickable views are also
 * kept in fields of this object, because unbind needs them to remove their listeners. unbind nulls
 * every injected field and listener, and it may run only once per binding.
 */
package com.pelsatra.majestic.toolboxeducation.wipe_down_checklist;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsatra.majestic.toolboxeducation.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class WipeDownChecklistActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. After that it is null, and a second unbind call fails on
   * that null check instead of touching stale views.
   */
  private WipeDownChecklistActivity target;

  /**
   * Each of these View fields keeps a clickable view so unbind can detach its listener. They are
   * all non-null after construction, because the constructor either assigns every one or throws
   * first.
   */
  private View btnSubmitView;

  private View txtDateView;

  private View txtTimeView;

  private View btnTakeSignatureView;

  private View txtTimePublicHallwayView;

  private View txtTimeDiningRoomView;

  private View txtTimeFrontFoyerView;

  private View txtTimeLoungeAreaView;

  private View txtTimeStaffRoomView;

  private View txtTimePublicToiletView;

  private View txtTimeOutdoorSeatingView;

  /**
   * btnRetry is kept only here and is never written into the activity, because the activity has no
   * field for it and gets only its clicks.
   */
  private View btnRetryView;

  /**
   * The decor view is the window's top view, so the lookups cover the whole window, toolbar
   * included. If the layout is not inflated yet, the first required lookup throws.
   */
  public WipeDownChecklistActivity_ViewBinding(WipeDownChecklistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WipeDownChecklistActivity_ViewBinding(final WipeDownChecklistActivity target,
      View source) {
    this.target = target;

    // view is one scratch variable reused for every clickable widget. Each one is found, cast into
    // the activity field, saved in its own field here, and then given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted field name if the id is
    // missing or the view has a different type. So the inflated layout must contain every id
    // below.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
    target.spnState = Utils.findRequiredViewAsType(source, R.id.spnState, "field 'spnState'", Spinner.class);
    target.rlFacility = Utils.findRequiredViewAsType(source, R.id.rlFacility, "field 'rlFacility'", RelativeLayout.class);
    target.spnFacility = Utils.findRequiredViewAsType(source, R.id.spnFacility, "field 'spnFacility'", Spinner.class);
    target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", LinearLayout.class);
    // The description names both the field and the onClick method, so a missing btnSubmit is
    // reported against both. The raw view is fetched first and then cast, because the uncast view
    // is also stored for unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second tap
    // on any of these views is dropped until the first click's re-enable runs. Every listener
    // calls the same target.onClick, which must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtWing = Utils.findRequiredViewAsType(source, R.id.edtWing, "field 'edtWing'", EditText.class);
    // The date and time text views are clickable and are bound the same way as the submit button.
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'txtDate' and method 'onClick'");
    target.txtDate = Utils.castView(view, R.id.txtDate, "field 'txtDate'", TextView.class);
    txtDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTime, "field 'txtTime' and method 'onClick'");
    target.txtTime = Utils.castView(view, R.id.txtTime, "field 'txtTime'", TextView.class);
    txtTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.llFormData = Utils.findRequiredViewAsType(source, R.id.llFormData, "field 'llFormData'", LinearLayout.class);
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
    // The seven per-area time views below follow the same pattern. rvChapel and rvLaundry, further
    // down, have no time view bound here.
    view = Utils.findRequiredView(source, R.id.txtTimePublicHallway, "field 'txtTimePublicHallway' and method 'onClick'");
    target.txtTimePublicHallway = Utils.castView(view, R.id.txtTimePublicHallway, "field 'txtTimePublicHallway'", TextView.class);
    txtTimePublicHallwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTimeDiningRoom, "field 'txtTimeDiningRoom' and method 'onClick'");
    target.txtTimeDiningRoom = Utils.castView(view, R.id.txtTimeDiningRoom, "field 'txtTimeDiningRoom'", TextView.class);
    txtTimeDiningRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTimeFrontFoyer, "field 'txtTimeFrontFoyer' and method 'onClick'");
    target.txtTimeFrontFoyer = Utils.castView(view, R.id.txtTimeFrontFoyer, "field 'txtTimeFrontFoyer'", TextView.class);
    txtTimeFrontFoyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTimeLoungeArea, "field 'txtTimeLoungeArea' and method 'onClick'");
    target.txtTimeLoungeArea = Utils.castView(view, R.id.txtTimeLoungeArea, "field 'txtTimeLoungeArea'", TextView.class);
    txtTimeLoungeAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTimeStaffRoom, "field 'txtTimeStaffRoom' and method 'onClick'");
    target.txtTimeStaffRoom = Utils.castView(view, R.id.txtTimeStaffRoom, "field 'txtTimeStaffRoom'", TextView.class);
    txtTimeStaffRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTimePublicToilet, "field 'txtTimePublicToilet' and method 'onClick'");
    target.txtTimePublicToilet = Utils.castView(view, R.id.txtTimePublicToilet, "field 'txtTimePublicToilet'", TextView.class);
    txtTimePublicToiletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtTimeOutdoorSeating, "field 'txtTimeOutdoorSeating' and method 'onClick'");
    target.txtTimeOutdoorSeating = Utils.castView(view, R.id.txtTimeOutdoorSeating, "field 'txtTimeOutdoorSeating'", TextView.class);
    txtTimeOutdoorSeatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // One RecyclerView per area, found by plain typed lookup with no listener attached. The field
    // rvDinningRoom matches the id R.id.rvDinningRoom exactly as written.
    target.rvPublicHallway = Utils.findRequiredViewAsType(source, R.id.rvPublicHallway, "field 'rvPublicHallway'", RecyclerView.class);
    target.rvDinningRoom = Utils.findRequiredViewAsType(source, R.id.rvDinningRoom, "field 'rvDinningRoom'", RecyclerView.class);
    target.rvFrontFoyer = Utils.findRequiredViewAsType(source, R.id.rvFrontFoyer, "field 'rvFrontFoyer'", RecyclerView.class);
    target.rvLoungeArea = Utils.findRequiredViewAsType(source, R.id.rvLoungeArea, "field 'rvLoungeArea'", RecyclerView.class);
    target.rvStaffRoom = Utils.findRequiredViewAsType(source, R.id.rvStaffRoom, "field 'rvStaffRoom'", RecyclerView.class);
    target.rvPublicToilet = Utils.findRequiredViewAsType(source, R.id.rvPublicToilet, "field 'rvPublicToilet'", RecyclerView.class);
    target.rvOutdoorSeating = Utils.findRequiredViewAsType(source, R.id.rvOutdoorSeating, "field 'rvOutdoorSeating'", RecyclerView.class);
    target.rvChapel = Utils.findRequiredViewAsType(source, R.id.rvChapel, "field 'rvChapel'", RecyclerView.class);
    target.rvLaundry = Utils.findRequiredViewAsType(source, R.id.rvLaundry, "field 'rvLaundry'", RecyclerView.class);
    target.llForNSW = Utils.findRequiredViewAsType(source, R.id.llForNSW, "field 'llForNSW'", LinearLayout.class);
    // The type check uses the library class SearchableSpinner, so the view with this id in the
    // layout must be that widget, or a subclass of it, and not a plain Spinner.
    target.spnEmployeeName = Utils.findRequiredViewAsType(source, R.id.spnEmployeeName, "field 'spnEmployeeName'", SearchableSpinner.class);
    // Only a method is bound here, so the description names just onClick, and the view is not cast
    // to any widget type.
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
  public void unbind() {
    // The target is copied to a local and this.target is cleared before anything else. A repeated
    // unbind therefore throws right away and does not null fields a second time.
    WipeDownChecklistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from keeping views after unbind. Any later code
    // that uses them gets a NullPointerException.
    target.toolbar = null;
    target.rlState = null;
    target.spnState = null;
    target.rlFacility = null;
    target.spnFacility = null;
    target.rlInternet = null;
    target.rlMainView = null;
    target.btnSubmit = null;
    target.edtWing = null;
    target.txtDate = null;
    target.txtTime = null;
    target.llData = null;
    target.llFormData = null;
    target.btnTakeSignature = null;
    target.imgCapturedSignature = null;
    target.txtTimePublicHallway = null;
    target.txtTimeDiningRoom = null;
    target.txtTimeFrontFoyer = null;
    target.txtTimeLoungeArea = null;
    target.txtTimeStaffRoom = null;
    target.txtTimePublicToilet = null;
    target.txtTimeOutdoorSeating = null;
    target.rvPublicHallway = null;
    target.rvDinningRoom = null;
    target.rvFrontFoyer = null;
    target.rvLoungeArea = null;
    target.rvStaffRoom = null;
    target.rvPublicToilet = null;
    target.rvOutdoorSeating = null;
    target.rvChapel = null;
    target.rvLaundry = null;
    target.llForNSW = null;
    target.spnEmployeeName = null;

    // Each listener is removed before its field is cleared, so a pending click can no longer reach
    // the activity through onClick.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    txtDateView.setOnClickListener(null);
    txtDateView = null;
    txtTimeView.setOnClickListener(null);
    txtTimeView = null;
    btnTakeSignatureView.setOnClickListener(null);
    btnTakeSignatureView = null;
    txtTimePublicHallwayView.setOnClickListener(null);
    txtTimePublicHallwayView = null;
    txtTimeDiningRoomView.setOnClickListener(null);
    txtTimeDiningRoomView = null;
    txtTimeFrontFoyerView.setOnClickListener(null);
    txtTimeFrontFoyerView = null;
    txtTimeLoungeAreaView.setOnClickListener(null);
    txtTimeLoungeAreaView = null;
    txtTimeStaffRoomView.setOnClickListener(null);
    txtTimeStaffRoomView = null;
    txtTimePublicToiletView.setOnClickListener(null);
    txtTimePublicToiletView = null;
    txtTimeOutdoorSeatingView.setOnClickListener(null);
    txtTimeOutdoorSeatingView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
