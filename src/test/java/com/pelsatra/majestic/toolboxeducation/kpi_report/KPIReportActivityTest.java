/*
 * Robolectric tests of the monthly KPI report screens. On the list screen, a state and facility
 * choice followed by a month from the picker dialog lists that month's reports, and a listed
 * report opens in a web viewer. A month with no report offers an add button, which starts
 * AddKPIReportActivity carrying the facility and month text. That form loads three result rows,
 * checks the entries and saves, and the test then reopens the same month to read the saved values
 * in the report page. One test covers opening the add form offline and loading it on retry.
 */
package com.pelsatra.majestic.toolboxeducation.kpi_report;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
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

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class KPIReportActivityTest {
    private KPIReportActivity activity;

    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        // The list activity is rebuilt after login for every test, so earlier state on it never
        // carries over.
        activity = Robolectric.setupActivity(KPIReportActivity.class);
    }

    /**
     * Always picks the state at position 1. It waits for the facility adapter before choosing,
     * then waits until the spinner reports the requested position.
     */
    private void chooseFacility(int facility) {
        activity.spnState.setSelection(1);
        waitFor(() -> activity.spnFacility.getAdapter() != null);
        activity.spnFacility.setSelection(facility);
        waitFor(() -> activity.spnFacility.getSelectedItemPosition() == facility);
    }

    /** Picks a month in the month picker and waits for the reply to that month's query. */
    private void pickMonth(int month, int year) {
        // The dialog's content view holds the month NumberPicker at child 0 and the year picker at
        // child 1; the year is set before the month.
        activity.onClick(activity.rlMonth);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup pickers = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) pickers.getChildAt(1)).setValue(year);
        ((NumberPicker) pickers.getChildAt(0)).setValue(month);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void aMonthListsTheFacilitysReportsAndARowOpensItsViewer() {
        // Opening the month picker before any state is chosen only shows the please_select_state
        // toast.
        activity.onClick(activity.rlMonth);
        assertEquals(activity.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast());
        chooseFacility(1);
        pickMonth(0, 2026);
        // Picker month 0 is shown as "01", so the picker value is zero-based and the label is
        // one-based with two digits.
        assertEquals("01-2026", activity.txtMonth.getText().toString());
        waitFor(() -> activity.rvKPIReport.getVisibility() == View.VISIBLE && activity.rvKPIReport.getChildCount() == 1);
        // The add button stays hidden because this month already has a report.
        assertEquals(View.GONE, activity.btnAddReport.getVisibility());
        activity.rvKPIReport.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = dialog.findViewById(R.id.wvPDF);
        // The report's own URL is percent-encoded with Uri.encode and passed as the url parameter
        // of the Google Docs embedded viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(TestSupport.api().baseUrl() + "reports/kpi/1"),
                shadowOf(webView).getLastLoadedUrl());
        dialog.findViewById(R.id.btnClose).performClick();
        assertTrue(!dialog.isShowing());
        // A refused request for another month takes the earlier month's reports off the screen.
        TestSupport.api().refused.add("get_kpi_report");
        pickMonth(1, 2026);
        waitFor(() -> activity.rvKPIReport.getVisibility() == View.GONE);
    }

    @Test
    public void anAddedReportOpenedOfflineLoadsItsFieldsOnRetry() {
        // FacilityBean.Result is an inner class, so it needs an outer FacilityBean instance. It
        // travels as a Serializable extra, as getSerializableExtra shows below.
        FacilityBean.Result facility = new FacilityBean().new Result();
        facility.setFacility_id("2");
        facility.setFacility_name("Wattle Grove");
        // Built while offline, the add form shows rlInternet instead of its rows; btnRetry after
        // going online loads the three rows and the submit button.
        TestSupport.setOnline(false);
        AddKPIReportActivity add = Robolectric.buildActivity(AddKPIReportActivity.class, new Intent()
                .putExtra(AppConstants.INTENT_FACILITY, facility).putExtra(AppConstants.INTENT_MONTH_YEAR, "12-2026")).setup().get();
        assertEquals(View.VISIBLE, add.rlInternet.getVisibility());
        TestSupport.setOnline(true);
        add.onClick(add.findViewById(R.id.btnRetry));
        waitFor(() -> add.btnSubmit.getVisibility() == View.VISIBLE && add.rvKPIReport.getChildCount() == 3);
    }

    @Test
    public void aMonthWithoutReportOffersToAddOneAndTheAddedReportIsListed() throws Exception {
        chooseFacility(2);
        // Calendar.MONTH is zero-based like the picker value, so the current month is picked.
        // Facility position 2 is expected to have no report for it, which brings up btnAddReport.
        int month = Calendar.getInstance().get(Calendar.MONTH), year = Calendar.getInstance().get(Calendar.YEAR);
        pickMonth(month, year);
        waitFor(() -> activity.btnAddReport.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnAddReport);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("Wattle Grove", ((FacilityBean.Result) next.getSerializableExtra(AppConstants.INTENT_FACILITY)).getFacility_name());
        // The month extra is the list screen's own month label text.
        assertEquals(activity.txtMonth.getText().toString(), next.getStringExtra(AppConstants.INTENT_MONTH_YEAR));

        AddKPIReportActivity add = Robolectric.buildActivity(AddKPIReportActivity.class, next).setup().get();
        waitFor(() -> add.btnSubmit.getVisibility() == View.VISIBLE && add.rvKPIReport.getChildCount() == 3);
        assertEquals("Wattle Grove", add.txtFacilityName.getText().toString());
        add.onClick(add.btnSubmit);
        // Submitting with the result fields empty only shows add_kpi_validation_msg.
        assertEquals(add.getString(R.string.add_kpi_validation_msg), ShadowToast.getTextOfLatestToast());
        // 150 exceeds 100, so the first full submit is refused with result_greater_than_100.
        // Replacing it with 60 lets the form save and finish.
        String[] results = {"90", "150", "75"};
        for (int i = 0; i < 3; i++) {
            ((EditText) add.rvKPIReport.getChildAt(i).findViewById(R.id.edtResult)).setText(results[i]);
        }
        add.onClick(add.btnSubmit);
        assertTrue(ShadowToast.showedToast(add.getString(R.string.result_greater_than_100)));
        ((EditText) add.rvKPIReport.getChildAt(1).findViewById(R.id.edtResult)).setText("60");
        add.onClick(add.btnSubmit);
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.saved_success, add.getString(R.string.kpi_report)), ShadowToast.getTextOfLatestToast());

        // Choosing the facility and month again on the list screen makes it query again, so the
        // newly saved report is listed.
        chooseFacility(2);
        pickMonth(month, year);
        waitFor(() -> activity.rvKPIReport.getVisibility() == View.VISIBLE && activity.rvKPIReport.getChildCount() == 1);
        activity.rvKPIReport.getChildAt(0).performClick();
        String viewer = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wvPDF)).getLastLoadedUrl();
        // The viewer link's url parameter is the report page itself. Its contents must show the
        // second and third results, 60% and 75%.
        String page = TestSupport.fetch(Uri.parse(viewer).getQueryParameter("url"), null);
        assertTrue(page, page.contains("60%") && page.contains("75%"));
    }
}
