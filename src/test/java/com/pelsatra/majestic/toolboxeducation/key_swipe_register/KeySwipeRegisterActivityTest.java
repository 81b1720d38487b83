/*
 * Robolectric tests of the key swipe register screen, where a logged-in manager picks a state and
 * then a facility and works on the listed rows: saved rows, new rows that are filled, checked and
 * submitted, and rows deleted after confirmation. Most tests reach the list through open(), which
 * makes the state choice, waits for the facility row to appear, makes the facility choice and then
 * waits for the add button and for the latest dialog to close. One test instead enters through
 * another app's hand-off values, kept in static AppConstants fields that are shared by every test
 * in the run.
 */
package com.pelsatra.majestic.toolboxeducation.key_swipe_register;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeySwipeRegisterActivityTest {
    private KeySwipeRegisterActivity activity;

    @Before
    public void setUp() {
        // Runs before each test, so every activity built afterwards sees a manager session.
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
    }

    /**
     * The order matters: the facility row only becomes visible after the state selection is
     * handled. The last wait keeps callers from acting while the screen's latest dialog is still
     * showing.
     */
    private void open(int state, int facility) {
        activity = Robolectric.setupActivity(KeySwipeRegisterActivity.class);
        activity.spnState.setSelection(state);
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE);
        activity.spnFacility.setSelection(facility);
        waitFor(() -> activity.fabAdd.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the attached child view at that index, so the index counts views laid out in the
     * RecyclerView and not adapter positions.
     */
    private View row(int index) {
        return activity.rvKeySwipe.getChildAt(index);
    }

    @Test
    public void anotherAppsFacilityIsPreselectedAndItsRowsListed() {
        // The hand-off values are static and must be set before the activity is built with
        // INTENT_FROM_APP "FacilityManagement". After use the screen clears the facility id, as
        // the first assertion below expects.
        AppConstants.stateIdFromFacilityManagement = "1";
        AppConstants.facilityIdFromFacilityManagement = "2";
        activity = Robolectric.buildActivity(KeySwipeRegisterActivity.class,
                new Intent().putExtra(AppConstants.INTENT_FROM_APP, "FacilityManagement")).setup().get();
        // The handed-off facility is expected to list one saved row, staffed by Zoe Young.
        waitFor(() -> activity.rvKeySwipe.getVisibility() == View.VISIBLE && activity.rvKeySwipe.getChildCount() == 1);
        assertEquals("", AppConstants.facilityIdFromFacilityManagement);
        assertEquals("Wattle Grove", activity.spnFacility.getSelectedItem().toString());
        assertEquals("Zoe Young", ((TextView) row(0).findViewById(R.id.txtStaffName)).getText().toString());
    }

    @Test
    public void savedRowsOpenNoPickerAndLeaveWithTheirFacility() {
        // State position 1 with facility position 2 starts with one saved row; the add button then
        // appends a second row at index 1.
        open(1, 2);
        waitFor(() -> activity.rvKeySwipe.getChildCount() == 1);
        activity.onClick(activity.fabAdd);
        waitFor(() -> activity.rvKeySwipe.getChildCount() == 2);
        // The new row's holder is rebound with the saved row at adapter position 0. Clicking its
        // staff name must then open no dialog, so the latest dialog stays the same object.
        RecyclerView.ViewHolder holder = activity.rvKeySwipe.getChildViewHolder(row(1));
        ((KeySwipeDataAdapter) activity.rvKeySwipe.getAdapter()).onBindViewHolder(holder, 0);
        Dialog before = ShadowDialog.getLatestDialog();
        holder.itemView.findViewById(R.id.txtStaffName).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Moving the facility back to position 0 hides both the row list and the submit button.
        activity.spnFacility.setSelection(0);
        waitFor(() -> activity.rvKeySwipe.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.btnSubmit.getVisibility());
    }

    @Test
    public void aNewRowIsFilledAndSubmittedAndADeletedRowHidesTheList() {
        // Facility position 1 has no rows yet, so submitting right away only shows the
        // dont_have_key_data toast.
        open(1, 1);
        activity.onClick(activity.btnSubmit);
        assertEquals(activity.getString(R.string.dont_have_key_data), ShadowToast.getTextOfLatestToast());
        activity.onClick(activity.fabAdd);
        waitFor(() -> activity.rvKeySwipe.getChildCount() == 1);
        ((EditText) row(0).findViewById(R.id.edtNoOfKeys)).setText("1");
        ((EditText) row(0).findViewById(R.id.edtRegNo)).setText("SW-3");
        ((EditText) row(0).findViewById(R.id.edtIssuingPerson)).setText("Mary Major");
        ((EditText) row(0).findViewById(R.id.edtComment)).setText("Key box");
        // DatePicker months are zero-based, so updateDate(2026, 11, 1) means 1 December 2026,
        // which the row later shows as "01-12-2026".
        row(0).findViewById(R.id.txtDate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, 11, 1);
        picker.findViewById(R.id.btnDismissDate).performClick();
        // Every field except the staff name is filled here, and submit is still refused with
        // please_fill_data.
        activity.onClick(activity.btnSubmit);
        assertEquals(activity.getString(R.string.please_fill_data), ShadowToast.getTextOfLatestToast());

        // The staff picker dialog filters as text is typed: "xyz" matches nobody and shows
        // txtStaffError, while "lena" leaves exactly one result.
        row(0).findViewById(R.id.txtStaffName).performClick();
        Dialog staff = ShadowDialog.getLatestDialog();
        RecyclerView rvStaff = staff.findViewById(R.id.rvStaff);
        ((EditText) staff.findViewById(R.id.edtSearch)).setText("xyz");
        waitFor(() -> staff.findViewById(R.id.txtStaffError).getVisibility() == View.VISIBLE);
        ((EditText) staff.findViewById(R.id.edtSearch)).setText("lena");
        waitFor(() -> rvStaff.getVisibility() == View.VISIBLE && rvStaff.getChildCount() == 1);
        // Clicking the single match writes "Lena Ng" into the row's staff name.
        rvStaff.getChildAt(0).performClick();
        waitFor(() -> "Lena Ng".equals(((TextView) row(0).findViewById(R.id.txtStaffName)).getText().toString()));
        assertEquals("01-12-2026", ((TextView) row(0).findViewById(R.id.txtDate)).getText().toString());

        // A successful submit is recognised by three things: the confirm toast, the list still
        // holding one row, and edtNoOfKeys reporting input type 0 (InputType.TYPE_NULL), so the
        // saved row no longer accepts typing.
        activity.onClick(activity.btnSubmit);
        waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.confirm_form_submit)) && activity.rvKeySwipe.getChildCount() == 1
                && ((EditText) row(0).findViewById(R.id.edtNoOfKeys)).getInputType() == 0);
        assertEquals("Lena Ng", ((TextView) row(0).findViewById(R.id.txtStaffName)).getText().toString());

        // Delete asks first. Confirming with the positive button removes the only row, which hides
        // both the list and the submit button and shows the delete toast.
        row(0).findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.rvKeySwipe.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.confirm_toast_msg_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.btnSubmit.getVisibility());
    }
}
