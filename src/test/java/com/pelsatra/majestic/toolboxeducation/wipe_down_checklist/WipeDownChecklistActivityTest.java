/*
 * Fills the wipe-down checklist: a state and facility reveal the form, and state 1 also shows an
 * employee spinner. choose waits for the facility row and for the latest dialog to close before
 * picking facility 1; pickTime opens a time dialog from a view and confirms it. The submit test
 * first submits without a signature to hit the please_fill_data check, then signs, submits again
 * and reads the stored record from the test API's data.
 */
package com.pelsatra.majestic.toolboxeducation.wipe_down_checklist;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WipeDownChecklistActivityTest {
    /**
     * Recreated in setUp after logging in, so every test starts from an empty form.
     */
    private WipeDownChecklistActivity activity;

    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        activity = Robolectric.setupActivity(WipeDownChecklistActivity.class);
    }

    private void choose(int state) {
        activity.spnState.setSelection(state);
        // Also waiting for the latest dialog to close keeps the facility pick from happening while
        // the screen's dialog is up.
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        activity.spnFacility.setSelection(1);
        waitFor(() -> activity.llData.getVisibility() == View.VISIBLE);
    }

    private void pickTime(View view, int hour, int minute) {
        activity.onClick(view);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime takes a 24-hour hour, so 14, 30 is later stored as 02:30 PM.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void nswShowsItsEmployeesAndAFacilityShowsTheForm() {
        // State 2 shows the form but hides the NSW block; state 1 then shows the block with its
        // employees.
        choose(2);
        assertEquals(View.GONE, activity.llForNSW.getVisibility());
        assertEquals(View.VISIBLE, activity.llFormData.getVisibility());
        choose(1);
        // Employee names load separately, so their adapter is awaited before position 1 is read.
        waitFor(() -> activity.spnEmployeeName.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.llForNSW.getVisibility());
        assertEquals("Zoe Young", activity.spnEmployeeName.getItemAtPosition(1).toString());
    }

    @Test
    public void aFilledChecklistIsSubmittedAndTheFormCleared() {
        choose(1);
        activity.edtWing.setText("East");
        activity.onClick(activity.txtDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, 11, 2);
        // The dialog's own dismiss button closes the date picker after updateDate has set its
        // value.
        picker.findViewById(R.id.btnDismissDate).performClick();
        pickTime(activity.txtTime, 9, 5);
        pickTime(activity.txtTimeLoungeArea, 14, 30);
        // 9:05 shows in 12-hour form with a zero-padded hour.
        assertEquals("09:05 AM", activity.txtTime.getText().toString());
        waitFor(() -> activity.rvLoungeArea.getChildCount() == 3);
        ViewGroup toggle = activity.rvLoungeArea.getChildAt(1).findViewById(R.id.toggleSwitch);
        // Clicking the first child of row 1's toggle makes that row's value 1 while row 0 stays 0,
        // as the stored lounge_area asserts.
        toggle.getChildAt(0).performClick();
        activity.onClick(activity.btnSubmit);
        // Everything but the signature is filled, and submit is refused.
        assertEquals(activity.getString(R.string.please_fill_data), ShadowToast.getTextOfLatestToast());

        activity.onClick(activity.btnTakeSignature);
        Dialog pad = ShadowDialog.getLatestDialog();
        View signaturePad = pad.findViewById(R.id.signaturePad);
        // Touches need a laid-out pad, so a non-zero width is awaited first.
        waitFor(() -> signaturePad.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Down, move and up draw one stroke from (10,10) to (90,50) over 60 ms.
        signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 90, 50, 0));
        signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 90, 50, 0));
        pad.findViewById(R.id.btnSave).performClick();
        assertEquals(View.VISIBLE, activity.imgCapturedSignature.getVisibility());

        // wipe_downs may not exist yet; the new record lands at index before.
        int before = TestSupport.api().data.has("wipe_downs") ? TestSupport.api().data.getAsJsonArray("wipe_downs").size() : 0;
        activity.onClick(activity.btnSubmit);
        // An emptied wing field shows that the submit finished and the form was cleared.
        waitFor(() -> activity.edtWing.getText().length() == 0);
        assertEquals(activity.getString(R.string.saved_success, activity.getString(R.string.wipe_down_checklist)), ShadowToast.getTextOfLatestToast());
        JsonObject stored = TestSupport.api().data.getAsJsonArray("wipe_downs").get(before).getAsJsonObject();
        assertEquals("East", stored.get("wing").getAsString());
        assertEquals("02:30 PM", stored.get("lounge_area_time").getAsString());
        assertEquals("1", stored.getAsJsonArray("lounge_area").get(1).getAsJsonObject().get("value").getAsString());
        assertEquals("0", stored.getAsJsonArray("lounge_area").get(0).getAsJsonObject().get("value").getAsString());
        assertTrue(activity.txtTime.getText().length() == 0);
    }
}
