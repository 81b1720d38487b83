/*
 * Connects HomeActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields, and gives fifteen views a shared click listener that forwards to
 * HomeActivity.onClick. unbind undoes this by clearing the fields and listeners, and it rejects a
 * second call. The one-argument constructor reads from the activity's window, so it must run after
 * the activity's content view is set.
 */
package com.pelsatra.majestic.toolboxeducation.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelsatra.majestic.toolboxeducation.R;

/**
 * Binds the dashboard's views by id and routes the cards, Logout, Retry and language clicks to
 * HomeActivity.onClick.
 */
public class HomeActivity_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run; that null is how a repeated unbind is detected.
     */
    private HomeActivity target;

    /** The views whose clicks go to onClick, so unbind can clear their listeners. */
    private final View[] clickViews = new View[15];

    /**
     * Uses the window's decor view as the root, so every id looked up below must already be in the
     * content set on the activity.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        // Each lookup fails at once with an exception carrying its description string if the id is
        // missing or the view is not of the given class, rather than leaving a null field.
        target.txtVersionName = Utils.findRequiredViewAsType(source, R.id.txtVersionName, "field 'txtVersionName'", TextView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        target.rlInternet = Utils.findRequiredViewAsType(source, R.id.rlInternet, "field 'rlInternet'", LinearLayout.class);
        target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
        // btnRetry, the cards and fabLogout are bound twice: once as a field here, and again in
        // the click loop below, which finds the same view and sets its listener.
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'", Button.class);
        target.cardNewSurvey = Utils.findRequiredViewAsType(source, R.id.cardNewSurvey, "field 'cardNewSurvey' and method 'onClick'", CardView.class);
        target.cardNewToolbox = Utils.findRequiredViewAsType(source, R.id.cardNewToolbox, "field 'cardNewToolbox' and method 'onClick'", CardView.class);
        target.cardKPIReport = Utils.findRequiredViewAsType(source, R.id.cardKPIReport, "field 'cardKPIReport' and method 'onClick'", CardView.class);
        target.cardSelfAssessment = Utils.findRequiredViewAsType(source, R.id.cardSelfAssessment, "field 'cardSelfAssessment' and method 'onClick'", CardView.class);
        target.cardRATSelfAssessment = Utils.findRequiredViewAsType(source, R.id.cardRATSelfAssessment, "field 'cardRATSelfAssessment' and method 'onClick'", CardView.class);
        target.cardKeySwipe = Utils.findRequiredViewAsType(source, R.id.cardKeySwipe, "field 'cardKeySwipe' and method 'onClick'", CardView.class);
        target.cardWipeDown = Utils.findRequiredViewAsType(source, R.id.cardWipeDown, "field 'cardWipeDown' and method 'onClick'", CardView.class);
        target.cardImmunisationRegister = Utils.findRequiredViewAsType(source, R.id.cardImmunisationRegister, "field 'cardImmunisationRegister' and method 'onClick'", CardView.class);
        target.cardEmploymentContract = Utils.findRequiredViewAsType(source, R.id.cardEmploymentContract, "field 'cardEmploymentContract' and method 'onClick'", CardView.class);
        target.cardEquipment = Utils.findRequiredViewAsType(source, R.id.cardEquipment, "field 'cardEquipment' and method 'onClick'", CardView.class);
        target.cardToolboxReport = Utils.findRequiredViewAsType(source, R.id.cardToolboxReport, "field 'cardToolboxReport' and method 'onClick'", CardView.class);
        target.cardMemo = Utils.findRequiredViewAsType(source, R.id.cardMemo, "field 'cardMemo' and method 'onClick'", CardView.class);
        target.fabLogout = Utils.findRequiredViewAsType(source, R.id.fabLogout, "field 'fabLogout' and method 'onClick'", FloatingActionButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // Must stay the same length as clickViews, 15 entries. A longer list overruns the array,
        // and a shorter one leaves null slots that unbind then dereferences. imgLanguage appears
        // only here and gets a listener but no field.
        int[] clickIds = {R.id.cardNewSurvey, R.id.fabLogout, R.id.cardSelfAssessment, R.id.cardKeySwipe, R.id.cardMemo, R.id.cardRATSelfAssessment, R.id.cardImmunisationRegister, R.id.cardEmploymentContract, R.id.cardKPIReport, R.id.cardEquipment, R.id.cardToolboxReport, R.id.cardNewToolbox, R.id.cardWipeDown, R.id.btnRetry, R.id.imgLanguage};
        for (int i = 0; i < clickIds.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onClick'");
            // The debouncing listener drops a click that arrives before the previous one has been
            // handled, so a quick double tap reaches onClick once. Each listener captures target.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind fails here, because the first one set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtVersionName = null;
        target.txtUserName = null;
        target.rlInternet = null;
        target.rlMainView = null;
        target.btnRetry = null;
        target.cardNewSurvey = null;
        target.cardNewToolbox = null;
        target.cardKPIReport = null;
        target.cardSelfAssessment = null;
        target.cardRATSelfAssessment = null;
        target.cardKeySwipe = null;
        target.cardWipeDown = null;
        target.cardImmunisationRegister = null;
        target.cardEmploymentContract = null;
        target.cardEquipment = null;
        target.cardToolboxReport = null;
        target.cardMemo = null;
        target.fabLogout = null;
        target.toolbar = null;

        // Each listener still refers to the activity through the captured target, so removing it
        // stops the views from keeping the activity reachable.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
