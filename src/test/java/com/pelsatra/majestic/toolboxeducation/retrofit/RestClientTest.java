/*
 * Calls the facility endpoint through RestClient.post() for three states and checks that every
 * reply arrives on the main thread with the expected content. Calls are asynchronous, so each
 * waitFor holds the test until that reply is in replies; this keeps list order equal to call
 * order, which the index-based assertions rely on.
 */
package com.pelsatra.majestic.toolboxeducation.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelsatra.majestic.toolboxeducation.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    /**
     * Filled by onResponse in arrival order and read by index.
     */
    private final List<JsonObject> replies = new ArrayList<>();

    private void facilities(String userId, String stateId) {
        RestClient.post().getFacility(userId, stateId).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Confirms the callback runs on the main looper rather than a network thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                replies.add(response.body().getAsJsonObject());
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failed call raises an AssertionError from the callback instead of adding
                // nothing.
                throw new AssertionError(t);
            }
        });
    }

    @Test
    public void facilitiesOfAStateComeFromTheSettingsBaseOnTheMainThread() {
        // Called only for its effect before the first request; the return value is unused.
        TestSupport.api();
        facilities("1", "1");
        TestSupport.waitFor(() -> replies.size() == 1);
        facilities("1", "2");
        TestSupport.waitFor(() -> replies.size() == 2);
        // State 9 has no facilities, so its reply carries success false and a message instead of a
        // result list.
        facilities("1", "9");
        TestSupport.waitFor(() -> replies.size() == 3);
        assertEquals("[\"Rose Park\",\"Wattle Grove\"]", names(replies.get(0)));
        assertEquals("[\"Elm Court\"]", names(replies.get(1)));
        assertEquals("false", replies.get(2).get("success").getAsString());
        assertEquals("No facility found for this state", replies.get(2).get("message").getAsString());
    }

    /**
     * Collects each result's facility_name into one Gson array so the names compare as a single
     * JSON string, e.g. ["Elm Court"]; a reply without result would throw here.
     */
    private static String names(JsonObject reply) {
        com.google.gson.JsonArray names = new com.google.gson.JsonArray();
        for (JsonElement e : reply.getAsJsonArray("result")) {
            names.add(e.getAsJsonObject().get("facility_name"));
        }
        return names.toString();
    }
}
