// Stand-in for com.llollox.androidtoggleswitch.widgets.ToggleSwitch (no registry here serves it):
// a row of numEntries views inflated from a layout, one checked at a time; a tap reports the change.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ToggleSwitch extends LinearLayout {
    private final ArrayList<ToggleSwitchButton> buttons = new ArrayList<>();
    private ToggleSwitchButton.ViewDecorator checkedDecorator, uncheckedDecorator;
    private OnChangeListener onChangeListener;
    private int checkedPosition = -1;

    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }

    public ToggleSwitch(Context context) {
        super(context);
    }

    /**
     * Only the attributes LinearLayout itself knows are applied here; the library's own XML
     * attributes, such as the entry labels, are not read, so the switch has no entries until
     * setView builds them.
     */
    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(int layoutId, int numEntries, ToggleSwitchButton.ToggleSwitchButtonDecorator prepareDecorator,
                        ToggleSwitchButton.ViewDecorator checkedDecorator, ToggleSwitchButton.ViewDecorator uncheckedDecorator) {
        this.checkedDecorator = checkedDecorator;
        this.uncheckedDecorator = uncheckedDecorator;
        removeAllViews();
        buttons.clear();
        for (int i = 0; i < numEntries; i++) {
            final int position = i;
            View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            ToggleSwitchButton button = new ToggleSwitchButton(view);
            prepareDecorator.decorate(button, view, position);
            view.setOnClickListener(v -> {
                if (position != checkedPosition) {
                    setCheckedPosition(position);
                    if (onChangeListener != null) {
                        onChangeListener.onToggleSwitchChanged(position);
                    }
                }
            });
            buttons.add(button);
            addView(view);
        }
        setCheckedPosition(checkedPosition);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        for (int i = 0; i < buttons.size(); i++) {
            View view = buttons.get(i).view;
            view.setSelected(i == checkedPosition);
            (i == checkedPosition ? checkedDecorator : uncheckedDecorator).decorate(view, i);
        }
    }
}
