/*
 * Exercises the self-assessment and RAT self-assessment pickers: a state spinner, then a facility
 * spinner, then a load button that opens a form activity showing a web page. The tests check the
 * toast or alert the load button gives before a valid choice, how a refused, pending or offline
 * facility change clears the choice, and that the opened form names the facility and accepts a
 * post. setUp logs in before every test; the RAT screen's views are found by id, not through
 * fields.
 */
package com.pelsatra.majestic.toolboxeducation.self_assessment;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.TestSupport;
import com.pelsatra.majestic.toolboxeducation.rat_self_assessment.RATSelfAssessmentActivity;
import com.pelsatra.majestic.toolboxeducation.rat_self_assessment.RATSelfAssessmentFormActivity;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelfAssessmentActivityTest {
    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
    }

    @Test
    public void loadShowsOnlyOnceAFacilityIsChosenAndChecksTheState() {
        SelfAssessmentActivity activity = Robolectric.setupActivity(SelfAssessmentActivity.class);
        // Position 0 of the state list is the please-select prompt, so a fresh screen has no state
        // chosen.
        assertEquals(activity.getString(R.string.please_select_state), activity.spnState.getItemAtPosition(0).toString());
        // With no state chosen, load stops at the state check.
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast());
        activity.spnState.setSelection(2);
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE && activity.spnFacility.getAdapter() != null);
        // Position 1 of state 2's facility list is Elm Court.
        assertEquals("Elm Court", activity.spnFacility.getItemAtPosition(1).toString());
        assertEquals(View.GONE, activity.btnLoad.getVisibility());
        // The button is hidden, but onClick is called directly to reach the facility check.
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_facility), ShadowToast.getTextOfLatestToast());
        activity.spnFacility.setSelection(1);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        // Clearing the active network makes the next load fail its connectivity check, which shows
        // an alert rather than a toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.err_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRefusedFacilityRequestLeavesNoFacilityToLoad() {
        SelfAssessmentActivity activity = Robolectric.setupActivity(SelfAssessmentActivity.class);
        activity.spnState.setSelection(1);
        waitFor(() -> activity.spnFacility.getAdapter() != null);
        activity.spnFacility.setSelection(1);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        // With the facility endpoint named in refused, the next facility request is expected to
        // fail.
        TestSupport.api().refused.add("get_facility_module_wise");
        activity.spnState.setSelection(2);
        // After the refusal the list holds only the no-facility entry, and load hides even though
        // a facility was chosen before.
        waitFor(() -> activity.spnFacility.getCount() == 1);
        assertEquals(activity.getString(R.string.no_facility_for_state), activity.spnFacility.getItemAtPosition(0).toString());
        assertEquals(View.GONE, activity.btnLoad.getVisibility());
    }

    @Test
    public void loadOpensTheSelfAssessmentFormPage() throws Exception {
        SelfAssessmentActivity activity = Robolectric.setupActivity(SelfAssessmentActivity.class);
        activity.spnState.setSelection(1);
        waitFor(() -> activity.spnFacility.getAdapter() != null);
        activity.spnFacility.setSelection(2);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        activity.btnLoad.performClick();
        // An always-true waitFor sits between the click and reading the started activity, so the
        // click's work has run first.
        waitFor(() -> true);
        // State 1, facility position 2 is Wattle Grove, the second name RestClientTest expects for
        // state 1.
        checkFormPage(shadowOf(activity).getNextStartedActivity(), SelfAssessmentFormActivity.class, "self_assessment", "Wattle Grove");
    }

    @Test
    public void loadOpensTheRatSelfAssessmentFormPage() throws Exception {
        RATSelfAssessmentActivity activity = Robolectric.setupActivity(RATSelfAssessmentActivity.class);
        Spinner spnFacility = activity.findViewById(R.id.spnFacility);
        View btnLoad = activity.findViewById(R.id.btnLoad);
        ((Spinner) activity.findViewById(R.id.spnState)).setSelection(2);
        waitFor(() -> spnFacility.getAdapter() != null);
        // State 2, position 1 is Elm Court, which the RAT form intent must carry.
        spnFacility.setSelection(1);
        waitFor(() -> btnLoad.getVisibility() == View.VISIBLE);
        btnLoad.performClick();
        waitFor(() -> true);
        checkFormPage(shadowOf(activity).getNextStartedActivity(), RATSelfAssessmentFormActivity.class, "rat_self_assessment", "Elm Court");
    }

    @Test
    public void ratLoadNeverSendsAFacilityUnderAnotherState() {
        RATSelfAssessmentActivity activity = Robolectric.setupActivity(RATSelfAssessmentActivity.class);
        Spinner spnState = activity.findViewById(R.id.spnState);
        Spinner spnFacility = activity.findViewById(R.id.spnFacility);
        View btnLoad = activity.findViewById(R.id.btnLoad);
        spnState.setSelection(1);
        waitFor(() -> spnFacility.getAdapter() != null);
        spnFacility.setSelection(1);
        waitFor(() -> btnLoad.getVisibility() == View.VISIBLE);
        // While the next state's facilities are on their way.
        TestSupport.whileHeld(() -> {
            spnState.setSelection(2);
            waitFor(() -> true);
            btnLoad.performClick();
            waitFor(() -> true);
            assertEquals(activity.getString(R.string.please_select_facility), ShadowToast.getTextOfLatestToast());
        });
        // Once whileHeld returns, the held reply arrives and state 2's list replaces the old one.
        waitFor(() -> "Elm Court".equals(spnFacility.getItemAtPosition(1).toString()));
        // When the facility request for another state is refused.
        TestSupport.api().refused.add("get_facility_module_wise");
        spnState.setSelection(1);
        waitFor(() -> spnFacility.getCount() == 1);
        assertEquals(activity.getString(R.string.no_facility_for_state), spnFacility.getItemAtPosition(0).toString());
        // On the RAT screen a refused request also shows the something_went_wrong toast.
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // When another state is picked off line.
        TestSupport.api().refused.clear();
        spnState.setSelection(2);
        waitFor(() -> spnFacility.getCount() > 1);
        spnFacility.setSelection(1);
        waitFor(() -> btnLoad.getVisibility() == View.VISIBLE);
        TestSupport.setOnline(false);
        spnState.setSelection(1);
        // Offline, the new state pick falls back to the prompt at position 0, and load hides.
        waitFor(() -> spnState.getSelectedItemPosition() == 0);
        assertEquals(View.GONE, btnLoad.getVisibility());
    }

    @Test
    public void ratOpenedOfflineLoadsItsStatesOnRetry() {
        TestSupport.setOnline(false);
        RATSelfAssessmentActivity activity = Robolectric.setupActivity(RATSelfAssessmentActivity.class);
        Spinner spnState = activity.findViewById(R.id.spnState);
        // Opened offline, the state spinner gets no adapter until retry.
        assertNull(spnState.getAdapter());
        TestSupport.setOnline(true);
        activity.findViewById(R.id.btnRetry).performClick();
        waitFor(() -> true);
        assertEquals(4, spnState.getAdapter().getCount());
    }

    /**
     * Checks that the started intent targets the form class and carries the facility name, then
     * builds that form. Its web view must load baseUrl + "forms/" + page + "?" with a query, the
     * fetched page must contain the name, onPageFinished must hide the progress bar, and posting
     * to the same URL must add one entry under page in formPosts. Example: Wattle Grove posts
     * facility_name=Wattle+Grove&entry=All+checked.
     */
    private static void checkFormPage(Intent next, Class<? extends Activity> form, String page, String facilityName) throws Exception {
        assertEquals(form.getName(), next.getComponent().getClassName());
        assertEquals(facilityName, next.getStringExtra(AppConstants.INTENT_FACILITY_NAME));
        Activity screen = Robolectric.buildActivity(form, next).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestSupport.api().baseUrl() + "forms/" + page + "?"));
        assertTrue(TestSupport.fetch(url, null).contains(facilityName));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        // formPosts has no key for a page never posted, so the earlier count starts at 0.
        int before = TestSupport.api().formPosts.containsKey(page) ? TestSupport.api().formPosts.get(page).size() : 0;
        TestSupport.fetch(url, "facility_name=" + facilityName.replace(' ', '+') + "&entry=All+checked");
        assertEquals(before + 1, TestSupport.api().formPosts.get(page).size());
    }
}
