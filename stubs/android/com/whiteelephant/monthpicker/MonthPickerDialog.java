// Stand-in for com.whiteelephant.monthpicker.MonthPickerDialog (no registry here serves it):
// a dialog to pick a month and a year up to the given maximum; reports a 0-based month.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

public class MonthPickerDialog {
    private final AlertDialog dialog;

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private MonthPickerDialog(Builder builder) {
        final NumberPicker month = new NumberPicker(builder.context);
        final NumberPicker year = new NumberPicker(builder.context);
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        // The lowest year is fixed at twenty below the maximum, whereas the library's builder lets
        // setMinYear choose it, a method this stub does not offer.
        year.setMinValue(builder.maxYear - 20);
        year.setMaxValue(builder.maxYear);
        year.setValue(builder.activatedYear);
        month.setValue(builder.activatedMonth);
        final int maxYear = builder.maxYear, maxMonth = builder.maxMonth;
        // The maximum month applies to the maximum year.
        NumberPicker.OnValueChangeListener limit = (picker, oldValue, newValue) -> {
            if (year.getValue() == maxYear && month.getValue() > maxMonth) {
                month.setValue(maxMonth);
            }
        };
        month.setOnValueChangedListener(limit);
        year.setOnValueChangedListener(limit);
        LinearLayout content = new LinearLayout(builder.context);
        content.addView(month);
        content.addView(year);
        final OnDateSetListener listener = builder.listener;
        dialog = new AlertDialog.Builder(builder.context).setTitle(builder.title).setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onDateSet(month.getValue(), year.getValue()))
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        final Context context;
        final OnDateSetListener listener;
        int activatedYear, activatedMonth, maxYear, maxMonth = 11;
        String title;

        public Builder(Context context, OnDateSetListener listener, int activatedYear, int activatedMonth) {
            this.context = context;
            this.listener = listener;
            this.activatedYear = activatedYear;
            this.activatedMonth = activatedMonth;
            this.maxYear = activatedYear;
        }

        public Builder setActivatedYear(int activatedYear) {
            this.activatedYear = activatedYear;
            return this;
        }

        public Builder setActivatedMonth(int activatedMonth) {
            this.activatedMonth = activatedMonth;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
