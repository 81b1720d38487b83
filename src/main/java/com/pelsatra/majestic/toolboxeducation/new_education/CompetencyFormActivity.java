/*
 * Loads the competency items of one education in the user's saved language. It shows the first
 * item's intro and links and lists all items through CompetencyFormAdapter over the shared
 * arrCompetency rows, whose competent type and comment are read at submit. The employee list loads
 * alongside into a searchable spinner. Submit checks connectivity, ratings, employee, the
 * competent choice and the signature in that order. It then builds a SubmitCompetencyBean from the
 * Intent extras, the form fields and the non-header rows, and closes the screen once the server
 * reports success.
 */
package com.pelsatra.majestic.toolboxeducation.new_education;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.CompetencyBean;
import com.pelsatra.majestic.toolboxeducation.bean.EmployeesBean;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitCompetencyBean;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The competency form of a type "3" education: its items rated C, P or N, the staff member's
 * competence, a comment, the employee and a signature, sent to insert_competency.
 */
public class CompetencyFormActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvCompetency)
    RecyclerView rvCompetency;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtError)
    TextView txtError;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.txtIntro)
    TextView txtIntro;
    @BindView(R.id.txtIntroTitle)
    TextView txtIntroTitle;
    @BindView(R.id.llWatchNow)
    LinearLayout llWatchNow;
    @BindView(R.id.llWatchNow1)
    LinearLayout llWatchNow1;
    @BindView(R.id.llCompetent)
    LinearLayout llCompetent;
    @BindView(R.id.rlComment)
    RelativeLayout rlComment;
    @BindView(R.id.rlEmployeeName)
    RelativeLayout rlEmployeeName;
    @BindView(R.id.btnTakeSignature)
    Button btnTakeSignature;
    @BindView(R.id.imgCapturedSignature)
    ImageView imgCapturedSignature;
    @BindView(R.id.spnEmployeeName)
    SearchableSpinner spnEmployeeName;
    @BindView(R.id.llTopViews)
    LinearLayout llTopViews;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.llPDF)
    LinearLayout llPDF;
    @BindView(R.id.rgStaffCompetent)
    RadioGroup rgStaffCompetent;
    @BindView(R.id.edtComment)
    EditText edtComment;

    SharedObjects sharedObjects;
    CompetencyFormAdapter competencyFormAdapter;
    /**
     * Shared with CompetencyFormAdapter and read back by missingChoice and submitCompetency, so
     * the rows' ratings live here.
     */
    ArrayList<CompetencyBean.Result> arrCompetency = new ArrayList<>();
    ArrayList<EmployeesBean.Result> arrEmployee = new ArrayList<>();
    /**
     * Starts as "", so the isEmpty check blocks submit until the signature dialog's callback
     * stores a string.
     */
    String educationId, videoLink, videoLink2, pdfLink, signature = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competency_form);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar title is the education name passed in by the launching screen.
        getSupportActionBar().setTitle(getIntent().getStringExtra(AppConstants.INTENT_EDUCATION_NAME));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        sharedObjects = new SharedObjects(this);
        educationId = getIntent().getStringExtra(AppConstants.INTENT_TOOL_ID);
        spnEmployeeName.setTitle(getString(R.string.employees));
        // Offline, only the alert shows; nothing loads, and this screen has no retry.
        if (SharedObjects.isNetworkConnected(this)) {
            getCompetency();
            // The loaded list replaces arrEmployee. Submit treats spinner position 0 as no
            // employee picked and looks up the id at the chosen position.
            SharedObjects.getEmployees(this, RestClient.post().getEmployeeListWithId(), list -> {
                arrEmployee = list;
                spnEmployeeName.setAdapter(new ArrayAdapter<>(this, R.layout.itemview_spinner, arrEmployee));
            });
        } else {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }
    }

    private void getCompetency() {
        progressBar.setVisibility(View.VISIBLE);
        String language = sharedObjects.getPreference(LocaleManager.LANGUAGE_KEY);
        // A missing or empty saved language falls back to "en".
        RestClient.post().getCompetencyEducation(educationId, TextUtils.isEmpty(language) ? "en" : language).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressBar.setVisibility(View.GONE);
                // Reset on each answer, so a failed or refused load ends with an empty list and
                // the error text.
                arrCompetency = new ArrayList<>();
                // Starts as the generic error. When the body parses it becomes the server's
                // message, shown only if no rows result.
                String message = getString(R.string.something_went_wrong);
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        message = jsonObject.getString(AppConstants.ResponseStatus.message);
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            // The body is parsed twice: as a JSONObject for the status and
                            // message, and with Gson for the rows.
                            arrCompetency.addAll(new Gson().fromJson(response.body().toString(), CompetencyBean.class).getResult());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setCompetencyAdapter(message);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                arrCompetency = new ArrayList<>();
                setCompetencyAdapter(getString(R.string.something_went_wrong));
            }
        });
    }

    /** The first row carries the education's intro and links; every row is listed. */
    private void setCompetencyAdapter(String message) {
        // With no rows the error text replaces the form, hiding both the top section and the
        // bottom actions.
        if (arrCompetency.isEmpty()) {
            txtError.setText(message);
            txtError.setVisibility(View.VISIBLE);
            llTopViews.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            return;
        }
        // Row 0 supplies the intro and the three links, and it also stays in the list shown below.
        CompetencyBean.Result intro = arrCompetency.get(0);
        txtIntroTitle.setText(intro.getName());
        txtIntro.setText(intro.getIntro_content());
        videoLink = intro.getVideo_link();
        videoLink2 = intro.getVideo_link2();
        pdfLink = intro.getPdf_link();
        // Each link's button shows only when its link is non-empty, so an empty link cannot be
        // tapped open.
        llWatchNow.setVisibility(TextUtils.isEmpty(videoLink) ? View.GONE : View.VISIBLE);
        llWatchNow1.setVisibility(TextUtils.isEmpty(videoLink2) ? View.GONE : View.VISIBLE);
        llPDF.setVisibility(TextUtils.isEmpty(pdfLink) ? View.GONE : View.VISIBLE);
        competencyFormAdapter = new CompetencyFormAdapter(arrCompetency, this);
        rvCompetency.setAdapter(competencyFormAdapter);
        txtError.setVisibility(View.GONE);
        llTopViews.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btnSubmit, R.id.llWatchNow, R.id.llWatchNow1, R.id.btnTakeSignature, R.id.llPDF})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llWatchNow:
                openLink(videoLink);
                break;
            case R.id.llWatchNow1:
                openLink(videoLink2);
                break;
            case R.id.llPDF:
                openLink(pdfLink);
                break;
            case R.id.btnTakeSignature:
                // The dialog is given the ImageView and a callback; the string the callback
                // receives becomes the signature that submit checks and sends.
                SharedObjects.showSignatureDialog(this, imgCapturedSignature, base64Png -> signature = base64Png);
                break;
            case R.id.btnSubmit:
                if (!SharedObjects.isNetworkConnected(this)) {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                } else if (missingChoice()) {
                    Toast.makeText(this, getString(R.string.please_rate_every_item), Toast.LENGTH_SHORT).show();
                } else if (spnEmployeeName.getSelectedItemPosition() <= 0) {
                    Toast.makeText(this, getString(R.string.please_select_employee), Toast.LENGTH_SHORT).show();
                } else if (rgStaffCompetent.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(this, getString(R.string.please_select_competent), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(signature)) {
                    Toast.makeText(this, getString(R.string.please_take_signature), Toast.LENGTH_SHORT).show();
                } else {
                    submitCompetency();
                }
                break;
        }
    }

    private void openLink(String link) {
        // ACTION_VIEW hands the parsed URI to whichever app handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Header rows carry no choice; every other row needs C, P or N. */
    private boolean missingChoice() {
        for (CompetencyBean.Result item : arrCompetency) {
            // Matches "header" in any letter case. Such rows are section titles with no rating,
            // and every other row needs a non-empty competent type.
            if (!item.getId().equalsIgnoreCase("header") && TextUtils.isEmpty(item.getCompetentType())) {
                return true;
            }
        }
        return false;
    }

    private void submitCompetency() {
        SubmitCompetencyBean bean = new SubmitCompetencyBean();
        bean.setState_id(getIntent().getStringExtra(AppConstants.INTENT_STATE_ID));
        bean.setFacility_id(getIntent().getStringExtra(AppConstants.INTENT_FACILITY_ID));
        bean.setEducation_id(educationId);
        bean.setEducation_type_id(getIntent().getStringExtra(AppConstants.INTENT_EDUCATION_TYPE));
        bean.setUser_id(sharedObjects.getUserInfo().getUser_id());
        // Index taken from the spinner, which the submit checks already require to be above 0.
        bean.setEmployee_id(arrEmployee.get(spnEmployeeName.getSelectedItemPosition()).getId());
        // "1" only when rbCompetentYes is checked; any other checked button gives "0".
        bean.setIs_competent(rgStaffCompetent.getCheckedRadioButtonId() == R.id.rbCompetentYes ? "1" : "0");
        bean.setComment(edtComment.getText().toString().trim());
        bean.setSignature(signature);
        ArrayList<SubmitCompetencyBean.Competency> items = new ArrayList<>();
        for (CompetencyBean.Result row : arrCompetency) {
            // Header rows are left out, so the number of items sent is the row count minus the
            // headers.
            if (!row.getId().equalsIgnoreCase("header")) {
                // Competency is an inner class, so each item is created through the outer bean
                // instance.
                SubmitCompetencyBean.Competency item = bean.new Competency();
                item.setId(row.getId());
                item.setCompetent_type(row.getCompetentType());
                item.setComment(row.getComment());
                items.add(item);
            }
        }
        bean.setCompetency(items);
        progressBar.setVisibility(View.VISIBLE);
        RestClient.post().submitCompetency(bean).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                        Toast.makeText(CompetencyFormActivity.this, getString(R.string.saved_success, getString(R.string.competency_form)), Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; on any other outcome the form stays
                        // filled for another try.
                        finish();
                    } else {
                        Toast.makeText(CompetencyFormActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(CompetencyFormActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A network failure leaves the form as it was, so Submit can simply be tapped
                // again.
                Toast.makeText(CompetencyFormActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
