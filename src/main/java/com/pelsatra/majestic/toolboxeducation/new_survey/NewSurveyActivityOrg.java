/*
 * Guides the user through a chain of spinners (type, state, facility, survey kind) and opens the
 * chosen facility's survey or questionnaire link in a WebView dialog. Picking a type rebuilds the
 * state list from the stored login info. Picking a state fetches that state's facilities over the
 * network, and the reply rebuilds the facility spinner. Picking a facility reveals the survey-kind
 * spinner, and a non-zero kind reveals the load button. In every listener, position 0 means
 * nothing is chosen, and each level resets the ones below it. onClick reads arrFacility at the
 * facility spinner's position, so that list and its adapter must stay in step.
 */
package com.pelsatra.majestic.toolboxeducation.new_survey;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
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

public class NewSurveyActivityOrg extends AppCompatActivity {

    public static final String SM_RESPONDENT = "smRespondent";
    public static final String SM_ERROR = "smError";
    SharedObjects sharedObjects;
    /**
     * Each adapter is rebuilt whenever its backing list is rebuilt, and is never updated in place.
     */
    ArrayAdapter<String> adapterStates, adapterFacility, adapterType;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.spnSurveyType)
    Spinner spnSurveyType;
    @BindView(R.id.rlSurveyType)
    RelativeLayout rlSurveyType;
    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    @BindView(R.id.spnType)
    Spinner spnType;
    @BindView(R.id.btnLoad)
    Button btnLoad;
    @BindView(R.id.txtSQTitle)
    TextView txtSQTitle;
    /**
     * Index 0 is a placeholder with state_id "0", and the login states follow it. Indexes match
     * spnState positions because the adapter is built on this list.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    /**
     * Index 0 is either the select prompt or the single "no facility" entry. onClick and the
     * facility listener index this list by spnFacility position.
     */
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    /**
     * Empty while the state placeholder is selected; otherwise the id sent to getFacility.
     */
    private String stateId = "";
    private ProgressDialog progressDialog;
    /**
     * Shown as the dialog title. It is null until a facility is first picked and empty after the
     * placeholder is picked.
     */
    private String facilityName;

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied to the base context first, and the result is then wrapped by
        // ViewPump, so inflated views see both.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_survey_org);

        // Must run before the toolbar or any bound view is used, since those fields are null until
        // binding.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sharedObjects = new SharedObjects(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // From the listener below: position 0 clears everything, 1 selects questionnaires and 2
        // selects surveys. The load button's label and the hash-code choice in onClick follow the
        // same numbering.
        String[] category = getResources().getStringArray(R.array.survey_questionnaire_selection);
        adapterType = new ArrayAdapter(this, R.layout.itemview_spinner, category);
        spnType.setAdapter(adapterType);
        spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Nothing chosen, so all three lower sections are hidden and the title goes back
                // to its neutral text.
                if (position == 0) {
                    txtSQTitle.setText(getString(R.string.survey_questionnaire));
                    hideShowState(false);
                    hideShowFacility(false);
                    hideShowSurvey(false);
                } else if (position == 2) {
                    txtSQTitle.setText(getString(R.string.survey_for));
                    btnLoad.setText(getString(R.string.load_survey));
                    // The title and button label are already changed before this check. When
                    // offline, only the alert is shown, and the lower sections keep whatever state
                    // they had.
                    if (SharedObjects.isNetworkConnected(NewSurveyActivityOrg.this)) {
                        hideShowState(false);
                        hideShowFacility(false);
                        hideShowSurvey(false);
                        showState();
                    } else
                        SharedObjects.showAlertDialog(NewSurveyActivityOrg.this, getString(R.string.err_internet));
                } else if (position == 1) {
                    btnLoad.setText(getString(R.string.load_questionnaire));
                    txtSQTitle.setText(getString(R.string.questionnaire));
                    if (SharedObjects.isNetworkConnected(NewSurveyActivityOrg.this)) {
                        hideShowState(false);
                        hideShowFacility(false);
                        hideShowSurvey(false);
                        showState();
                    } else
                        SharedObjects.showAlertDialog(NewSurveyActivityOrg.this, getString(R.string.err_internet));
                }
                // Every type change hides the load button until a survey kind is picked again.
                btnLoad.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnSurveyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Survey kind 0 is no choice, so the load button is shown only for a real kind.
                if (position != 0)
                    btnLoad.setVisibility(View.VISIBLE);
                else
                    btnLoad.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Rebuilds arrState when the stored user has a non-empty state list. Otherwise it hides the
     * state section and leaves arrState as it was. The adapter is reset in both cases.
     */
    private void showState() {
        if (sharedObjects.getUserInfo() != null) {

            if (sharedObjects.getUserInfo().getState_by_module_id() != null && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {

                arrState = new ArrayList<>();
                LoginBean loginBean = new LoginBean();
                // State_by_module_id is an inner class, so it needs an enclosing LoginBean
                // instance to be created.
                LoginBean.State_by_module_id state_by_module_id = loginBean.new State_by_module_id();
                state_by_module_id.setState_id("0");
                state_by_module_id.setCountry_id("0");
                state_by_module_id.setState_name(getString(R.string.please_select_state));
                arrState.add(state_by_module_id);

                for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
                    arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(i));
                }
                hideShowState(true);
            } else {
                hideShowState(false);
            }
        } else {
            hideShowState(false);
        }
        // Called even when the section is hidden, so spnState always reflects the current
        // arrState.
        setStateAdapter();
    }

    /**
     * Replaces the adapter and the listener on each call. The previous list and its selection are
     * dropped.
     */
    private void setStateAdapter() {
        adapterStates = new ArrayAdapter(this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder clears the chosen state and hides the facility and survey-kind
                // sections.
                if (position == 0) {
                    stateId = "";
                    hideShowFacility(false);
                    hideShowSurvey(false);
                } else {
                    if (SharedObjects.isNetworkConnected(NewSurveyActivityOrg.this)) {
                        // A position of 1 or more maps straight into arrState. For example,
                        // position 1 is the first state from the login info.
                        stateId = arrState.get(position).getState_id();
                        getFacility(stateId);
                    } else {
                        // Offline, the pick goes back to the placeholder.
                        SharedObjects.showAlertDialog(NewSurveyActivityOrg.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }
                // Any state change, including reverting to the placeholder, resets the survey kind
                // and hides the load button.
                spnSurveyType.setSelection(0);
                btnLoad.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the facilities for state_id. On success, arrFacility becomes a prompt followed by
     * the server list. If the success flag is not success_true, or the call fails, it becomes a
     * single "no facility" entry, as it does for a non-successful HTTP response.
     */
    private void getFacility(String state_id) {
        showProgressDialog();
        // User info is read again here. The state spinner only becomes visible in showState when
        // that info was present.
        RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), state_id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A JSONException from parsing or from a missing key is only printed. The progress
                // dialog is already dismissed, so the facility section stays as it was before the
                // call.
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        // The body is parsed twice: first as a JSONObject to check the status
                        // flag, then with Gson into FacilityBean to take the list.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean facilityBean = new Gson().fromJson(response.body().toString(), FacilityBean.class);
                            arrFacility = new ArrayList<>();
                            FacilityBean facilityBean1 = new FacilityBean();
                            FacilityBean.Result result = facilityBean1.new Result();
                            result.setFacility_id("0");
                            result.setFacility_name(getString(R.string.please_select_facility));
                            // The prompt goes first so that position 0 never maps to a real
                            // facility.
                            arrFacility.add(result);

                            for (int i = 0; i < facilityBean.getResult().size(); i++) {
                                arrFacility.add(facilityBean.getResult().get(i));
                            }
                            hideShowFacility(true);
                        } else {
                            // A false flag yields the single "no facility" entry. The section is
                            // still shown so the user sees it, along with the server's message.
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(NewSurveyActivityOrg.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for both the success branch and the flag-false branch, so the
                        // spinner always matches the new arrFacility.
                        setFacilityAdapter();
                    } else {
                        // A non-2xx reply goes through the failure path with a null throwable.
                        // onFailure never reads the throwable.
                        onFailure(call, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                // The section is shown with the "no facility" entry rather than hidden, so the
                // spinner reflects the failed fetch.
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(NewSurveyActivityOrg.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the facility spinner on arrFacility and installs a fresh listener each time a fetch
     * completes.
     */
    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is either the prompt or the "no facility" entry, and neither one may
                // lead to the survey-kind choice.
                if (position == 0) {
                    hideShowSurvey(false);
                    facilityName = "";
                } else {
                    hideShowSurvey(true);
                    // The name is kept for the title of the dialog that dialogShowReport opens
                    // later.
                    facilityName = arrFacility.get(position).getFacility_name();
                }
                // A new facility invalidates any survey kind chosen earlier, so the kind resets
                // and the load button hides.
                spnSurveyType.setSelection(0);
                btnLoad.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Replaces arrFacility with one entry whose id is "0". The flag picks the prompt text or the
     * "no facility" text.
     */
    private void setEmptyFacility(boolean isPleaseSelect) {
        arrFacility = new ArrayList<>();
        FacilityBean facilityBean1 = new FacilityBean();
        FacilityBean.Result result = facilityBean1.new Result();
        result.setFacility_id("0");
        if (isPleaseSelect)
            result.setFacility_name(getString(R.string.please_select_facility));
        else
            result.setFacility_name(getString(R.string.no_facility_for_state));
        arrFacility.add(result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning to the screen switches between the offline panel
        // and the main view.
        if (SharedObjects.isNetworkConnected(this)) {
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
        } else {
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * btnRetry repeats the onResume connectivity check. btnLoad validates the selections and opens
     * the matching link.
     */
    @OnClick({R.id.btnRetry, R.id.btnLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                if (SharedObjects.isNetworkConnected(this)) {
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
            case R.id.btnLoad:
                if (SharedObjects.isNetworkConnected(this)) {
                    // All three lower spinners must be past position 0. Otherwise the click does
                    // nothing and shows no message.
                    if (spnState.getSelectedItemPosition() != 0 && spnFacility.getSelectedItemPosition() != 0 && spnSurveyType.getSelectedItemPosition() != 0) {

                        // The hash code is chosen by type and kind: type 2 with kind 1 uses the
                        // cleaning survey code, and with kind 2 the laundry survey code. Type 1
                        // uses the matching questionnaire codes. For example, type 2, kind 2 and
                        // an empty laundry code shows no_survey_found instead of opening the
                        // dialog.
                        if (spnType.getSelectedItemPosition() == 2 && spnSurveyType.getSelectedItemPosition() == 1
                                && TextUtils.isEmpty(arrFacility.get(spnFacility.getSelectedItemPosition()).getCleaning_survery_monkey_hash_code())) {
                            SharedObjects.showAlertDialog(NewSurveyActivityOrg.this, getResources().getString(R.string.no_survey_found));
                        } else if (spnType.getSelectedItemPosition() == 2 && spnSurveyType.getSelectedItemPosition() == 2
                                && TextUtils.isEmpty(arrFacility.get(spnFacility.getSelectedItemPosition()).getLaundry_survery_monkey_hash_code())) {
                            SharedObjects.showAlertDialog(NewSurveyActivityOrg.this, getResources().getString(R.string.no_survey_found));
                        } else if (spnType.getSelectedItemPosition() == 1 && spnSurveyType.getSelectedItemPosition() == 1 &&
                                TextUtils.isEmpty(arrFacility.get(spnFacility.getSelectedItemPosition()).getCleaning_questionnaire_survery_monkey_hash_code())) {
                            SharedObjects.showAlertDialog(NewSurveyActivityOrg.this, getResources().getString(R.string.no_questionnaire_found));
                        } else if (spnType.getSelectedItemPosition() == 1 && spnSurveyType.getSelectedItemPosition() == 2 &&
                                TextUtils.isEmpty(arrFacility.get(spnFacility.getSelectedItemPosition()).getLaundry_questionnaire_survery_monkey_hash_code())) {
                            SharedObjects.showAlertDialog(NewSurveyActivityOrg.this, getResources().getString(R.string.no_questionnaire_found));
                        } else if (spnType.getSelectedItemPosition() == 2) {
                            // Reached only when the matching code is non-empty. That code is
                            // passed unchanged as the URL the WebView loads.
                            if (spnSurveyType.getSelectedItemPosition() == 1)
                                dialogShowReport(arrFacility.get(spnFacility.getSelectedItemPosition()).getCleaning_survery_monkey_hash_code());
                            else if (spnSurveyType.getSelectedItemPosition() == 2)
                                dialogShowReport(arrFacility.get(spnFacility.getSelectedItemPosition()).getLaundry_survery_monkey_hash_code());
                        } else if (spnType.getSelectedItemPosition() == 1) {
                            if (spnSurveyType.getSelectedItemPosition() == 1)
                                dialogShowReport(arrFacility.get(spnFacility.getSelectedItemPosition()).getCleaning_questionnaire_survery_monkey_hash_code());
                            else if (spnSurveyType.getSelectedItemPosition() == 2)
                                dialogShowReport(arrFacility.get(spnFacility.getSelectedItemPosition()).getLaundry_questionnaire_survery_monkey_hash_code());
                        }
                    }
                } else
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                break;
        }
    }


    /**
     * Builds a cancelable, full-width, centered dialog that holds a WebView loading smUrl. A close
     * button and the survey's thank-you page both dismiss it.
     */
    private void dialogShowReport(String smUrl) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_survey);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur flag but keeps a 0.4 dim behind the dialog.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.4f;
        window.setAttributes(wlp);
        // Set after setContentView so the dialog spans the screen width and wraps its height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtFacilityName = dialog.findViewById(R.id.txtFacilityName);
        txtFacilityName.setText(facilityName);

        final WebView wvPDF = dialog.findViewById(R.id.wvPDF);
        final ProgressBar progressbar = dialog.findViewById(R.id.progressbar);

        // JavaScript is needed both by the loaded page and by the footer-hiding script injected in
        // onPageFinished.
        wvPDF.getSettings().setJavaScriptEnabled(true);
        wvPDF.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Matches the URL prefix at the start of navigation, so the dialog closes as soon
                // as the thank-you page begins loading.
                if (url.contains("https://www.surveymonkey.com/survey-thanks/"))
                    dialog.dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After every finished page, the script hides the first element with class
                // 'survey-footer bottom'. The progress bar is then hidden.
                wvPDF.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('survey-footer bottom')[0].style.display='none'; " +
                        "})()");
                progressbar.setVisibility(View.GONE);
            }
        });
        // Loading starts before the dialog is shown. The progress bar stays visible until the
        // first page finishes.
        wvPDF.loadUrl(smUrl);

        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each hide/show helper toggles one section between VISIBLE and GONE, so a hidden section
     * takes no layout space.
     */
    public void hideShowState(boolean isShow) {
        rlState.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void hideShowFacility(boolean isShow) {
        rlFacility.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void hideShowSurvey(boolean isShow) {
        rlSurveyType.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates a new dialog on every call and overwrites the field. It is shown only while the
     * activity is not finishing, and any exception is only printed.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (!(this).isFinishing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null and isShowing checks make this a no-op when no dialog is open.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
