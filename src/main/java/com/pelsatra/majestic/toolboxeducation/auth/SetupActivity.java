/*
 * Gates entry to the app behind a setup code typed into a single field. Both the Submit button and
 * the keyboard's Done action run the same validation, which checks the code in order for
 * emptiness, a minimum length of 8 and a case-insensitive match against a string resource. When
 * the code matches and a network connection is present, a verified flag is written to preferences.
 * The stored login status then decides whether the user goes to the login screen or straight to
 * Home, and the setup screen is finished either way.
 */
package com.pelsatra.majestic.toolboxeducation.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsatra.majestic.toolboxeducation.LoginActivity;
import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.home.HomeActivity;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;

public class SetupActivity extends AppCompatActivity implements View.OnClickListener {
    SharedObjects sharedObjects;
    String loginStatus, loginBy;
    EditText edtSetupCode;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // The soft keyboard stays hidden when the screen opens, so the user must tap the field
        // before typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sharedObjects = new SharedObjects(this);
        edtSetupCode = (EditText) findViewById(R.id.edtSetupCode);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        // Only the Done action is consumed by returning true after validating; any other action
        // returns false so the platform's default handling still runs.
        edtSetupCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                validateData();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, which sets an error on the field and
     * focuses it. For example, "abc" is not empty but its length 3 is under 8, so it gets
     * invalid_setup_code without being compared to the resource.
     */
    private void validateData() {
        if (TextUtils.isEmpty(edtSetupCode.getText().toString().trim())) {
            edtSetupCode.setError(getString(R.string.enter_setup_code));
            edtSetupCode.requestFocus();
        } else if (edtSetupCode.getText().toString().length() < 8) {
            edtSetupCode.setError(getString(R.string.invalid_setup_code));
            edtSetupCode.requestFocus();
        } else if (!edtSetupCode.getText().toString().trim().equalsIgnoreCase(getString(R.string.setup_code))) {
            edtSetupCode.setError(getString(R.string.invalid_setup_code));
            edtSetupCode.requestFocus();
        } else {
            // The verified flag is written only when online; offline, a dialog is shown and
            // nothing is stored, so the screen stays open.
            if (SharedObjects.isNetworkConnected(SetupActivity.this)) {
                sharedObjects = new SharedObjects(SetupActivity.this);
                sharedObjects.setPreference(AppConstants.STATUS_SETUP_CODE, getString(R.string.verified));
                loginStatus = sharedObjects.getPreference(AppConstants.STATUS);
                // No stored status and the logout status both lead to login; any other stored
                // value is treated as logged in and opens Home.
                if (TextUtils.isEmpty(loginStatus)) {
                    launchLogin();
                } else {
                    if (loginStatus.equals(AppConstants.STATUS_LOGOUT)) {
                        launchLogin();
                    } else {
                        startActivity(new Intent(SetupActivity.this, HomeActivity.class));
                        finish();
                    }
                }
            } else {
                AppConstants.showAlertDialog(getString(R.string.err_internet_title), getString(R.string.err_internet), this);
            }
        }
    }

    /**
     * Finishing here removes the setup screen from the back stack, so Back does not return to it.
     */
    private void launchLogin() {
        startActivity(new Intent(SetupActivity.this, LoginActivity.class));
        finish();
    }
}
