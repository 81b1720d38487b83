/*
 * Tests the equipment screen in the two modes picked in its first spinner. Position 1 manages a
 * facility's maintenance list (add, edit, delete, submit, reload), and position 2 opens equipment
 * manuals in a PDF viewer. loadFacility walks mode, state and facility in order, each step waiting
 * for the next section to appear. A separate test binds both list adapters directly to check that
 * a reused row holder clears a field the next item lacks. What submit sent is checked by reading
 * the fake backend's stored data.
 */
package com.pelsatra.majestic.toolboxeducation.equipment_form;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitEquipmentBean;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EquipmentFormActivityTest {
    private EquipmentFormActivity activity;

    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        activity = Robolectric.setupActivity(EquipmentFormActivity.class);
    }

    /**
     * The final wait confirms the facility selection took effect; the list load follows from it,
     * and callers then wait for rows.
     */
    private void loadFacility(int facility) {
        activity.spnEquipmentSelection.setSelection(1);
        waitFor(() -> activity.rlState.getVisibility() == View.VISIBLE);
        activity.spnState.setSelection(1);
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE && activity.spnFacility.getAdapter().getCount() > 1);
        activity.spnFacility.setSelection(facility);
        waitFor(() -> activity.spnFacility.getSelectedItemPosition() == facility);
    }

    /**
     * The row index is the child's on-screen position, so it is valid only while that row is laid
     * out.
     */
    private String rowText(int row, int id) {
        return ((TextView) activity.rvEquipments.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void equipmentIsAddedEditedDeletedAndSubmitted() {
        activity.spnEquipmentSelection.setSelection(1);
        waitFor(() -> activity.rlState.getVisibility() == View.VISIBLE);
        // Add pressed before a state is chosen is refused with the please_select_state toast.
        activity.onClick(activity.btnAdd);
        assertEquals(activity.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast());
        loadFacility(2);
        // Facility 2 starts with one saved row, Floor scrubber, tagged 01-12-2026, and with a row
        // present Submit is shown.
        waitFor(() -> activity.rvEquipments.getChildCount() == 1);
        assertEquals("Floor scrubber", rowText(0, R.id.txtEquipment));
        assertEquals("01-12-2026", rowText(0, R.id.txtTagDate));
        assertEquals(View.VISIBLE, activity.btnSubmit.getVisibility());

        activity.onClick(activity.btnAdd);
        Dialog form = ShadowDialog.getLatestDialog();
        // Submitting the empty form sets an error on the equipment field first; the later checks
        // are reached only once it has text.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.enter_equipment), ((EditText) form.findViewById(R.id.edtEquipment)).getError().toString());
        ((EditText) form.findViewById(R.id.edtEquipment)).setText("Vacuum");
        ((EditText) form.findViewById(R.id.edtSerialNo)).setText("V-9");
        // The tag date field opens the shared date dialog. Month 10 is zero-based, so the row
        // later shows "03-11-2026".
        form.findViewById(R.id.edtTestTagDate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, 10, 3);
        picker.findViewById(R.id.btnDismissDate).performClick();
        ((EditText) form.findViewById(R.id.edtTestTagNo)).setText("T-1");
        form.findViewById(R.id.btnSubmit).performClick();
        // With the text fields filled, the dialog next checks the condition spinners, starting
        // with wheels intact. All four are moved off position 0 before the retry.
        assertEquals(activity.getString(R.string.select_wheels_intact), ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.spnWheels, R.id.spnMachine, R.id.spnElectrical, R.id.spnParts}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        form.findViewById(R.id.btnSubmit).performClick();
        // A valid form adds the new row below the saved one, as child 1.
        waitFor(() -> activity.rvEquipments.getChildCount() == 2);
        assertEquals("03-11-2026", rowText(1, R.id.txtTagDate));

        // Clicking a row reopens the form for editing, with its button labelled update. Saving
        // changes that row in place, as the serial number "V-10" shows.
        activity.rvEquipments.getChildAt(1).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update), ((Button) edit.findViewById(R.id.btnSubmit)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtSerialNo)).setText("V-10");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "V-10".equals(rowText(1, R.id.txtSerialNo)));

        activity.rvEquipments.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion goes through the confirm dialog's positive button. The wait ends once child 0
        // no longer holds a txtEquipment view, meaning the row at that position no longer shows
        // with the equipment layout.
        waitFor(() -> activity.rvEquipments.getChildAt(0).findViewById(R.id.txtEquipment) == null);

        activity.onClick(activity.btnSubmit);
        // After submit the button is hidden and the success toast names equipment maintenance.
        waitFor(() -> activity.btnSubmit.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.saved_success, activity.getString(R.string.equipment_maintenance)), ShadowToast.getTextOfLatestToast());
        // The stored Vacuum row carries today's date in dash format as report_date, which is not
        // its tag date.
        String today = SharedObjects.getTodaysDate(AppConstants.DateFormats.DATE_FORMAT_DASH);
        for (JsonElement row : TestSupport.api().data.getAsJsonArray("equipment")) {
            if (row.getAsJsonObject().get("equipment").getAsString().equals("Vacuum")) {
                assertEquals(today, row.getAsJsonObject().get("report_date").getAsString());
            }
        }

        // Reloading the facility shows only Vacuum with serial V-10, so both the deletion and the
        // edit were saved.
        loadFacility(2);
        waitFor(() -> activity.rvEquipments.getChildCount() == 1);
        assertEquals("Vacuum", rowText(0, R.id.txtEquipment));
        assertEquals("V-10", rowText(0, R.id.txtSerialNo));
    }

    @Test
    public void aReusedRowShowsNothingOfAnEmptyField() {
        SubmitEquipmentBean bean = new SubmitEquipmentBean();
        // AddEquipment is an inner class, so each instance is created through a
        // SubmitEquipmentBean. The partial item has no serial number set.
        SubmitEquipmentBean.AddEquipment full = bean.new AddEquipment(), partial = bean.new AddEquipment();
        full.setEquipment("Vacuum");
        full.setSerialNo("V-9");
        full.setIsDeleted("0");
        partial.setEquipment("Mop");
        partial.setIsDeleted("0");
        ArrayList<SubmitEquipmentBean.AddEquipment> list = new ArrayList<>(Arrays.asList(full, partial));
        AddedEquipmentAdapter1 shown = new AddedEquipmentAdapter1(list, activity);
        // The FrameLayout only serves as the parent for inflating the holders.
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder holder = shown.onCreateViewHolder(parent, 1);
        shown.onBindViewHolder(holder, 0);
        // Binding the full item and then the partial one into the same holder checks that the
        // serial text is cleared and does not keep "V-9".
        shown.onBindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.txtSerialNo)).getText().toString());
        // The second adapter gets the same check, created with view type 0 where the first used 1.
        AddedEquipmentAdapter other = new AddedEquipmentAdapter(list, activity);
        AddedEquipmentAdapter.ViewHolder otherHolder = other.onCreateViewHolder(parent, 0);
        other.onBindViewHolder(otherHolder, 0);
        other.onBindViewHolder(otherHolder, 1);
        assertEquals("", ((TextView) otherHolder.itemView.findViewById(R.id.txtSerialNo)).getText().toString());
    }

    @Test
    public void aManualAndItsQuickGuideOpenInTheViewer() {
        // Mode 2 reveals the manual spinner. Choosing a manual fills arrSubEquipmentManual and
        // relabels Add as load_equipment_manual.
        activity.spnEquipmentSelection.setSelection(2);
        waitFor(() -> activity.rlEquipmentManual.getVisibility() == View.VISIBLE);
        activity.spnEquipmentManual.setSelection(1);
        waitFor(() -> activity.btnAdd.getVisibility() == View.VISIBLE && !activity.arrSubEquipmentManual.isEmpty());
        assertEquals(activity.getString(R.string.load_equipment_manual), activity.btnAdd.getText().toString());
        activity.onClick(activity.btnAdd);
        Dialog manual = ShadowDialog.getLatestDialog();
        String base = TestSupport.api().baseUrl();
        assertEquals(base + "pages/manuals/floor-scrubber.pdf", viewed(manual));
        // The manual dialog shows the full PDF, and its quick guide button opens a second viewer
        // dialog for the quick version.
        manual.findViewById(R.id.btnQuickGuide).performClick();
        assertEquals(base + "pages/manuals/floor-scrubber-quick.pdf", viewed(ShadowDialog.getLatestDialog()));
    }

    /**
     * Asserts that the WebView uses the Google Docs embedded viewer, and returns the wrapped url
     * parameter as decoded by Uri.
     */
    private static String viewed(Dialog dialog) {
        String url = shadowOf((WebView) dialog.findViewById(R.id.wvPDF)).getLastLoadedUrl();
        assertTrue(url.startsWith("https://docs.google.com/gview?embedded=true&url="));
        return Uri.parse(url).getQueryParameter("url");
    }
}
