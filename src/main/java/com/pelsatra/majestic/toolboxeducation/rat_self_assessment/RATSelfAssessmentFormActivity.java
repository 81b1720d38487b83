/*
 * Shows the RAT self-assessment web form. The activity inflates its layout, builds the form URL
 * from the "rat_self_assessment" key and the launching intent, and hands it with the toolbar, web
 * view and progress bar to EducationFormActivity.showForm, which does the loading. Its base
 * context gets the saved language before the ViewPump wrapper.
 */
package com.pelsatra.majestic.toolboxeducation.rat_self_assessment;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.education_form.EducationFormActivity;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The RAT self-assessment form page for the state and facility chosen on RATSelfAssessmentActivity.
 */
public class RATSelfAssessmentFormActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        // The locale context is built first and then wrapped, so the inflated views and resources
        // use the saved language, or "en" when none is stored.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rat_self_assessment_form);
        EducationFormActivity.showForm(this, findViewById(R.id.toolbar), findViewById(R.id.webView), findViewById(R.id.progressBar),
                EducationFormActivity.formUrl("rat_self_assessment", getIntent()));
    }
}
