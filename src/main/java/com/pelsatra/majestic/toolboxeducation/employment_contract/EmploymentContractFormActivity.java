/*
 * Opens the employment contract web form. It builds the form's address from the launching intent
 * and hands the layout's toolbar, web view and progress bar to EducationFormActivity.showForm,
 * which loads the address. formUrl appends every intent extra, turned into text with
 * String.valueOf, as a query parameter. For example, an extra employee_id of 7 gives the API base
 * followed by "forms/employment_contract?employee_id=7".
 */
package com.pelsatra.majestic.toolboxeducation.employment_contract;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.education_form.EducationFormActivity;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The employment contract form page for the employee, position, type, classification and rate chosen on EmploymentContractActivity.
 */
public class EmploymentContractFormActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied to the base context before ViewPump wraps it, so the layout
        // inflates in the chosen language.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below; otherwise they return null and showForm
        // fails on the toolbar.
        setContentView(R.layout.activity_employment_contract_form);
        EducationFormActivity.showForm(this, findViewById(R.id.toolbar), findViewById(R.id.webView), findViewById(R.id.progressBar),
                EducationFormActivity.formUrl("employment_contract", getIntent()));
    }
}
