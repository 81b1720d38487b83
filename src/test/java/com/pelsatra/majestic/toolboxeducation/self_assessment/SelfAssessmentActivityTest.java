package com.pelsatra.majestic.toolboxeducation.self_assessment;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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
        assertEquals(activity.getString(R.string.please_select_state), activity.spnState.getItemAtPosition(0).toString());
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast());
        activity.spnState.setSelection(2);
        waitFor(() -> activity.rlFacility.getVisibility() == View.VISIBLE && activity.spnFacility.getAdapter() != null);
        assertEquals("Elm Court", activity.spnFacility.getItemAtPosition(1).toString());
        assertEquals(View.GONE, activity.btnLoad.getVisibility());
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_facility), ShadowToast.getTextOfLatestToast());
        activity.spnFacility.setSelection(1);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.err_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void loadOpensTheSelfAssessmentFormPage() throws Exception {
        SelfAssessmentActivity activity = Robolectric.setupActivity(SelfAssessmentActivity.class);
        activity.spnState.setSelection(1);
        waitFor(() -> activity.spnFacility.getAdapter() != null);
        activity.spnFacility.setSelection(2);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        activity.btnLoad.performClick();
        waitFor(() -> true);
        checkFormPage(shadowOf(activity).getNextStartedActivity(), SelfAssessmentFormActivity.class, "self_assessment", "Wattle Grove");
    }

    @Test
    public void loadOpensTheRatSelfAssessmentFormPage() throws Exception {
        RATSelfAssessmentActivity activity = Robolectric.setupActivity(RATSelfAssessmentActivity.class);
        Spinner spnFacility = activity.findViewById(R.id.spnFacility);
        View btnLoad = activity.findViewById(R.id.btnLoad);
        ((Spinner) activity.findViewById(R.id.spnState)).setSelection(2);
        waitFor(() -> spnFacility.getAdapter() != null);
        spnFacility.setSelection(1);
        waitFor(() -> btnLoad.getVisibility() == View.VISIBLE);
        btnLoad.performClick();
        waitFor(() -> true);
        checkFormPage(shadowOf(activity).getNextStartedActivity(), RATSelfAssessmentFormActivity.class, "rat_self_assessment", "Elm Court");
    }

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
        int before = TestSupport.api().formPosts.containsKey(page) ? TestSupport.api().formPosts.get(page).size() : 0;
        TestSupport.fetch(url, "facility_name=" + facilityName.replace(' ', '+') + "&entry=All+checked");
        assertEquals(before + 1, TestSupport.api().formPosts.get(page).size());
    }
}
