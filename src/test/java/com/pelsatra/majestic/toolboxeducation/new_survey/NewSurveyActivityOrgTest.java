package com.pelsatra.majestic.toolboxeducation.new_survey;

import static com.pelsatra.majestic.toolboxeducation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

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

@RunWith(RobolectricTestRunner.class)
public class NewSurveyActivityTest {
    @Before
    public void setUp() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), "manager@example.org");
    }

    @Test
    public void loadChecksTheChoicesThenOpensTheFacilitysSurvey() {
        NewSurveyActivity activity = Robolectric.setupActivity(NewSurveyActivity.class);
        activity.spnSurveyType.setSelection(1);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_state), ShadowToast.getTextOfLatestToast());
        activity.spnState.setSelection(1);
        waitFor(() -> activity.spnFacility.getAdapter() != null);
        TestSupport.settle();
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_facility), ShadowToast.getTextOfLatestToast());
        activity.spnFacility.setSelection(1);
        waitFor(() -> activity.rlSurveyType.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.please_select_survey), ShadowToast.getTextOfLatestToast());
        activity.spnSurveyType.setSelection(2);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.no_survey_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.spnSurveyType.setSelection(1);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = dialog.findViewById(R.id.wvPDF);
        assertEquals(TestSupport.api().baseUrl() + "pages/survey/rose-park-cleaning", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.surveymonkey.com/survey-thanks/?sm=1", null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTypeSwitchesBetweenSurveyAndQuestionnaireLinks() {
        NewSurveyActivityOrg activity = Robolectric.setupActivity(NewSurveyActivityOrg.class);
        activity.spnType.setSelection(1);
        waitFor(() -> activity.getString(R.string.questionnaire).equals(activity.txtSQTitle.getText().toString()));
        assertEquals(activity.getString(R.string.load_questionnaire), activity.btnLoad.getText().toString());
        activity.spnState.setSelection(1);
        waitFor(() -> activity.spnFacility.getAdapter() != null);
        TestSupport.settle();
        activity.spnFacility.setSelection(2);
        waitFor(() -> activity.rlSurveyType.getVisibility() == View.VISIBLE);
        activity.spnSurveyType.setSelection(1);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
        assertEquals(activity.getString(R.string.no_questionnaire_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        activity.spnSurveyType.setSelection(2);
        waitFor(() -> activity.btnLoad.getVisibility() == View.VISIBLE);
        activity.onClick(activity.btnLoad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.wvPDF);
        assertEquals(TestSupport.api().baseUrl() + "pages/questionnaire/wattle-grove-laundry", shadowOf(webView).getLastLoadedUrl());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }
}
