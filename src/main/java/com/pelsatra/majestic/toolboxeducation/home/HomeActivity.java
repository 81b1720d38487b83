/*
 * Serves as the app's home menu: after login it greets the stored user, shows or hides feature
 * cards by role, and opens each feature screen when its card is tapped. In onCreate the stored
 * user record decides the welcome text and which cards appear, and a launch from another app may
 * open a feature screen straight away. Each onResume checks the network to switch between the main
 * view and the offline panel, and when online it checks for a newer app version. The language
 * picker stores a locale and recreates the activity so attachBaseContext applies it. Logout clears
 * session preferences and restarts at setup or login.
 */
package com.pelsatra.majestic.toolboxeducation.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.LoginActivity;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.auth.SetupActivity;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.education_report.EducationReportActivity;
import com.pelsatra.majestic.toolboxeducation.employment_contract.EmploymentContractActivity;
import com.pelsatra.majestic.toolboxeducation.equipment_form.EquipmentFormActivity;
import com.pelsatra.majestic.toolboxeducation.immunisation_register.ImmunisationRegisterActivity;
import com.pelsatra.majestic.toolboxeducation.key_swipe_register.KeySwipeRegisterActivity;
import com.pelsatra.majestic.toolboxeducation.kpi_report.KPIReportActivity;
import com.pelsatra.majestic.toolboxeducation.memo.MemoActivity;
import com.pelsatra.majestic.toolboxeducation.new_education.NewEducationActivity;
import com.pelsatra.majestic.toolboxeducation.new_survey.NewSurveyActivityOrg;
import com.pelsatra.majestic.toolboxeducation.rat_self_assessment.RATSelfAssessmentActivity;
import com.pelsatra.majestic.toolboxeducation.self_assessment.SelfAssessmentActivity;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.LocaleManager;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;
import com.pelsatra.majestic.toolboxeducation.wipe_down_checklist.WipeDownChecklistActivity;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class HomeActivity extends AppCompatActivity {
    /**
     * ButterKnife fills these fields in ButterKnife.bind(this) in onCreate, so they are null
     * before that call and must not be touched earlier.
     */
    @BindView(R.id.txtVersionName)
    TextView txtVersionName;

    @BindView(R.id.txtUserName)
    TextView txtUserName;

    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;

    @BindView(R.id.rlMainView)
    RelativeLayout rlMainView;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.cardNewSurvey)
    CardView cardNewSurvey;

    @BindView(R.id.cardNewToolbox)
    CardView cardNewToolbox;

    @BindView(R.id.cardKPIReport)
    CardView cardKPIReport;

    @BindView(R.id.cardSelfAssessment)
    CardView cardSelfAssessment;

    @BindView(R.id.cardRATSelfAssessment)
    CardView cardRATSelfAssessment;

    @BindView(R.id.cardKeySwipe)
    CardView cardKeySwipe;

    @BindView(R.id.cardWipeDown)
    CardView cardWipeDown;

    @BindView(R.id.cardImmunisationRegister)
    CardView cardImmunisationRegister;

    @BindView(R.id.cardEmploymentContract)
    CardView cardEmploymentContract;

    @BindView(R.id.cardEquipment)
    CardView cardEquipment;

    @BindView(R.id.cardToolboxReport)
    CardView cardToolboxReport;

    @BindView(R.id.cardMemo)
    CardView cardMemo;

    @BindView(R.id.fabLogout)
    FloatingActionButton fabLogout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Snapshot of the stored user taken once in onCreate; it is used only to decide the role,
     * while the welcome text and the state list read the stored user again.
     */
    LoginBean.Result loginInfo;
    SharedObjects sharedObjects;
    /**
     * Held so that repeated update checks on each resume reuse a single dialog; it is set back to
     * null only when the user taps the update button.
     */
    AlertDialog updateDialog;
    private final static int MY_IGNORE_OPTIMIZATION_REQUEST = 756;
    AppUpdateManager appUpdateManager;
    /**
     * Set in onCreate when the user's role id equals "7" ignoring case; it drives which cards are
     * shown.
     */
    boolean isStaff = false;
    public int MY_INAPP_REQUEST_CODE = 110;

    /**
     * Applies the saved locale to the base context before any resources are resolved, then wraps
     * it with ViewPump. Because it runs whenever the activity is created, a recreate() after a
     * language change picks up the new locale here.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; setSupportActionBar below needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        sharedObjects = new SharedObjects(this);
        loginInfo = sharedObjects.getUserInfo();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        txtVersionName.setText(getString(R.string.version, SharedObjects.getVersion(this)));
        // Picks the greeting from the stored user: first and last name when both are non-empty,
        // first name alone when only it is set, otherwise just the welcome string. A user with a
        // first name but an empty last name falls into the second branch.
        if (sharedObjects.getUserInfo() != null && !TextUtils.isEmpty(sharedObjects.getUserInfo().getFirst_name()) && !TextUtils.isEmpty(sharedObjects.getUserInfo().getLast_name())) {
            txtUserName.setText(getString(R.string.welcome) + " " + sharedObjects.getUserInfo().getFirst_name() + " " + sharedObjects.getUserInfo().getLast_name());
        } else if (sharedObjects.getUserInfo() != null && !TextUtils.isEmpty(sharedObjects.getUserInfo().getFirst_name())) {
            txtUserName.setText(getString(R.string.welcome) + " " + sharedObjects.getUserInfo().getFirst_name());
        } else {
            txtUserName.setText(getString(R.string.welcome));
        }
        // A missing user or an empty role id leaves isStaff false, so such users get the non-staff
        // card layout.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getRole_id()) && loginInfo.getRole_id().equalsIgnoreCase("7")) {
            isStaff = true;
        }
        // When this activity is started by another app with INTENT_FROM_APP, the state and
        // facility ids are copied into static AppConstants fields for whatever screen opens next.
        // They are copied for any caller value, and they stay set for the life of the process
        // until overwritten. A recreated Home (saved state present) does not open them again.
        if (savedInstanceState == null && getIntent() != null && getIntent().hasExtra(AppConstants.INTENT_FROM_APP)) {
            if (getIntent().hasExtra(AppConstants.INTENT_STATE_ID)) {
                AppConstants.stateIdFromFacilityManagement = getIntent().getStringExtra(AppConstants.INTENT_STATE_ID);
            }
            if (getIntent().hasExtra(AppConstants.INTENT_FACILITY_ID)) {
                AppConstants.facilityIdFromFacilityManagement = getIntent().getStringExtra(AppConstants.INTENT_FACILITY_ID);
            }
            // Routing by caller: "FacilityManagement" can also pass an education id and can ask
            // for the key swipe screen, "CleaningAudit" always goes to the new education screen,
            // and any other caller value opens nothing. The check ignores case. Home is not
            // finished, so it stays underneath the screen opened here.
            if (getIntent().getStringExtra(AppConstants.INTENT_FROM_APP).equalsIgnoreCase("FacilityManagement")) {
                if (getIntent().hasExtra(AppConstants.INTENT_EDUCATION_ID)) {
                    AppConstants.educationIdFromFacilityManagement = getIntent().getStringExtra(AppConstants.INTENT_EDUCATION_ID);
                }
                // Only the presence of the open-key-swipe extra matters, not its value; without it
                // the new education screen opens.
                if (getIntent().hasExtra(AppConstants.INTENT_OPEN_KEY_SWIPE)) {
                    startActivity(new Intent(HomeActivity.this, KeySwipeRegisterActivity.class
                    ).putExtra(AppConstants.INTENT_FROM_APP, "FacilityManagement"));
                } else {
                    startActivity(new Intent(HomeActivity.this, NewEducationActivity.class
                    ).putExtra(AppConstants.INTENT_FROM_APP, "FacilityManagement"));
                }
            } else if (getIntent().getStringExtra(AppConstants.INTENT_FROM_APP).equalsIgnoreCase("CleaningAudit")) {
                // Only the caller tag is forwarded; the state and facility ids travel through the
                // static fields set above.
                startActivity(new Intent(HomeActivity.this, NewEducationActivity.class
                ).putExtra(AppConstants.INTENT_FROM_APP, "CleaningAudit"));
            }
        }
        // Staff users lose six cards entirely (GONE, freeing their space), while the KPI card is
        // only INVISIBLE and keeps its place in the layout. The RAT self-assessment card is shown
        // to staff only when the stored state list is non-empty and contains state id "2";
        // non-staff users get it INVISIBLE.
        if (isStaff) {
            cardEmploymentContract.setVisibility(View.GONE);
            cardEquipment.setVisibility(View.GONE);
            cardImmunisationRegister.setVisibility(View.GONE);
            cardKeySwipe.setVisibility(View.GONE);
            cardNewSurvey.setVisibility(View.GONE);
            cardToolboxReport.setVisibility(View.GONE);
            cardKPIReport.setVisibility(View.INVISIBLE);
            // These null and size checks are the precondition for hasVictoria, which reads the
            // user and its state list without checking them.
            if (sharedObjects.getUserInfo() != null && sharedObjects.getUserInfo().getState_by_module_id() != null && sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {
                if (hasVictoria()) {
                    cardRATSelfAssessment.setVisibility(View.VISIBLE);
                } else {
                    cardRATSelfAssessment.setVisibility(View.GONE);
                }
            } else {
                cardRATSelfAssessment.setVisibility(View.GONE);
            }
        } else {
            cardRATSelfAssessment.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scans the stored user's state list in order and returns true at the first entry whose state
     * id equals "2" ignoring case; an empty list returns false. Callers must ensure the user and
     * the list are non-null.
     */
    private boolean hasVictoria() {
        for (int i = 0; i < sharedObjects.getUserInfo().getState_by_module_id().size(); i++) {
            if (sharedObjects.getUserInfo().getState_by_module_id().get(i).getState_id().equalsIgnoreCase("2")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds and shows the update prompt only when no prompt is held, so an update check that
     * reports success on every resume does not stack dialogs. The dialog cannot be cancelled, so
     * it stays until the user chooses to update. Any exception while building or showing it is
     * printed and swallowed.
     */
    private void launchUpdateDialog(String latestVersion) {
        try {
            if (updateDialog == null) {
                updateDialog = new MaterialAlertDialogBuilder(this).create();
                updateDialog.setMessage("Update " + latestVersion + " is available to download. Downloading the latest update you will get the latest features, improvements and bug fixes of " + getString(R.string.app_name));
                updateDialog.setCancelable(false);
                updateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the field after dismissing lets a later check show a fresh
                        // prompt if the user returns without updating.
                        dialog.dismiss();
                        updateDialog = null;
                        // Opens the store page for this app's own package name through an
                        // ACTION_VIEW intent.
                        HomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName())));
                    }
                });
                if (!updateDialog.isShowing()) {
                    updateDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means a back press made before leaving the screen cannot count as the
        // first of a double press after returning.
        doubleBackToExitPressedOnce = false;
        // Connectivity is checked on every resume, so returning to the screen after the network
        // comes back restores the main view without pressing retry.
        if (SharedObjects.isNetworkConnected(this)) {
            rlInternet.setVisibility(View.GONE);
            rlMainView.setVisibility(View.VISIBLE);
            // An update check starts on every online resume. Only a successful check that reports
            // an available update reaches the dialog; failures are ignored and leave the screen
            // unchanged.
            AppUpdaterUtils appUpdaterUtils =
                    new AppUpdaterUtils(this)
                            .withListener(new AppUpdaterUtils.UpdateListener() {
                                @Override
                                public void onSuccess(Update update, Boolean isUpdateAvailable) {
                                    if (isUpdateAvailable) {
                                        launchUpdateDialog(update.getLatestVersion());
                                    }
                                }

                                @Override
                                public void onFailed(AppUpdaterError error) {
                                }
                            });
            appUpdaterUtils.start();
        } else {
            rlInternet.setVisibility(View.VISIBLE);
            rlMainView.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every card plus retry, logout and the language button; imgLanguage has no
     * bound field, so only its id is wired here.
     */
    @OnClick({R.id.cardNewSurvey, R.id.fabLogout, R.id.cardSelfAssessment, R.id.cardKeySwipe, R.id.cardMemo, R.id.cardRATSelfAssessment, R.id.cardImmunisationRegister, R.id.cardEmploymentContract, R.id.cardKPIReport, R.id.cardEquipment, R.id.cardToolboxReport, R.id.cardNewToolbox, R.id.cardWipeDown, R.id.btnRetry, R.id.imgLanguage})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry only re-evaluates connectivity and swaps the panels; unlike onResume it does
            // not start an update check.
            case R.id.btnRetry:
                if (SharedObjects.isNetworkConnected(this)) {
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;
            case R.id.cardKPIReport:
                // Every feature card repeats this guard: the network is checked at tap time, and
                // when offline an alert with the internet error text is shown instead of opening
                // the screen.
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, KPIReportActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardNewSurvey:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, NewSurveyActivityOrg.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardNewToolbox:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, NewEducationActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.fabLogout:
                try {
                    // Session preferences are cleared first; the setup code preference is not
                    // among them, so it still decides where the user lands.
                    removeAllPreferenceOnLogout(sharedObjects);
                    Intent i;
                    // An empty setup code or one equal to the "not verified" string sends the user
                    // to setup; any other value goes to login.
                    if (TextUtils.isEmpty(sharedObjects.getPreference(AppConstants.STATUS_SETUP_CODE))) {
                        i = new Intent(this, SetupActivity.class);
                    } else if (sharedObjects.getPreference(AppConstants.STATUS_SETUP_CODE).equalsIgnoreCase(getString(R.string.not_verified))) {
                        i = new Intent(this, SetupActivity.class);
                    } else {
                        i = new Intent(this, LoginActivity.class);
                    }
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back
                    // from setup or login cannot return to this screen; NO_ANIMATION and
                    // overridePendingTransition(0, 0) together suppress the transition.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    // A failure anywhere in logout is printed and swallowed, leaving the user on
                    // this screen.
                    e.printStackTrace();
                }
                break;
            case R.id.cardKeySwipe:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, KeySwipeRegisterActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardImmunisationRegister:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, ImmunisationRegisterActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardEmploymentContract:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, EmploymentContractActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardEquipment:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, EquipmentFormActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardToolboxReport:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, EducationReportActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardSelfAssessment:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, SelfAssessmentActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardRATSelfAssessment:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, RATSelfAssessmentActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardMemo:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, MemoActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.cardWipeDown:
                if (SharedObjects.isNetworkConnected(this)) {
                    startActivity(new Intent(this, WipeDownChecklistActivity.class));
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
            case R.id.imgLanguage:
                showLanguageDialog();
                break;
        }
    }

    /**
     * True for up to 2000 ms after a first back press; onResume also clears it.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press while the flag is set performs the normal back action and closes the
        // screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
        // The handler is created on the main thread, so the reset runs there and no
        // synchronisation is needed on the flag; after 2000 ms a single press no longer exits.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Shows a title-less, cancelable language dialog that is full width, centered, and dims the
     * screen behind it by 0.80 with blur cleared. Every language row follows the same steps: store
     * the locale code, dismiss the dialog, then recreate the activity.
     */
    public void showLanguageDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_language);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wlp.dimAmount = 0.80f;
        window.setAttributes(wlp);
        // The window width and height must be set after setContentView; set earlier, the content
        // would be sized by the dialog's default width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout llEnglish = dialog.findViewById(R.id.llEnglish);
        LinearLayout llTurkish = dialog.findViewById(R.id.llTurkish);
        LinearLayout llHindi = dialog.findViewById(R.id.llHindi);
        LinearLayout llNepali = dialog.findViewById(R.id.llNepali);
        LinearLayout llCroatian = dialog.findViewById(R.id.llCroatian);
        LinearLayout llFilipino = dialog.findViewById(R.id.llFilipino);
        LinearLayout llThai = dialog.findViewById(R.id.llThai);
        LinearLayout llSrilankan = dialog.findViewById(R.id.llSrilankan);
        LinearLayout llTibetian = dialog.findViewById(R.id.llTibetian);
        LinearLayout llIndonesian = dialog.findViewById(R.id.llIndonesian);
        LinearLayout llFijian = dialog.findViewById(R.id.llFijian);
        MaterialButton btnClose = dialog.findViewById(R.id.btnClose);
        // Close only dismisses the dialog; the stored locale and the screen stay as they are.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        llEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before recreate() so it is not left attached to the
                // activity being torn down; recreate then runs attachBaseContext again, which
                // applies the new locale.
                setNewLocale("en", false);
                dialog.dismiss();
                recreate();
            }
        });
        llTurkish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("tr", false);
                dialog.dismiss();
                recreate();
            }
        });
        llHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("hi", false);
                dialog.dismiss();
                recreate();
            }
        });
        llCroatian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("hr", false);
                dialog.dismiss();
                recreate();
            }
        });
        llNepali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("ne", false);
                dialog.dismiss();
                recreate();
            }
        });
        llFilipino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("fil", false);
                dialog.dismiss();
                recreate();
            }
        });
        llThai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("th", false);
                dialog.dismiss();
                recreate();
            }
        });
        llSrilankan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("si", false);
                dialog.dismiss();
                recreate();
            }
        });
        llTibetian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("bo", false);
                dialog.dismiss();
                recreate();
            }
        });
        llIndonesian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "in" is the legacy Java code for Indonesian, so the stored value matches what
                // Locale reports for that language.
                setNewLocale("in", false);
                dialog.dismiss();
                recreate();
            }
        });
        llFijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNewLocale("fj", false);
                dialog.dismiss();
                recreate();
            }
        });
        dialog.show();
    }

    /**
     * Saves the language through LocaleManager and returns true. The process is exited only when
     * restartProcess is true; every caller in this class passes false and recreates the activity
     * instead.
     */
    private boolean setNewLocale(String language, boolean restartProcess) {
        LocaleManager.setNewLocale(this, language);
        if (restartProcess) {
            System.exit(0);
        }
        return true;
    }

    /**
     * Marks the stored status as logged out, resets the "language_key" preference to "en", and
     * removes the stored user record, so a later getUserInfo call on this storage no longer
     * returns the old user.
     */
    public void removeAllPreferenceOnLogout(SharedObjects sharedObjects) {
        sharedObjects.setPreference(AppConstants.STATUS, AppConstants.STATUS_LOGOUT);
        sharedObjects.setPreference("language_key", "en");
        sharedObjects.removeSinglePreference(AppConstants.USER_INFO);
    }
}
