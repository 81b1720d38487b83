/*
 * Tests the immunisation register. One test loads a facility's saved rows as read-only. The other
 * builds a new row through the staff and vaccination type search dialogs, a date picker and a
 * photo picked through ACTION_GET_CONTENT, then submits and deletes it. open selects a state and
 * facility, then waits until the add button shows and the latest dialog has closed. row and text
 * read laid-out children by index, and pick drives the search dialog that a row's picker cell
 * opens.
 */
package com.pelsatra.majestic.toolboxeducation.immunisation_register;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImmunisationRegisterActivityTest {
    private ImmunisationRegisterActivity activity;

    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        activity = Robolectric.setupActivity(ImmunisationRegisterActivity.class);
    }

    /**
     * Both arguments are spinner positions, where 0 is the unselected entry.
     */
    private void open(int state, int facility) {
        activity.spnState.setSelection(state);
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE);
        activity.spnFacility.setSelection(facility);
        // The check on the latest dialog lets loading settle before rows are read or added.
        waitFor(() -> activity.fabAdd.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
    }

    private View row(int index) {
        return activity.rvImmunisation.getChildAt(index);
    }

    private String text(int index, int id) {
        return ((TextView) row(index).findViewById(id)).getText().toString();
    }

    /** Picks the only match of the query in the search dialog the view opens. */
    private void pick(int rowIndex, int view, String query) {
        row(rowIndex).findViewById(view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvStaff);
        ((EditText) dialog.findViewById(R.id.edtSearch)).setText(query);
        // Waiting for exactly one child lets the search filtering finish, so the click lands on
        // the only match. A query matching several entries would never satisfy this wait.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void aFacilitysSavedRowsAreListedReadOnly() {
        open(1, 2);
        waitFor(() -> activity.rvImmunisation.getChildCount() == 1);
        assertEquals("Adam Brown", text(0, R.id.txtStaffName));
        assertEquals("Influenza", text(0, R.id.txtVaccinationType));
        // An input type of 0 is InputType.TYPE_NULL, so a saved row's comment cannot be edited.
        assertEquals(0, ((EditText) row(0).findViewById(R.id.edtComment)).getInputType());
        assertEquals(View.VISIBLE, activity.btnSubmit.getVisibility());
        // A saved row shown in a holder that held a new row opens no dialog.
        activity.fabAdd.performClick();
        waitFor(() -> activity.rvImmunisation.getChildCount() == 2);
        // The holder showing the new row, child 1, is rebound to saved position 0. Clicking its
        // staff name must then open nothing, shown by the latest dialog being the same instance.
        RecyclerView.ViewHolder holder = activity.rvImmunisation.getChildViewHolder(row(1));
        ((ImmunisationRegisterAdapter) activity.rvImmunisation.getAdapter()).onBindViewHolder(holder, 0);
        Dialog before = ShadowDialog.getLatestDialog();
        holder.itemView.findViewById(R.id.txtStaffName).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewRowIsFilledWithPickersAndAPhotoThenSubmitted() throws Exception {
        activity.fabAdd.performClick();
        // Add pressed before a state is chosen is refused with the please_select_state toast.
        assertEquals(activity.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast());
        open(1, 1);
        activity.fabAdd.performClick();
        waitFor(() -> activity.rvImmunisation.getChildCount() == 1 && activity.btnSubmit.getVisibility() == View.VISIBLE);
        // Submitting a blank new row is refused with please_fill_data.
        activity.btnSubmit.performClick();
        assertEquals(activity.getString(R.string.please_fill_data), ShadowToast.getTextOfLatestToast());

        row(0).findViewById(R.id.txtStaffName).performClick();
        Dialog staff = ShadowDialog.getLatestDialog();
        ((EditText) staff.findViewById(R.id.edtSearch)).setText("nobody");
        waitFor(() -> staff.findViewById(R.id.txtStaffError).getVisibility() == View.VISIBLE);
        staff.dismiss();
        pick(0, R.id.txtStaffName, "zoe");
        pick(0, R.id.txtVaccinationType, "oth");
        // The "oth" type, shown later as "Other", reveals a free-text vaccination type field.
        // Submit stays refused until that field has text.
        waitFor(() -> row(0).findViewById(R.id.rledtVaccinationType).getVisibility() == View.VISIBLE);
        row(0).findViewById(R.id.txtDate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, 9, 7);
        picker.findViewById(R.id.btnDismissDate).performClick();
        waitFor(() -> "07-10-2026".equals(text(0, R.id.txtDate)));
        activity.btnSubmit.performClick();
        assertEquals(activity.getString(R.string.please_fill_data), ShadowToast.getTextOfLatestToast());
        ((EditText) row(0).findViewById(R.id.edtVaccinationType)).setText("Tetanus");

        // A small temporary .png file, so the picked Uri points at a file that exists.
        File photo = File.createTempFile("evidence", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        row(0).findViewById(R.id.llPickImage).performClick();
        // The image pick goes out through startActivityForResult with ACTION_GET_CONTENT.
        // receiveResult returns the file Uri as the picked content, which makes the view image
        // control appear.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> row(0).findViewById(R.id.llViewImage).getVisibility() == View.VISIBLE);
        row(0).findViewById(R.id.llViewImage).performClick();
        Dialog image = ShadowDialog.getLatestDialog();
        // Viewing opens a dialog whose content view holds an ImageView.
        assertTrue(image.isShowing() && ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        image.dismiss();

        activity.btnSubmit.performClick();
        // A successful submit shows confirm_form_submit and reloads a single row that is now
        // read-only, as its comment input type of 0 shows, with the chosen values.
        waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.confirm_form_submit)) && activity.rvImmunisation.getChildCount() == 1
                && ((EditText) row(0).findViewById(R.id.edtComment)).getInputType() == 0);
        assertEquals("Zoe Young", text(0, R.id.txtStaffName));
        assertEquals("Other", text(0, R.id.txtVaccinationType));
        assertEquals("Tetanus", ((EditText) row(0).findViewById(R.id.edtVaccinationType)).getText().toString());

        // Deleting after confirmation leaves no rows, so both the list and Submit become GONE.
        row(0).findViewById(R.id.imgDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.rvImmunisation.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.btnSubmit.getVisibility());
    }
}
