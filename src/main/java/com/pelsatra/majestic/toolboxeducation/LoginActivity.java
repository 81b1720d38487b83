/*
 * Runs the sign-in screen: onCreate binds the email and password fields and routes the button to
 * onClick, which calls validateData, and login sends the credentials only when both fields are
 * filled and the device is online. The reply is re-parsed with org.json. A success value equal to
 * the success-true constant stores the result object as JSON text plus a logged-in status in
 * SharedObjects preferences, opens HomeActivity and closes this screen. Any other reply shows the
 * server's message, and parse or network failures show a generic error.
 */
package com.pelsatra.majestic.toolboxeducation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelsatra.majestic.toolboxeducation.home.HomeActivity;
import com.pelsatra.majestic.toolboxeducation.retrofit.RestClient;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the user in with email and password; the reply's result is kept as the logged-in user and
 * home opens.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preference store used by the login callback; it is created in onCreate, so it is null before
     * then.
     */
    SharedObjects sharedObjects;
    EditText edtEmail, edtPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedObjects = new SharedObjects(this);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only btnLogin gets this listener, so there is one case; any other id does nothing.
        switch (view.getId()) {
            case R.id.btnLogin:
                validateData();
                break;
        }
    }

    private void validateData() {
        // Checks run in the order email, password, network and stop at the first failure, so only
        // one field shows an error at a time. The email is trimmed, so an all-space email counts
        // as empty, but the password is not trimmed.
        if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            edtEmail.setError(getString(R.string.enter_email));
            edtEmail.requestFocus();
        } else if (TextUtils.isEmpty(edtPassword.getText().toString())) {
            edtPassword.setError(getString(R.string.enter_password));
            edtPassword.requestFocus();
        } else if (SharedObjects.isNetworkConnected(this)) {
            login();
        } else {
            AppConstants.showAlertDialog(getString(R.string.err_internet_title), getString(R.string.err_internet), this);
        }
    }

    private void login() {
        // The values sent match what was validated: a trimmed email and the raw password.
        JsonObject body = new JsonObject();
        body.addProperty("email", edtEmail.getText().toString().trim());
        body.addProperty("password", edtPassword.getText().toString());
        RestClient.post().login(body).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // The Gson body is turned into text and parsed again. A null body, which
                    // Retrofit gives for non-2xx replies, or a missing key throws here and lands
                    // in the catch below.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // success is compared as a string with the success-true constant, so any other
                    // value takes the message branch.
                    if (jsonObject.getString(AppConstants.ResponseStatus.success).equals(AppConstants.ResponseStatus.success_true)) {
                        // The result object is stored as JSON text before the status flag. finish
                        // then removes this screen, so Back from home does not return here.
                        sharedObjects.setPreference(AppConstants.USER_INFO, jsonObject.getJSONObject(AppConstants.ResponseStatus.result).toString());
                        sharedObjects.setPreference(AppConstants.STATUS, AppConstants.STATUS_LOGIN);
                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.getString(AppConstants.ResponseStatus.message), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // Called for transport errors or when the body cannot be converted; the user sees the
            // same generic message as for a bad reply.
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
