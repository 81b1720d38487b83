/*
 * Paints row separators over a RecyclerView. The colour is resolved once when the decoration is
 * built, and each draw pass loops only over the rows currently attached.
 */
package com.pelsatra.majestic.toolboxeducation.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;

/**
 * Draws a one-pixel line under every row of a list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        // The colour is read once here, so a later resource change needs a new decoration.
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getChildCount counts only the rows laid out now, not the whole adapter, so off-screen
        // rows get no line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle runs from the row's bottom edge to one pixel below it, between the
            // list's padded left and right edges. Because onDrawOver runs after the children are
            // drawn, the line sits on top of the row content.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
