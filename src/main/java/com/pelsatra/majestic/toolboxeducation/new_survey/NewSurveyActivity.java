/*
 * Lets a signed-in user pick a state, then a facility, then a survey type, and opens the matching
 * survey page in a dialog. States come from the stored user info, and facilities come from a
 * network call made for each chosen state. Each spinner's selection hides or shows the rows after
 * it, so later choices reset whenever an earlier one changes. Both lists start with a placeholder
 * at position 0, which the listeners and the Load check treat as no choice. An offline panel
 * replaces the main view, and onResume or Retry builds the state list once the connection returns.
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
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

public class NewSurveyActivity extends AppCompatActivity {

    /**
     * When filled by showState, index 0 is the placeholder and real states follow in stored order,
     * so spinner positions map straight to list indexes.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    /**
     * Rebuilt on each facility reply with a placeholder of id "0" at index 0, so the Load handler
     * can read hash codes by spinner position.
     */
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();
    ArrayAdapter<String> adapterStates;
    ArrayAdapter<String> adapterFacility;

    @BindView(R.id.spnState)
    Spinner spnState;
    @BindView(R.id.spnFacility)
    Spinner spnFacility;
    @BindView(R.id.spnSurveyType)
    Spinner spnSurveyType;
    @BindView(R.id.btnLoad)
    Button btnLoad;

    @BindView(R.id.rlState)
    RelativeLayout rlState;
    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;
    @BindView(R.id.rlSurveyType)
    RelativeLayout rlSurveyType;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtSQTitle)
    TextView txtSQTitle;

    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;
    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;
    @BindView(R.id.btnRetry)
    Button btnRetry;


    public static final String SM_RESPONDENT = "smRespondent";
    public static final String SM_ERROR = "smError";


    private ProgressDialog progressDialog;
    /**
     * Id of the chosen state, or empty while the placeholder is selected.
     */
    private String stateId = "";
    /**
     * Title of the survey dialog; set by the facility listener and empty while the facility
     * placeholder is selected.
     */
    private String facilityName;
    SharedObjects sharedObjects;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context first with the locale from LocaleManager and then with ViewPump,
        // so strings and inflated views on this screen follow both.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_survey);
        ButterKnife.bind(this);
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

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        txtSQTitle.setText(getString(R.string.survey_for));
        btnLoad.setText(getString(R.string.load_survey));

        // The three pickers start hidden. The state row appears only once the stored user has
        // states. Without a connection they are loaded by onResume or Retry once it is back.
        if (SharedObjects.isNetworkConnected(this)) {
            hideShowState(false);
            hideShowFacility(false);
            hideShowSurvey(false);

            showState();
        } else {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }


        spnSurveyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

                // Position 0 is the survey type placeholder, so Load shows only for a real type,
                // which the Load handler reads as 1 or 2.
                if (position != 0) {
                    btnLoad.setVisibility(View.VISIBLE);
                } else {
                    btnLoad.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });


    }


    /**
     * Builds arrState as a placeholder plus every state from the stored user info and shows the
     * state row. With no user info or an empty state list it hides the row instead. The adapter is
     * set in both cases, so with no states the spinner shows whatever arrState already held.
     */
    private void showState() {

        if (sharedObjects.getUserInfo() == null
                || sharedObjects.getUserInfo().getState_by_module_id() == null
                || sharedObjects.getUserInfo().getState_by_module_id().size() <= 0) {

            hideShowState(false);
        } else {
            arrState = new ArrayList<>();
            LoginBean loginBean = new LoginBean();
            LoginBean.State_by_module_id state_by_module_id = loginBean.new State_by_module_id();
            // Id "0" marks the placeholder, though the listener checks the position rather than
            // this id.
            state_by_module_id.setState_id("0");
            state_by_module_id.setCountry_id("0");
            state_by_module_id.setState_name(getString(R.string.please_select_state));
            arrState.add(state_by_module_id);

            for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
                arrState.add(sharedObjects.getUserInfo().getState_by_module_id().get(i));
            }
            hideShowState(true);
        }


        setStateAdapter();
    }

    /**
     * Makes a new adapter over the current arrState and attaches the listener that drives the
     * facility step; positions index directly into arrState.
     */
    private void setStateAdapter() {
        adapterStates = new ArrayAdapter(this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);


        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

                if (position == 0) {
                    // Clearing stateId here means no later step sees the state that was chosen
                    // before.
                    stateId = "";

                    //Hide Facility
                    hideShowFacility(false);

                    //Hide Survey
                    hideShowSurvey(false);

                } else {
                    // A facility call is made only when online; for example, picking position 2
                    // loads facilities for the id of arrState.get(2).
                    if (SharedObjects.isNetworkConnected(NewSurveyActivity.this)) {
                        stateId = arrState.get(position).getState_id();
                        getFacility(stateId);
                    } else {
                        // Offline, the pick goes back to the placeholder.
                        SharedObjects.showAlertDialog(NewSurveyActivity.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }

                // Any state change, including one reverted while offline, resets the survey type
                // and hides Load, because the survey choice belonged to the old facility list.
                spnSurveyType.setSelection(0);
                btnLoad.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    /**
     * Posts the user id and state id, then rebuilds arrFacility and the facility spinner from the
     * reply. A true success flag gives the placeholder plus the results. A false flag gives a
     * single "no facility" entry and a toast with the server's message. An HTTP error or a network
     * failure goes through onFailure, which builds the same single entry and shows a generic
     * toast.
     */
    private void getFacility(String stateId) {
        showProgressDialog();
        RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), stateId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                try {
                    // The progress dialog is dismissed first, so it closes even when the parsing
                    // below throws JSONException.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        // The body is read twice: as a JSONObject to check the success flag, then
                        // with Gson into FacilityBean for the list.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {

                            Gson gson = new Gson();
                            FacilityBean facilityBean = gson.fromJson(response.body().toString(), FacilityBean.class);

                            arrFacility = new ArrayList<>();
                            FacilityBean facilityBean1 = new FacilityBean();
                            FacilityBean.Result result = facilityBean1.new Result();
                            result.setFacility_id("0");
                            result.setFacility_name(getString(R.string.please_select_facility));
                            arrFacility.add(result);

                            for (int i = 0; i < facilityBean.getResult().size(); i++) {
                                arrFacility.add(facilityBean.getResult().get(i));
                            }

                            hideShowFacility(true);

                        } else {
                            setEmptyFacility(false);
                            hideShowFacility(true);
                            Toast.makeText(NewSurveyActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }

                        // Runs for both flag values, so the spinner shows the arrFacility that was
                        // just built.
                        setFacilityAdapter();
                    } else {
                        // Non-2xx replies reuse the failure path with a null Throwable, which
                        // onFailure does not read.
                        onFailure(call, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                // The row is shown rather than hidden so the user sees the "no facility" entry;
                // because that entry sits at position 0, the survey row stays hidden.
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(NewSurveyActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call makes a new adapter over the current arrFacility and attaches the listener again;
     * positions index directly into that list.
     */
    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);

        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

                // Position 0 holds either the select prompt or the lone "no facility" entry, so no
                // survey row follows it.
                if (position == 0) {
                    //Hide Survey
                    hideShowSurvey(false);
                    facilityName = "";
                } else {
                    //Show Survey
                    hideShowSurvey(true);
                    facilityName = arrFacility.get(position).getFacility_name();
                }

                // A new facility choice invalidates any earlier survey type, so the type resets to
                // its placeholder and Load is hidden.
                spnSurveyType.setSelection(0);
                btnLoad.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Replaces arrFacility with one entry of id "0"; true gives the select prompt and false the
     * no-facility text. The callers here pass only false.
     */
    private void setEmptyFacility(boolean isPleaseSelect) {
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

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedObjects.isNetworkConnected(this)) {
            // Rebuilds the state list only when the offline panel was showing and no state adapter
            // was ever set, which happens only when onCreate ran offline; otherwise the user's
            // current picks are kept.
            if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) {
                hideShowFacility(false);
                hideShowSurvey(false);
                showState();
            }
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

    @OnClick({R.id.btnLoad, R.id.btnRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLoad:

                if (SharedObjects.isNetworkConnected(this)) {
                    // A check of <= 0 also catches INVALID_POSITION (-1), which a spinner with no
                    // adapter or no items reports.
                    if (spnState.getSelectedItemPosition() <= 0) {
                        //Validation with State
                        Toast.makeText(NewSurveyActivity.this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    } else if (spnFacility.getSelectedItemPosition() <= 0) {
                        //Validation with Facility
                        Toast.makeText(NewSurveyActivity.this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    } else if (spnSurveyType.getSelectedItemPosition() == 0) {
                        //Validation with Survey Type
                        Toast.makeText(NewSurveyActivity.this, getString(R.string.please_select_survey), Toast.LENGTH_SHORT).show();
                    } else if (spnSurveyType.getSelectedItemPosition() == 1 && TextUtils.isEmpty(arrFacility.get(spnFacility.getSelectedItemPosition()).getCleaning_survery_monkey_hash_code())) {
                        // Type 1 reads the facility's cleaning hash code and type 2 its laundry
                        // hash code; an empty value stops here with an alert instead of opening
                        // the dialog.
                        SharedObjects.showAlertDialog(this, getResources().getString(R.string.no_survey_found));
                    } else if (spnSurveyType.getSelectedItemPosition() == 2 && TextUtils.isEmpty(arrFacility.get(spnFacility.getSelectedItemPosition()).getLaundry_survery_monkey_hash_code())) {
                        SharedObjects.showAlertDialog(this, getResources().getString(R.string.no_survey_found));
                    } else if (spnSurveyType.getSelectedItemPosition() == 1) {
                        // The stored hash code value is passed as the URL that the dialog's
                        // WebView loads.
                        dialogShowReport(arrFacility.get(spnFacility.getSelectedItemPosition()).getCleaning_survery_monkey_hash_code());
                    } else if (spnSurveyType.getSelectedItemPosition() == 2) {
                        dialogShowReport(arrFacility.get(spnFacility.getSelectedItemPosition()).getLaundry_survery_monkey_hash_code());
                    }
                } else {
                    SharedObjects.showAlertDialog(NewSurveyActivity.this, getString(R.string.err_internet));
                }


                break;
            case R.id.btnRetry:
                if (SharedObjects.isNetworkConnected(this)) {
                    // Same recovery as onResume, run when the user taps Retry.
                    if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) {
                        hideShowFacility(false);
                        hideShowSurvey(false);
                        showState();
                    }
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Shows a centered, full-width dialog titled with facilityName, whose WebView loads url. It
     * closes on the Close button, on back or an outside touch since it is cancelable, or by itself
     * once the page moves to the survey's thanks page.
     */
    private void dialogShowReport(final String url) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_survey);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears any blur and keeps only a dim of 0.4 behind the dialog, on the 0 to 1 scale that
        // dimAmount uses.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.4f;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txtFacilityName = (dialog.findViewById(R.id.txtFacilityName));
        txtFacilityName.setText(facilityName);

        final WebView wvPDF = dialog.findViewById(R.id.wvPDF);
        final ProgressBar progressBar = dialog.findViewById(R.id.progressbar);
        WebSettings webSettings = wvPDF.getSettings();
        // JavaScript must be on both for the survey page and for the footer-hiding script that
        // runs in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        wvPDF.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Matching the thanks-page address prefix when the page starts closes the dialog
                // as soon as the survey is submitted, before that page renders.
                if (url.contains("https://www.surveymonkey.com/survey-thanks/")) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished page: it hides the first element that has the footer
                // classes, then removes the loading spinner.
                wvPDF.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('survey-footer bottom')[0].style.display='none'; " +
                        "})()");
                progressBar.setVisibility(View.GONE);
            }
        });

        wvPDF.loadUrl(url);

        Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * The three hideShow methods switch a whole row between VISIBLE and GONE, so hidden rows take
     * no space in the layout.
     */
    public void hideShowState(boolean isVisible) {
        rlState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hideShowFacility(boolean isVisible) {
        rlFacility.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void hideShowSurvey(boolean isVisible) {
        rlSurveyType.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * A new dialog is made on each call and replaces the stored reference, so
     * dismissProgressDialog closes only the most recent one.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Skipped while the activity is finishing, because showing a dialog then can fail; the
            // try also catches any exception thrown by show.
            if (!isFinishing())
                progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // The null check covers a dismiss that comes before any show, and isShowing covers a
        // dialog the user has already cancelled, since it is cancelable.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
