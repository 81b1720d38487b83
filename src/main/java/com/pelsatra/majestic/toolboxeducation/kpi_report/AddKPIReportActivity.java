/*
 * Shows a facility's KPI list for one month and posts the filled-in results back to the server.
 * onCreate reads the facility and month from the intent and hides the submit button. When online,
 * it has getKPIReportData fetch the rows, and setKPIReportAdapter then shows them and reveals
 * submit only if any arrived. The submit click checks the month, runs validateFields, copies each
 * row of arrKPIReport into an AddKPIReportBean and hands it to submitKPIReport, which leaves the
 * screen on success. onResume and the retry button swap between the offline panel and the main
 * view, and refetch only while no adapter has been set.
 */
package com.pelsatra.majestic.toolboxeducation.kpi_report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.AddKPIReportBean;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.KPIReportBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClientMyM;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddKPIReportActivity extends AppCompatActivity {

    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;

    @BindView(R.id.rvKPIReport)
    RecyclerView rvKPIReport;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created anew on each successful non-empty fetch; rvKPIReport.getAdapter() stays null until
     * then, which onResume and retry take as the sign that nothing is listed yet.
     */
    KPIReportAdapter kpiReportAdapter;

    private AlertDialog alertDialog;
    SharedObjects sharedObjects;

    /**
     * Holds the rows that are listed and read back on submit; it is replaced by a new list at the
     * start of every fetch response and on failure, rather than cleared in place.
     */
    ArrayList<KPIReportBean.Result> arrKPIReport = new ArrayList<>();
    /**
     * Set only when the intent carries INTENT_FACILITY; both getKPIReportData and the submit click
     * read its facility id.
     */
    FacilityBean.Result facilityData;

    @BindView(R.id.txtFacilityName)
    TextView txtFacilityName;
    @BindView(R.id.txtMonth)
    TextView txtMonth;

    /**
     * Stays empty when the intent has no INTENT_MONTH_YEAR; it is only copied into txtMonth, and
     * submit reads the month back from txtMonth's text.
     */
    String monthYear = "";

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the context so the locale from LocaleManager applies to every resource string this
        // screen loads, and so ViewPump can intercept view inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_kpi_report);
        ButterKnife.bind(this);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow goes through the same onBackPressed as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sharedObjects = new SharedObjects(this);

        if (getIntent().hasExtra(AppConstants.INTENT_FACILITY)) {
            facilityData = (FacilityBean.Result) getIntent().getSerializableExtra(AppConstants.INTENT_FACILITY);
            txtFacilityName.setText(facilityData.getFacility_name());
        }

        if (getIntent().hasExtra(AppConstants.INTENT_MONTH_YEAR)) {
            monthYear = getIntent().getStringExtra(AppConstants.INTENT_MONTH_YEAR);
            txtMonth.setText(monthYear);
        }


        // Submit stays hidden until setKPIReportAdapter finds at least one row.
        hideShowSubmitButton(false);
        // When offline, the data is fetched by onResume or btnRetry once the connection is back.
        if (SharedObjects.isNetworkConnected(this)) {
            getKPIReportData();

        } else
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //Show the main view or the no-internet view depending on the connection
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedObjects.isNetworkConnected(this)) {
            // Refetch only when the offline panel was showing and nothing is listed; since an
            // adapter is set only for a non-empty result, an empty fetch leaves getAdapter() null
            // and a later resume with the offline panel visible fetches again.
            if (rlInternet.getVisibility() == View.VISIBLE && rvKPIReport.getAdapter() == null) getKPIReportData();
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
        } else {
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnRetry, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                if (SharedObjects.isNetworkConnected(this)) {
                    // Same check as onResume, so a retry while rows are already listed only swaps
                    // the panels.
                    if (rlInternet.getVisibility() == View.VISIBLE && rvKPIReport.getAdapter() == null) getKPIReportData();
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
            case R.id.btnSubmit:
                if (SharedObjects.isNetworkConnected(this)) {
                    // With no rows the click does nothing; submit is normally hidden in that case
                    // anyway.
                    if (arrKPIReport.size() > 0) {
                        // txtMonth still showing the select_month prompt text means no month has
                        // been chosen.
                        if (txtMonth.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_month))) {
                            Toast.makeText(this, getString(R.string.select_month), Toast.LENGTH_SHORT).show();
                        } else {
                            if (validateFields()) {
                                AddKPIReportBean addKPIReportBean = new AddKPIReportBean();
                                addKPIReportBean.setFacility_id(facilityData.getFacility_id());
                                // The month text is parsed with DATE_FORMAT_MM_YYYY and
                                // reformatted twice, once with DATE_FORMAT_MMMM for the month and
                                // once with DATE_FORMAT_YYYY for the year.
                                addKPIReportBean.setMonth(SharedObjects.convertDateFormat(txtMonth.getText().toString().trim(), AppConstants.DateFormats.DATE_FORMAT_MM_YYYY, AppConstants.DateFormats.DATE_FORMAT_MMMM));
                                addKPIReportBean.setYear(SharedObjects.convertDateFormat(txtMonth.getText().toString().trim(), AppConstants.DateFormats.DATE_FORMAT_MM_YYYY, AppConstants.DateFormats.DATE_FORMAT_YYYY));

                                ArrayList<AddKPIReportBean.KPIReportPDF> kpiReportPdf = new ArrayList<>();
                                for (int i = 0; i < arrKPIReport.size(); i++) {
                                    // KPIReportPDF is an inner class, so each row has to be
                                    // created through the enclosing addKPIReportBean instance.
                                    AddKPIReportBean.KPIReportPDF data = addKPIReportBean.new KPIReportPDF();
                                    data.setId(arrKPIReport.get(i).getId());
                                    data.setActual(arrKPIReport.get(i).getActual());
                                    data.setMeasure_data(arrKPIReport.get(i).getMeasure_data());
                                    data.setMeasure_title(arrKPIReport.get(i).getMeasure_title());
                                    // The percent sign is added only here: a result of "85" is
                                    // sent as "85%". validateFields has already parsed it as an
                                    // int no greater than 100.
                                    data.setResult(arrKPIReport.get(i).getResult() + "%");
                                    data.setTarget(arrKPIReport.get(i).getTarget());

                                    kpiReportPdf.add(data);
                                }
                                addKPIReportBean.setKpi_report_pdf(kpiReportPdf);

                                Log.e(getString(R.string.submit), new Gson().toJson(addKPIReportBean));
                                submitKPIReport(addKPIReportBean);
                            } else {
                                Toast.makeText(this, getString(R.string.add_kpi_validation_msg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
        }
    }


    /**
     * Walks arrKPIReport in order and stops at the first failing row. An empty result fails with
     * no toast from this method, while a result over 100, such as "120", shows
     * result_greater_than_100 and fails; "100" itself passes. The caller then shows
     * add_kpi_validation_msg for either failure, and an empty list passes.
     */
    private boolean validateFields() {
        boolean isValidated = true;
        for (int i = 0; i < arrKPIReport.size(); i++) {
            KPIReportBean.Result data = arrKPIReport.get(i);
            if (TextUtils.isEmpty(data.getResult())) {
                isValidated = false;
                break;
            }

            if (Integer.parseInt(data.getResult()) > 100) {
                Toast.makeText(this, getString(R.string.result_greater_than_100), Toast.LENGTH_SHORT).show();
                isValidated = false;
                break;
            }
        }
        return isValidated;
    }

    private void submitKPIReport(AddKPIReportBean addKPIReportBean) {
        showProgressDialog();
        Call<JsonElement> call = RestClientMyM.post().submitKPIReport(addKPIReportBean);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when the body
                    // lacks the expected keys; a missing "success" or "message" key throws
                    // JSONException, which is only printed.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        Log.e(getString(R.string.submit), response.body().toString());
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        // The success flag is compared as text ignoring case, so "true" and "TRUE"
                        // both count as saved.
                        if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                            Toast.makeText(AddKPIReportActivity.this, getString(R.string.saved_success, getString(R.string.kpi_report)), Toast.LENGTH_SHORT).show();
                            // onBackPressed also calls finish, so the form closes after a save.
                            onBackPressed();
                        } else {
                            Toast.makeText(AddKPIReportActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddKPIReportActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(AddKPIReportActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getKPIReportData() {
        showProgressDialog();
        // Requires facilityData to be set; the rows are requested by facility id alone, and the
        // month plays no part in the fetch.
        Call<JsonElement> call = RestClientMyM.post().getKPIReportData(facilityData.getFacility_id());
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();
                    // The list is replaced before the status is checked, so an unsuccessful or
                    // non-true response ends with an empty list, and setKPIReportAdapter then
                    // hides the list and submit.
                    arrKPIReport = new ArrayList<>();
                    if (response.isSuccessful()) {
                        Log.e("getKPIReportData", response.body().toString());

                        JSONObject jObj = new JSONObject(response.body().toString());
                        // getString throws JSONException if the key is absent, which skips
                        // setKPIReportAdapter and leaves the views as they were.
                        String strStatus = jObj.getString(AppConstants.ResponseStatus.success);

                        if (strStatus.equals(AppConstants.ResponseStatus.success_true)) {
                            // The body is parsed twice: once as a JSONObject for the status, then
                            // again by Gson into KPIReportBean for the rows.
                            KPIReportBean kpiReportBean = new Gson().fromJson(response.body().toString(), KPIReportBean.class);
                            if (kpiReportBean.getResult() != null && kpiReportBean.getResult().size() > 0) {
                                arrKPIReport.addAll(kpiReportBean.getResult());
                            }
                        }
                    }
                    setKPIReportAdapter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                // On failure the list is emptied without calling setKPIReportAdapter, so the views
                // keep their previous state.
                arrKPIReport = new ArrayList<>();
                Toast.makeText(AddKPIReportActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setKPIReportAdapter() {
        // Builds a fresh adapter over the current list only when it has rows; the adapter receives
        // the same Result objects that submit later reads.
        if (arrKPIReport.size() > 0) {
            kpiReportAdapter = new KPIReportAdapter(arrKPIReport, AddKPIReportActivity.this);
            rvKPIReport.setAdapter(kpiReportAdapter);
            rvKPIReport.setVisibility(View.VISIBLE);
            hideShowSubmitButton(true);
        } else {
            rvKPIReport.setVisibility(View.GONE);
            hideShowSubmitButton(false);
        }
    }

    /**
     * Shows a non-cancelable message dialog whose OK button closes the dialog and then leaves the
     * screen through onBackPressed.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(this.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                onBackPressed();
                            }
                        });
        alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void hideShowSubmitButton(boolean isShow) {
        // Uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
        btnSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //Show Data fetching progress dialog
    private ProgressDialog progressDialog;

    /**
     * Each call builds a new dialog and overwrites progressDialog, so dismissProgressDialog acts
     * only on the latest one. Being cancelable, the spinner can be closed with back while the
     * request keeps running.
     */
    public void showProgressDialog() {

        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Showing a dialog on a finishing activity can throw, so it is skipped then; the
            // surrounding try also catches any failure from building or showing it.
            if (!isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // The null and isShowing checks let callbacks call this when no dialog was created or the
        // user already cancelled it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
