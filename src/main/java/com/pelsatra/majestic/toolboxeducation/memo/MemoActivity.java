/*
 * Lets the user pick a state, then a facility and a memo, and opens MemoFormActivity with those
 * choices. The state list comes from the stored login info. Choosing a state starts two requests
 * at once, one for that state's facilities and one for its memos, and each handled reply rebuilds
 * its spinner with a placeholder at position 0. Spinner listeners write the chosen ids into the
 * String fields, and the Load button checks all three before passing them on as intent extras.
 * Network checks gate the first load, each state pick, Load and Retry, and switch the screen
 * between an offline banner and the main view.
 */
package com.pelsatra.majestic.toolboxeducation.memo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.FacilityBean;
import com.pelsatra.majestic.toolboxeducation.bean.LoginBean;
import com.pelsatra.majestic.toolboxeducation.bean.MemoBean;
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

public class MemoActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rlInternet)
    LinearLayout rlInternet;

    @BindView(R.id.rlMainView)
    LinearLayout rlMainView;

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.spnMemo)
    Spinner spnMemo;

    @BindView(R.id.rlMemo)
    RelativeLayout rlMemo;

    /**
     * Memo entries backing spnMemo. Once a memo reply is handled, index 0 holds a placeholder with
     * id "0", so a spinner position maps straight to the same index here.
     */
    ArrayList<MemoBean.Result> arrMemo = new ArrayList<>();
    ArrayAdapter<String> adapterMemo;

    @BindView(R.id.rlState)
    RelativeLayout rlState;

    @BindView(R.id.spnState)
    Spinner spnState;

    /**
     * States backing spnState, filled by showState with a placeholder at index 0 ahead of the
     * user's own states.
     */
    ArrayList<LoginBean.State_by_module_id> arrState = new ArrayList<>();
    ArrayAdapter<String> adapterStates;

    @BindView(R.id.rlFacility)
    RelativeLayout rlFacility;

    @BindView(R.id.spnFacility)
    Spinner spnFacility;

    ArrayAdapter<String> adapterFacility;
    /**
     * Facilities backing spnFacility. After a handled reply, index 0 is a placeholder with
     * facility id "0".
     */
    ArrayList<FacilityBean.Result> arrFacility = new ArrayList<>();

    @BindView(R.id.btnLoad)
    Button btnLoad;

    private ProgressDialog progressDialog;

    SharedObjects sharedObjects;

    /**
     * Current selection, sent as extras by Load, where an empty string means that level is not
     * chosen. A new state clears the facility and memo values, and picking the state placeholder
     * clears all of them.
     */
    private String facilityName = "";
    private String facilityId = "";
    private String memoId = "";
    private String stateId = "";
    private String stateName = "";
    private String toolboxId = "";


    /**
     * The base context is passed through LocaleManager.setLocale, and the result is wrapped for
     * ViewPump, which intercepts view inflation. This has to happen here, before onCreate inflates
     * the layout.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleManager.setLocale(base)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_memo);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before any use of the bound fields, such as toolbar below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sharedObjects = new SharedObjects(this);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // If the screen opens offline, no state list is built and spnState keeps no adapter.
        // onResume or Retry builds it later, once the network is back while the offline banner is
        // showing.
        if (SharedObjects.isNetworkConnected(this)) {
            showState();
        } else {
            SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
        }

        // Facility and memo rows start hidden and appear only after a state's replies arrive.
        hideShowFacility(false);
        hideShowMemo(false);
    }


    /**
     * Builds arrState from the stored login info: a placeholder with id "0" first, then every
     * state the user has. For example, two states give three entries, and position 1 is the first
     * state. With no user info or no states, the state row is hidden, but the adapter is still set
     * on an empty list, so the missing-adapter checks in onResume and Retry no longer rebuild it.
     */
    private void showState() {
        if (null != sharedObjects.getUserInfo() &&
                null != sharedObjects.getUserInfo().getState_by_module_id() &&
                sharedObjects.getUserInfo().getState_by_module_id().size() > 0) {

            arrState = new ArrayList<>();

            LoginBean loginBean = new LoginBean();
            LoginBean.State_by_module_id state = loginBean.new State_by_module_id();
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
        // ArrayAdapter shows each item's toString() text, so the bean's string form is what
        // appears in the spinner.
        adapterStates = new ArrayAdapter(this, R.layout.itemview_spinner, arrState);
        spnState.setAdapter(adapterStates);
        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder: every selection id is cleared, and the lower rows
                // and the Load button are hidden.
                if (i == 0) {
                    facilityId = "";
                    facilityName = "";
                    stateId = "";
                    stateName = "";
                    memoId = "";
                    toolboxId = "";

                    hideShowFacility(false);
                    hideShowMemo(false);
                    btnLoad.setVisibility(View.GONE);
                } else {
                    if (SharedObjects.isNetworkConnected(MemoActivity.this)) {
                        stateId = arrState.get(i).getState_id();
                        stateName = arrState.get(i).getState_name();

                        // getFacility opens the progress dialog and getMemo does not, yet both
                        // replies dismiss it, so whichever reply arrives first closes it.
                        getFacility(stateId);

                        memoId = "";
                        toolboxId = "";
                        facilityId = "";
                        facilityName = "";

                        getMemo(stateId);
                    } else {
                        // Offline, the pick goes back to the placeholder.
                        SharedObjects.showAlertDialog(MemoActivity.this, getString(R.string.err_internet));
                        spnState.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Requests memos for the state and the user's role id. A successful HTTP reply with the
     * success flag set becomes a "please select memo" placeholder plus every result, so two
     * results give three entries. A reply without the flag leaves only a "no memo found" entry and
     * toasts the server message. In both cases the memo row is shown and the adapter is rebuilt. A
     * non-successful HTTP status only dismisses the dialog and leaves the old list in place.
     */
    private void getMemo(String stateId) {
        RestClient.post().getMemos(stateId, sharedObjects.getUserInfo().getRole_id()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();

                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            MemoBean memoBean = new Gson().fromJson(response.body().toString(), MemoBean.class);
                            arrMemo = new ArrayList<>();

                            // Replaces arrMemo again with a list holding only the placeholder, so
                            // the results land at index 1 onward.
                            setEmptyMemo(true);

                            for (int i = 0; i < memoBean.getResult().size(); i++) {
                                arrMemo.add(memoBean.getResult().get(i));
                            }
                        } else {
                            setEmptyMemo(false);
                            Toast.makeText(MemoActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        hideShowMemo(true);
                        setMemoAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a network failure the row shows just the "no memo found" entry, so the spinner
            // does not keep the previous state's memos.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                hideShowMemo(true);
                setEmptyMemo(false);
                setMemoAdapter();
                Toast.makeText(MemoActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Selecting a memo fills memoId and toolboxId from the entry at the same index and reveals
     * Load. The placeholder clears both ids and hides Load.
     */
    private void setMemoAdapter() {
        adapterMemo = new ArrayAdapter(this, R.layout.itemview_spinner, arrMemo);
        spnMemo.setAdapter(adapterMemo);
        spnMemo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    memoId = "";
                    toolboxId = "";

                    btnLoad.setVisibility(View.GONE);
                } else {
                    memoId = arrMemo.get(i).getMemo_id();
                    toolboxId = arrMemo.get(i).getId();

                    btnLoad.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Resets arrMemo to a single entry with id "0". It reads as the select prompt when isLoaded is
     * true, otherwise as the no-memo message. Callers either append results after it or leave it
     * alone.
     */
    private void setEmptyMemo(boolean isLoaded) {
        arrMemo = new ArrayList<>();
        MemoBean memoBean = new MemoBean();
        MemoBean.Result result = memoBean.new Result();
        result.setId("0");
        if (isLoaded) {
            result.setMemo_name(getString(R.string.please_select_memo));
        } else {
            result.setMemo_name(getString(R.string.no_memo_found));
        }
        arrMemo.add(result);
    }


    /**
     * Follows the same flow as getMemo for the state's facilities, keyed by the user's id, and
     * also opens the progress dialog. With the success flag, the list is a "please select
     * facility" placeholder plus the results. Otherwise it holds only a no-facility entry, and the
     * row is still shown.
     */
    private void getFacility(String stateId) {
        showProgressDialog();

        RestClient.post().getFacility(sharedObjects.getUserInfo().getUser_id(), stateId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    dismissProgressDialog();

                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                            FacilityBean facilityBean = new Gson().fromJson(response.body().toString(), FacilityBean.class);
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
                            Toast.makeText(MemoActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                        }
                        setFacilityAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                dismissProgressDialog();
                hideShowFacility(true);
                setEmptyFacility(false);
                setFacilityAdapter();
                Toast.makeText(MemoActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Picking a real facility stores its id and name and shows the memo row. The placeholder
     * clears both values and hides the memo row and Load. Load itself appears only once a memo is
     * picked.
     */
    private void setFacilityAdapter() {
        adapterFacility = new ArrayAdapter(this, R.layout.itemview_spinner, arrFacility);
        spnFacility.setAdapter(adapterFacility);
        spnFacility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    facilityId = "";
                    facilityName = "";
                    hideShowMemo(false);
                    btnLoad.setVisibility(View.GONE);
                } else {
                    hideShowMemo(true);
                    facilityId = arrFacility.get(position).getFacility_id();
                    facilityName = arrFacility.get(position).getFacility_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Resets arrFacility to one entry with facility id "0", worded as a prompt when isLoaded is
     * true and as the no-facility message otherwise.
     */
    private void setEmptyFacility(boolean isLoaded) {
        arrFacility = new ArrayList<>();
        FacilityBean facilityBean = new FacilityBean();
        FacilityBean.Result result = facilityBean.new Result();
        result.setFacility_id("0");
        if (isLoaded) {
            result.setFacility_name(getString(R.string.please_select_facility));
        } else {
            result.setFacility_name(getString(R.string.no_facility_for_state));
        }
        arrFacility.add(result);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Switches between the offline banner and the main view, building the state list if the
        // screen opened offline.
        if (SharedObjects.isNetworkConnected(this)) {
            // Rebuilds only when the banner is showing and spnState never got an adapter, which is
            // the opened-offline case. Otherwise the existing selection is kept.
            if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) showState();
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


    @OnClick({R.id.btnRetry, R.id.btnLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            // Runs the same check as onResume, so the user can recover without leaving the screen.
            case R.id.btnRetry:
                if (SharedObjects.isNetworkConnected(this)) {
                    if (rlInternet.getVisibility() == View.VISIBLE && spnState.getAdapter() == null) showState();
                    rlInternet.setVisibility(View.GONE);
                    rlMainView.setVisibility(View.VISIBLE);
                } else {
                    rlInternet.setVisibility(View.VISIBLE);
                    rlMainView.setVisibility(View.GONE);
                }
                break;

            case R.id.btnLoad:
                // Checks run in the order state, facility, memo, and only the first missing choice
                // is toasted.
                if (SharedObjects.isNetworkConnected(this)) {
                    // Position 0 or an empty id blocks. A new state clears the ids before its lists
                    // arrive, so a facility or memo of the earlier state is never sent with it.
                    if (spnState.getSelectedItemPosition() == 0 || TextUtils.isEmpty(stateId)) {
                        Toast.makeText(this, getString(R.string.please_select_state), Toast.LENGTH_SHORT).show();
                    } else if (spnFacility.getSelectedItemPosition() == 0 || TextUtils.isEmpty(facilityId)) {
                        Toast.makeText(this, getString(R.string.please_select_facility), Toast.LENGTH_SHORT).show();
                    } else if (spnMemo.getSelectedItemPosition() == 0 || TextUtils.isEmpty(memoId)) {
                        Toast.makeText(this, getString(R.string.please_select_memo), Toast.LENGTH_SHORT).show();
                    } else {
                        // Hands every selection to MemoFormActivity. toolboxId is the memo entry's
                        // own id, kept separately from memoId.
                        startActivity(new Intent(MemoActivity.this, MemoFormActivity.class)
                                .putExtra(AppConstants.INTENT_MEMO_ID, memoId)
                                .putExtra(AppConstants.INTENT_TOOL_ID, toolboxId)
                                .putExtra(AppConstants.INTENT_STATE_ID, stateId)
                                .putExtra(AppConstants.INTENT_STATE_NAME, stateName)
                                .putExtra(AppConstants.INTENT_FACILITY_ID, facilityId)
                                .putExtra(AppConstants.INTENT_FACILITY_NAME, facilityName));
                    }
                } else {
                    SharedObjects.showAlertDialog(this, getString(R.string.err_internet));
                }
                break;
        }
    }


    /**
     * The state row is hidden when the user has no states in the login info.
     */
    public void hideShowState(boolean isShow) {
        if (isShow) {
            rlState.setVisibility(View.VISIBLE);
        } else {
            rlState.setVisibility(View.GONE);
        }
    }


    public void hideShowFacility(boolean isShow) {
        if (isShow) {
            rlFacility.setVisibility(View.VISIBLE);
        } else {
            rlFacility.setVisibility(View.GONE);
        }
    }


    public void hideShowMemo(boolean isShow) {
        if (isShow) {
            rlMemo.setVisibility(View.VISIBLE);
        } else {
            rlMemo.setVisibility(View.GONE);
        }
    }


    /**
     * Creates a new cancelable spinner dialog on each call and replaces the reference, so
     * dismissProgressDialog reaches only the latest one. show is skipped while the activity is
     * finishing, and any exception is only logged.
     */
    public void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMax(100);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            if (!isFinishing())
                progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when no dialog was created or it is not showing, so both reply callbacks can
     * call it unconditionally.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
