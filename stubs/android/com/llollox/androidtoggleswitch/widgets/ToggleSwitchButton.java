// Stand-in for com.llollox.androidtoggleswitch.widgets.ToggleSwitchButton (no registry here serves it):
// one entry of a ToggleSwitch, a view inflated from the given layout.
package com.llollox.androidtoggleswitch.widgets;

import android.view.View;

public class ToggleSwitchButton {
    final View view;

    ToggleSwitchButton(View view) {
        this.view = view;
    }

    public interface ToggleSwitchButtonDecorator {
        void decorate(ToggleSwitchButton button, View view, int position);
    }

    public interface ViewDecorator {
        void decorate(View view, int position);
    }
}
