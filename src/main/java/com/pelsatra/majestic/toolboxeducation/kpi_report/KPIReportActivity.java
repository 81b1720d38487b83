/*
 * Lets the user pick a state, then a facility, then a month, and lists the KPI reports stored for
 * that facility and month, opening a chosen report's PDF in a dialog. States come from the stored
 * user info, picking one fetches its facilities over the network, and picking a month posts the
 * facility id and month text to fetch reports. The state and facility lists each carry a
 * placeholder at index 0, so spinner position 0 means nothing is chosen yet. The month row, add
 * button and report list are shown or hidden as each step completes. When the report request
 * returns a success flag that isn't true, the add button appears and starts the add screen with
 * the chosen facility and month. onResume resets every choice, so each return to this screen
 * starts again from the state spinner.
 */
package com.pelsatra.majestic.toolboxeducation.kpi_report;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.KPIReportBean;
import com.pelsatra.majestic.toolboxeducation.bean.KPIReportsBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClientMyM;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Selection state lives in fields shared by the spinner listeners and the Retrofit callbacks,
 * which on Android are delivered on the main thread.
 */
public class KPIReportActivity extends AppCompatActivity {
    SharedObjects sharedObjects;
    /**
     * Replaced by each showProgressDialog call, and dismissProgressDialog acts only on the dialog
     * this field holds.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;
    @BindView(R.id.rvKPIReport)
    RecyclerView rvKPIReport;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.txtMonth)
    TextView txtMonth;
    @BindView(R.id.rlMonth)
    RelativeLayout rlMonth;

    @BindView(R.id.btnAddReport)
    MaterialButton btnAddReport;

    /**
     * Empty while the state placeholder is selected; otherwise it holds the id of the chosen
     * state, as passed to getFacility.
     */
    private String stateId = "";

    /**
     * Index 0 of arrState and arrFacility is a placeholder entry, so each spinner position equals
     * the list index of the bean it shows.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    ArrayList<KPIReportBean.Result> arrKPIReport = new ArrayList<>();
    /**
     * Reports for the chosen facility and month, rebuilt on each response; when it is empty the
     * report list is hidden.
     */
    ArrayList<KPIReportsBean.Result> arrKPIReports = new ArrayList<>();
    ArrayAdapter<String> adapterStates;
    ArrayAdapter<String> adapterFacility;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the stored locale first, then wraps that context with ViewPump so that inflated
        // views pass through it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi_report);
        // Must run before any use of the annotated view fields, which it fills by id from the
        // layout just set.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sharedObjects = new SharedObjects(this);
        // The state spinner is filled first, and facility, month and add button stay hidden until
        // later choices reveal them.
        showState();
        hideShowFacility(false);
        hideShowMonth(false);
        hideShowNewReportButton(false);
        // Only warns here; onResume, which runs right after, also swaps the main view for the
        // offline panel.
        if (!SharedObjects.isNetworkConnected(this)) {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void showState() {
        // The state row shows only when user info holds at least one state; otherwise the row is
        // hidden and the spinner gets the still-empty arrState.
        if (sharedObjects.getUserInfo() != null &&
                sharedObjects.getUserInfo().getState_by_module_id() != null && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {
            arrState = new ArrayList<>();
            LoginBean loginBean = new LoginBean();
            // State_by_module_id is an inner class, so a throwaway LoginBean is needed just to
            // build the placeholder.
            LoginBean.State_by_module_id state = loginBean.new State_by_module_id();
            // The placeholder takes id "0"; with four states in user info, arrState has five
            // entries and position 3 maps to the third real state.
            state.setState_id("0");
            state.setCountry_id("0");
            state.setState_name(getString(R.string.please_select_state));
            arrState.add(state);
            for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
                arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(i));
            }
            hideShowState(true);
        } else {
            hideShowState(false);
        }
        setStateAdapter();
    }

    private void setStateAdapter() {
        // ArrayAdapter draws each item's toString(), so the spinner text depends on how the bean
        // renders itself.
        adapterStates = new ArrayAdapter(this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long id) {
                // Position 0 clears stateId and hides every control that depends on a state.
                if (position == 0) {
                    stateId = "";
                    hideShowFacility(false);
                    hideShowMonth(false);
                    hideShowNewReportButton(false);
                } else {
                    // Shown before the network check; the offline branch resets the spinner to
                    // position 0, and that branch hides the row again.
                    hideShowMonth(true);
                    if (SharedObjects.isNetworkConnected(KPIReportActivity.this)) {
                        stateId = arrState.get(position).getState_id();
                        // The facility spinner is rebuilt only when this request's response
                        // arrives.
                        getFacility(stateId);
                    } else {
                        // Offline, the pick goes back to the placeholder.
                        SharedObjects.showAlertDialog(KPIReportActivity.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getFacility(String stateId) {
        // Both callbacks dismiss the dialog first, so a parse error thrown later still leaves the
        // screen usable.
        showProgressDialog();
        // Sends the logged-in user's id with the state id; a real state can only be picked when
        // user info held states at setup.
        Call<JsonElement> response = RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(),
                stateId);
        response.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    // A non-2xx response skips everything below, leaving the facility row and
                    // spinner as they were.
                    if (response.isSuccessful()) {
                        JSONObject jsonObj = new JSONObject(response.body().toString());
                        // The JSON success field picks the branch; the body is parsed twice, once
                        // as a JSONObject for the flag and message and once through Gson into
                        // FacilityBean.
                        if (jsonObj.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean facilityRes = new Gson().fromJson(response.body().toString(), FacilityBean.class);
                            // Rebuilt rather than appended, so facilities from a previous state
                            // never linger; with the placeholder first, three facilities yield
                            // four entries.
                            arrFacility = new ArrayList<>();
                            FacilityBean facilityBean = new FacilityBean();
                            FacilityBean.Result result = facilityBean.new Result();
                            result.setFacility_id("0");
                            result.setFacility_name(getString(R.string.please_select_facility));
                            arrFacility.add(result);
                            for (int i = 0; i < facilityRes.getResult().size(); i++) {
                                arrFacility.add(facilityRes.getResult().get(i));
                            }
                            hideShowFacility(true);
                        } else {
                            // A failure flag leaves a single "no facility" entry at position 0,
                            // which the position checks in onClick reject.
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(KPIReportActivity.this, jsonObj.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // A new adapter starts the facility spinner again at its first entry.
                        setFacilityAdapter();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the facility spinner keeps its previous
                    // contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network or conversion failures show the row with the single "no facility" entry,
                // so the user sees why nothing can be picked.
                dismissProgressDialog();
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(KPIReportActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only position 0 acts, hiding the add button; picking a real facility changes
                // nothing until a month is chosen.
                if (position == 0) {
                    hideShowNewReportButton(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * isPleaseSelect picks the label only. The id is "0" either way, so this entry always fails the
     * facility checks in onClick.
     */
    private void setEmptyFacility(boolean isPleaseSelect) {
        // Replaces the whole list, dropping any facilities loaded earlier.
        arrFacility = new ArrayList<>();
        FacilityBean facilityBean = new FacilityBean();
        FacilityBean.Result result = facilityBean.new Result();
        result.setFacility_id("0");
        if (isPleaseSelect) {
            result.setFacility_name(getString(R.string.please_select_facility));
        } else {
            result.setFacility_name(getString(R.string.no_facility_for_state));
        }
        arrFacility.add(result);
    }

    private void getKPIReports() {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        // Takes the facility at the current spinner position; the month picker that leads here
        // only opens when that position is above 0.
        jsonObject.addProperty("facility_id", arrFacility.get(spnFacility.getSelectedItemPosition()).getFacility_id());
        // The month text as the picker set it: picker month 2 with year Y becomes pad(3) + "-" +
        // Y.
        jsonObject.addProperty("kpi_inspection_date", txtMonth.getText().toString().trim());
        Call<JsonElement> response = RestClientMyM.get().getKPIReports(jsonObject);
        response.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    // Logs the raw body before any check, so a null body logs as "null".
                    Log.e("getKPIReports", String.valueOf(response.body()));
                    // Cleared before the checks, so an HTTP error or failure flag leaves an empty,
                    // hidden list instead of the previous month's reports.
                    arrKPIReports = new ArrayList<>();
                    if (response.isSuccessful()) {
                        JSONObject jsonObj = new JSONObject(response.body().toString());
                        // A true flag hides the add button; any other flag shows it, and this is
                        // the only place that reveals it.
                        if (jsonObj.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            KPIReportsBean kpiRes = new Gson().fromJson(response.body().toString(), KPIReportsBean.class);
                            // A true flag with a null or empty result still leaves arrKPIReports
                            // empty.
                            if (kpiRes.getResult() != null && kpiRes.getResult().size() > 0) {
                                arrKPIReports.addAll(kpiRes.getResult());
                            }
                            hideShowNewReportButton(false);
                        } else {
                            hideShowNewReportButton(true);
                        }
                    }
                    // Runs for every HTTP outcome, so the list is redrawn or hidden even on a
                    // non-2xx response.
                    setKPIReportsAdapter();
                } catch (Exception e) {
                    // Catches any exception, such as a null body on a 2xx response; the dialog is
                    // already dismissed by then.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                // On failure the list is emptied and hidden, and the add button keeps its current
                // visibility.
                arrKPIReports = new ArrayList<>();
                setKPIReportsAdapter();
            }
        });
    }

    private void setKPIReportsAdapter() {
        // A fresh adapter is built for each result; an empty list hides the RecyclerView instead
        // of clearing its adapter.
        if (arrKPIReports.size() > 0) {
            KPIReportsAdapter kpiReportsAdapter = new KPIReportsAdapter(arrKPIReports, this);
            rvKPIReport.setAdapter(kpiReportsAdapter);
            kpiReportsAdapter.setOnItemClickListener(new KPIReportsAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, KPIReportsBean.Result result) {
                    // Rows without a PDF link do nothing when clicked.
                    if (!TextUtils.isEmpty(result.getKpi_inspection_pdf_link())) {
                        dialogShowReport(result.getKpi_inspection_pdf_link());
                    }
                }
            });
            rvKPIReport.setVisibility(View.VISIBLE);
        } else {
            rvKPIReport.setVisibility(View.GONE);
        }
    }

    private void dialogShowReport(String pdfUrl) {
        Log.e("PDF", pdfUrl);
        // A new dialog is built for each click, from the dialog_show_report layout with its
        // WebView, progress bar and close button.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_report);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears blur and sets a 0.4 dim, so the screen behind darkens without blurring, while the
        // transparent background lets the layout draw its own shape.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.4f;
        window.setAttributes(wlp);
        // Width fills the screen and height follows the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        WebView wvPDF = dialog.findViewById(R.id.wvPDF);
        final ProgressBar progressBar = dialog.findViewById(R.id.progressbar);
        // JavaScript must be on for the scripts injected in onPageFinished to run.
        wvPDF.getSettings().setJavaScriptEnabled(true);
        wvPDF.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide the embedded viewer's toolbar once the page has loaded
                wvPDF.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0].style.display='none'; })()");
                // Each script is a separate load, so one whose element is missing fails alone
                // without stopping the next.
                wvPDF.loadUrl("javascript:(function() { document.getElementById('ndfHFb-c4YZDc-Wrql6b').style.display='none';})()");
                wvPDF.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                // The progress bar hides only when a page finishes; a load that never finishes
                // leaves it showing.
                progressBar.setVisibility(View.GONE);
            }
        });
        // The WebView doesn't render PDFs itself, so the address is encoded and passed as the url
        // parameter of a hosted viewer page; encoding keeps its own ? and & from splitting that
        // query.
        wvPDF.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl));

        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including from the add screen, resets both spinners and
        // hides the dependent controls, so choices must be made again.
        spnState.setSelection(0);
        spnFacility.setSelection(0);
        hideShowFacility(false);
        hideShowMonth(false);
        hideShowNewReportButton(false);
        // Shows either the offline panel or the main view; btnRetry repeats this check.
        if (SharedObjects.isNetworkConnected(this)) {
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
        } else {
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rlMonth, R.id.btnAddReport, R.id.btnRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMonth:
                // The month picker needs a real state and a real facility; the size check guards
                // an empty facility list as well.
                if (spnState.getSelectedItemPosition() == 0) {
                    Toast.makeText(KPIReportActivity.this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (spnFacility.getSelectedItemPosition() == 0) {
                    Toast.makeText(KPIReportActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (arrFacility.size() == 0) {
                    Toast.makeText(KPIReportActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens at the current month and year and caps the picker there, so future months
                // can't be chosen.
                new MonthPickerDialog.Builder(KPIReportActivity.this, new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int month, int year) {
                        // The picker's month is 0-based like Calendar.MONTH, hence the + 1 before
                        // padding.
                        txtMonth.setText(SharedObjects.pad((month + 1)) + "-" + year);
                        // Reports load right after a pick; offline, the month text still changes
                        // but no request is made.
                        if (SharedObjects.isNetworkConnected(KPIReportActivity.this))
                            getKPIReports();
                        else
                            SharedObjects.showAlertDialog(KPIReportActivity.this, getString(R.string.err_internet));

                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH))
                        .setActivatedYear(Calendar.getInstance().get(Calendar.YEAR))
                        .setActivatedMonth(Calendar.getInstance().get(Calendar.MONTH))
                        .setMaxMonth(Calendar.getInstance().get(Calendar.MONTH))
                        .setMaxYear(Calendar.getInstance().get(Calendar.YEAR))
                        .setTitle(getString(R.string.month))
                        .build().show();
                break;
            case R.id.btnAddReport:
                if (SharedObjects.isNetworkConnected(this)) {
                    if (spnState.getSelectedItemPosition() == 0) {
                        Toast.makeText(KPIReportActivity.this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (spnFacility.getSelectedItemPosition() == 0) {
                        Toast.makeText(KPIReportActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (arrFacility.size() == 0) {
                        Toast.makeText(KPIReportActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // txtMonth still showing the select_month text means no month has been picked
                    // yet.
                    if (txtMonth.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_month))) {
                        Toast.makeText(KPIReportActivity.this, getString(R.string.select_month), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Passes the selected facility bean itself and the month text, the same values
                    // the report request used.
                    startActivity(new Intent(this, AddKPIReportActivity.class).putExtra(AppConstants.INTENT_FACILITY, arrFacility.get(spnFacility.getSelectedItemPosition())).putExtra(AppConstants.INTENT_MONTH_YEAR, txtMonth.getText().toString().trim()));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.btnRetry:
                // Only toggles the panels; unlike onResume, it keeps the current choices.
                if (SharedObjects.isNetworkConnected(this)) {
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * These four helpers use GONE, not INVISIBLE, so hidden rows take no space and the rows below
     * move up.
     */
    public void hideShowState(boolean status) {
        rlState.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    public void hideShowFacility(boolean status) {
        rlFacility.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    public void hideShowMonth(boolean status) {
        rlMonth.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    public void hideShowNewReportButton(boolean status) {
        btnAddReport.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    public void showProgressDialog() {
        try {
            // Each call builds a new dialog and overwrites the field.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            // Cancelable, so back closes the dialog, but the request still runs and its callback
            // still updates the screen.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Skipped once the activity is finishing, since a dialog needs a live window to attach
            // to.
            if (!isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            // A failure while building or showing the dialog is logged, and the request goes on
            // without it.
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was made or it is already closed, so the callbacks can call
        // it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
