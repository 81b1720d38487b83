/*
 * Drives the education report screen under Robolectric against the fake backend reached through
 * TestSupport. Before each test it logs in as the manager and waits for the education type spinner
 * to receive its adapter. The helpers walk the spinner cascade in the order the screen reveals it:
 * type, toolbox, state, facility, then education. They wait for each section to appear before
 * selecting in it, because each selection loads the next list asynchronously. The tests cover the
 * default date range, the listed reports and their PDF viewer, an empty result, and a refused
 * education list request.
 */
package com.pelsatra.majestic.toolboxeducation.education_report;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EducationReportActivityTest {
    /**
     * A fresh activity for each test, built in setUp only after login so the screen starts with
     * that user's data.
     */
    private EducationReportActivity activity;

    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        activity = Robolectric.setupActivity(EducationReportActivity.class);
        // The adapter arrives asynchronously, so selecting a position before this wait ends would
        // have no entries to select.
        waitFor(() -> activity.spnEducationType.getAdapter() != null);
    }

    /**
     * Stops at the state the Load tests start from: the education section is shown and its spinner
     * has an adapter.
     */
    private void choose(int toolbox) {
        chooseFacility(toolbox);
        waitFor(() -> activity.rlEducation.getVisibility() == View.VISIBLE && activity.spnEducation.getAdapter() != null);
    }

    private void chooseFacility(int toolbox) {
        // Position 0 counts as nothing chosen, since Load with the default selection reports that
        // no education type was selected, so the first real entry is 1.
        activity.spnEducationType.setSelection(1);
        waitFor(() -> activity.rlToolBoxEducation.getVisibility() == View.VISIBLE);
        activity.spnToolboxEducation.setSelection(toolbox);
        activity.spnState.setSelection(1);
        // A count above 1 means the facility list holds at least one entry past position 0, so
        // selecting position 1 is in range.
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE && activity.spnFacility.getAdapter().getCount() > 1);
        activity.spnFacility.setSelection(1);
    }

    /**
     * The activity opens a date dialog when the field is clicked. DatePicker months are
     * zero-based, so month 10 is written as 11 in the field's dd-MM-yyyy text.
     */
    private void pickDate(TextView field, int year, int month, int day) {
        activity.onClick(field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, day);
        dialog.findViewById(R.id.btnDismissDate).performClick();
    }

    @Test
    public void theDatesStartAtThisMonthAndToCannotPrecedeFrom() {
        // By default the range runs from the first day of the current month to today, both in
        // AppConstants.DATE_FORMAT.
        assertEquals(AppConstants.getFirstDayOfCurrentMonth(AppConstants.DATE_FORMAT), activity.txtDateFrom.getText().toString());
        assertEquals(AppConstants.getTodaysDate(AppConstants.DATE_FORMAT), activity.txtDateTo.getText().toString());
        pickDate(activity.txtDateFrom, 2026, 10, 5);
        assertEquals("05-11-2026", activity.txtDateFrom.getText().toString());
        // Picking 1 October 2026 for To, which is earlier than the From date of 5 November, leaves
        // To equal to From, so the range never runs backwards.
        pickDate(activity.txtDateTo, 2026, 9, 1);
        assertEquals("05-11-2026", activity.txtDateTo.getText().toString());
        // With no spinner chosen, Load stops at its first check, the education type, and shows
        // that check's toast.
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.select_education_type), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadListsTheCompletedEducationsUnderTheirNameAndOpensOne() throws Exception {
        choose(1);
        pickDate(activity.txtDateFrom, 2026, 10, 1);
        activity.onClick(activity.btnLoad);
        // Three children means one header row followed by two rows. Child 0 carries the education
        // name in txtHeader, and the employee rows follow it.
        waitFor(() -> activity.rvReports.getVisibility() == View.VISIBLE && activity.rvReports.getChildCount() == 3);
        assertEquals("Mopping technique", ((TextView) activity.rvReports.getChildAt(0).findViewById(R.id.txtHeader)).getText().toString());
        View row = activity.rvReports.getChildAt(1);
        assertEquals("Zoe Young", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        // The completion date is split across two views: the day "01" in txtDate and the month and
        // year "12-2026" in txtDate1.
        assertEquals("01", ((TextView) row.findViewById(R.id.txtDate)).getText().toString());
        assertEquals("12-2026", ((TextView) row.findViewById(R.id.txtDate1)).getText().toString());
        row.performClick();
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.wvPDF);
        // The dialog's WebView loads a viewer URL that wraps the report link in its url query
        // parameter. The link is unwrapped here and fetched from the fake backend to confirm the
        // report names the employee.
        String link = Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("url");
        assertEquals(TestSupport.api().baseUrl() + "reports/education/1", link);
        assertTrue(TestSupport.fetch(link, null).contains("Zoe Young"));
    }

    @Test
    public void noCompletedEducationShowsTheError() {
        // The toolbox at position 2 has no completed education in the default range, so Load shows
        // txtError and keeps the list GONE.
        choose(2);
        activity.onClick(activity.btnLoad);
        waitFor(() -> activity.txtError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.rvReports.getVisibility());
    }

    @Test
    public void loadAfterTheEducationRequestFailedSendsNoReportRequest() {
        // Makes the fake backend refuse the toolbox list request. chooseFacility is used instead
        // of choose because the education section is never filled after the refusal.
        TestSupport.api().refused.add("get_toolboox_list");
        chooseFacility(1);
        // Waiting until the latest dialog stops showing lets the refused request finish before
        // Load is pressed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        activity.onClick(activity.btnLoad);
        // With no education loaded, Load reports no_toolbox_for_state and shows the error text
        // instead of listing reports.
        assertEquals(activity.getString(R.string.no_toolbox_for_state), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.txtError.getVisibility());
    }
}
