package com.pelsatra.majestic.toolboxeducation.education_form;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Shows the chosen education's link in a web view; the form screens of the other modules use the
 * same toolbar, web view and progress bar through showForm.
 */
public class EducationFormActivity extends AppCompatActivity {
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
        setContentView(R.layout.activity_education_form);
        ButterKnife.bind(this);
        showForm(this, toolbar, webView, progressBar, getIntent().getStringExtra(AppConstants.INTENT_EDUCATION_LINK));
    }

    /**
     * The page of a web form on the API base: the form's name, then every String extra of the
     * intent as a query parameter.
     */
    public static String formUrl(String form, Intent intent) {
        Uri.Builder builder = Uri.parse(RestClient.baseUrl() + "forms/" + form).buildUpon();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(extras.get(key)));
            }
        }
        return builder.build().toString();
    }

    /**
     * Sets the toolbar with an up arrow that goes back, and loads the url in the web view, hiding
     * the progress bar once the page has loaded.
     */
    public static void showForm(final AppCompatActivity activity, Toolbar toolbar, WebView webView, final ProgressBar progressBar, String url) {
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
