/*
 * Exercises the employment contract screen and its cascade of state, facility, employee, position
 * and employment type spinners. It checks the hourly rate shown for the chosen combination and the
 * thirteen extras handed to the form screen. That screen's WebView loads the contract form from
 * the fake backend and posts back to it. Further tests cover recovery after starting offline and
 * the pay guide menu item. chooseUpToType selects in the cascade in order, waiting for each row to
 * appear because each selection loads the next list before revealing it.
 */
package com.pelsatra.majestic.toolboxeducation.employment_contract;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmploymentContractActivityTest {
    private EmploymentContractActivity activity;

    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
        activity = Robolectric.setupActivity(EmploymentContractActivity.class);
    }

    /**
     * Each row stays hidden until the row above it has a selection, so the waits keep the order.
     * The argument is the employment type position, and the helper returns once the hourly rate
     * row is visible.
     */
    private void chooseUpToType(int type) {
        activity.spnState.setSelection(1);
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE);
        activity.spnFacility.setSelection(1);
        waitFor(() -> activity.rlEmployeeName.getVisibility() == View.VISIBLE);
        activity.spnEmployeeName.setSelection(1);
        waitFor(() -> activity.rlPosition.getVisibility() == View.VISIBLE);
        activity.spnPosition.setSelection(1);
        waitFor(() -> activity.rlEmploymentType.getVisibility() == View.VISIBLE);
        activity.spnEmploymentType.setSelection(type);
        waitFor(() -> activity.rlHourlyRate.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theRateOfTheChosenEmployeePositionAndTypeIsShown() {
        // Load pressed before any selection reports the first missing value, the state.
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast());
        chooseUpToType(1);
        // Position 0 of the employee spinner holds the prompt string, so position 1, selected by
        // the helper, is the first real employee.
        assertEquals(activity.getString(R.string.please_select_employee1), activity.spnEmployeeName.getItemAtPosition(0).toString());
        assertEquals("Adam Brown", activity.spnEmployeeName.getSelectedItem().toString());
        assertEquals("Cleaner", activity.spnPosition.getSelectedItem().toString());
        // For employment type 1 the classification row stays hidden. Type 3 in the next test
        // carries the class name "Level 1".
        assertEquals(View.GONE, activity.rlClassification.getVisibility());
        assertEquals("25.50", activity.txtHourlyRate.getText().toString());
        assertEquals(View.VISIBLE, activity.btnLoad.getVisibility());

        // Type position 2 gives a rate of "0", and with that rate Load is hidden. The wait is
        // needed because the rate reloads asynchronously after the selection.
        activity.spnEmploymentType.setSelection(2);
        waitFor(() -> "0".equals(activity.txtHourlyRate.getText().toString()));
        assertEquals(View.GONE, activity.btnLoad.getVisibility());
    }

    @Test
    public void loadOpensTheContractFormPageWithTheChosenValues() throws Exception {
        // Type 3 has a classification, so the extras carry class name "Level 1" and rate "31.90".
        chooseUpToType(3);
        activity.onClick(activity.btnLoad);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmploymentContractFormActivity.class.getName(), next.getComponent().getClassName());
        // Exactly 13 extras are expected, so adding or dropping one on the started intent fails
        // here.
        assertEquals(13, next.getExtras().size());
        assertEquals("Adam Brown", next.getStringExtra(AppConstants.INTENT_EMPLOYEE));
        assertEquals("Level 1", next.getStringExtra(AppConstants.INTENT_CLASS_NAME));
        assertEquals("31.90", next.getStringExtra(AppConstants.INTENT_HOURLY_RATE));

        // The form activity is built from the very intent the contract screen started, so it
        // receives those extras.
        EmploymentContractFormActivity form = Robolectric.buildActivity(EmploymentContractFormActivity.class, next).setup().get();
        WebView webView = form.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The form page comes from the backend's forms/employment_contract path with the chosen
        // values in its query string. Fetching it shows the rate "31.90".
        assertTrue(url, url.startsWith(TestSupport.api().baseUrl() + "forms/employment_contract?"));
        assertTrue(TestSupport.fetch(url, null).contains("31.90"));
        // Robolectric's WebView does not render pages, so onPageFinished is called by hand. The
        // form must then hide its progress bar.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
        // Posting a body through fetch stores it under "employment_contract" in the fake backend's
        // formPosts, where the "Signed" entry is then found.
        TestSupport.fetch(url, "contract_id=2&entry=Signed");
        assertTrue(TestSupport.api().formPosts.get("employment_contract").toString().contains("Signed"));
    }

    @Test
    public void retryAfterOpeningOfflineLoadsTheStates() {
        // The activity is created while offline, and the connection returns before Retry is
        // pressed. Retry must then load the four state entries and show the main view.
        TestSupport.setOnline(false);
        EmploymentContractActivity offline = Robolectric.setupActivity(EmploymentContractActivity.class);
        TestSupport.setOnline(true);
        offline.onClick(offline.btnRetry);
        assertEquals(4, offline.spnState.getAdapter().getCount());
        assertEquals(View.VISIBLE, offline.rlMainView.getVisibility());
    }

    @Test
    public void thePayGuideOpensInTheViewer() {
        // The menu handler is called directly with a RoboMenuItem. The dialog's WebView loads the
        // Google Docs embedded viewer around the pay guide file URL.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_view_pay_guide));
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.wvPDF);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://docs.google.com/gview?embedded=true&url=https://files.example/PAY_GUIDE/"));
    }
}
