/*
 * Shows a memo form in a WebView through EducationFormActivity's static helpers. formUrl gets
 * "memo" and the launching Intent, which carries the memo, state and facility. showForm takes its
 * result together with this screen's toolbar, web view and progress bar.
 */
package com.pelsatra.majestic.toolboxeducation.memo;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.education_form.EducationFormActivity;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The memo form page for the memo, state and facility chosen on MemoActivity.
 */
public class MemoFormActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_form);
        // Must follow setContentView, so the @BindView fields are filled before showForm reads
        // them.
        ButterKnife.bind(this);
        EducationFormActivity.showForm(this, toolbar, webView, progressBar, EducationFormActivity.formUrl("memo", getIntent()));
    }
}
