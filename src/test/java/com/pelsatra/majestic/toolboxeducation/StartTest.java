/*
 * Starts the package's launcher activity under Robolectric and checks that it is SetupActivity. It
 * prints the base URL of the test API and a text dump of every visible view, then asserts that the
 * dump contains "Setup code".
 */
package com.pelsatra.majestic.toolboxeducation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsatra.majestic.toolboxeducation.auth.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: the launcher activity under Robolectric with the API stand-in, printed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theLauncherShowsTheSetupScreen() {
        // Calling TestSupport.api() starts the test API and sets the base URL properties before
        // any activity is built.
        System.out.println("API stand-in: " + TestSupport.api().baseUrl());
        // The launch intent is resolved from the manifest, so this follows whichever activity is
        // declared as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // and visible before it is dumped.
        Activity activity = Robolectric.buildActivity(SetupActivity.class, launcher).setup().get();
        assertTrue(launcher.getComponent().getClassName().equals(SetupActivity.class.getName()));
        StringBuilder screen = new StringBuilder("Screen " + activity.getClass().getSimpleName() + ":\n");
        print(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
        assertTrue(screen.toString().contains("Setup code"));
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE returns before recursing, so a
     * hidden container hides its whole subtree. EditTexts print as "[hint: text]". Non-empty
     * TextViews print their text, wrapped in parentheses when clickable, so a button shows as
     * "(Label)".
     */
    private static void print(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            screen.append("  [").append(((EditText) view).getHint()).append(": ").append(((EditText) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(view.isClickable() ? "  (" : "  ").append(((TextView) view).getText()).append(view.isClickable() ? ")\n" : "\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
