/*
 * Shows a list of WipeDown items, one row each, with a title and a two-choice toggle of tick or
 * N/A. Each toggle change is reported to an optional listener together with that row's item. The
 * toggle shows position 0 when the item's value is "1" and position 1 otherwise. The adapter
 * itself never changes an item's value, so the tick count from getTickCount reflects only what the
 * listener or other code writes back into the shared list.
 */
package com.pelsatra.majestic.toolboxeducation.wipe_down_checklist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.WipeDown;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitchButton;

import java.util.ArrayList;

public class WipeDownChecklistAdapter extends RecyclerView.Adapter<WipeDownChecklistAdapter.ViewHolder> {
    /**
     * Set in onCreateViewHolder from the parent view, so it is null until the first row is
     * created. The decorators and getArrowDrawable read it when they run.
     */
    Context context;
    /**
     * The list is stored as given, not copied, so changes the caller makes to it are seen here and
     * are returned by adapterList.
     */
    ArrayList<WipeDown> list;
    WipeDownChecklistAdapter.OnItemClickListener onItemClickListener;


    public WipeDownChecklistAdapter(ArrayList<WipeDown> list) {
        this.list = list;

    }

    public void setOnItemClickListener(WipeDownChecklistAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemview_wipe_down, parent, false);
        return new WipeDownChecklistAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        WipeDown wipeDown = list.get(position);
        // An empty or null title writes "" so that a recycled row does not keep the previous
        // item's title.
        if (!TextUtils.isEmpty(wipeDown.getTitle())) {
            holder.txtName.setText(wipeDown.getTitle());
        } else {
            holder.txtName.setText("");
        }

        //-------------------- Toggle button --------------------
        holder.toggleSwitch.setView(
                R.layout.view_images_toggle_button,
                2,
                new ToggleSwitchButton.ToggleSwitchButtonDecorator() {
                    @Override
                    public void decorate(ToggleSwitchButton button, View v, int position) {
                        // The switch was given 2 entries, so position is 0 or 1 here.
                        // getArrowDrawable maps 0 to the tick icon and 1 to the N/A icon.
                        ImageView imageView = v.findViewById(R.id.image_view);
                        imageView.setImageDrawable(getArrowDrawable(position));
                    }
                },
                new ToggleSwitchButton.ViewDecorator() {
                    // This decorator tints the icon white and the next one tints it colorPrimary.
                    // Which tint appears for which state is decided by the toggle library.
                    @Override
                    public void decorate(View v, int position) {
                        ((ImageView) v.findViewById(R.id.image_view)).setColorFilter(ContextCompat.getColor(context, R.color.white));
                    }
                },
                new ToggleSwitchButton.ViewDecorator() {
                    @Override
                    public void decorate(View v, int position) {
                        ((ImageView) v.findViewById(R.id.image_view)).setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
        );
        // The listener receives the library's checked index (0 for tick, 1 for N/A) and the item
        // at the position this row was bound with. If no listener is set, the change is ignored.
        holder.toggleSwitch.setOnChangeListener(new ToggleSwitch.OnChangeListener() {
            @Override
            public void onToggleSwitchChanged(int checkedPosition) {
                if (onItemClickListener != null) {
                    onItemClickListener.onToggleClickListener(checkedPosition, list.get(position));
                }
            }
        });


        // "1" means ticked (first toggle), anything else shows N/A
        if (!TextUtils.isEmpty(wipeDown.getValue()) && wipeDown.getValue().equals("1")) {
            holder.toggleSwitch.setCheckedPosition(0);
        } else {
            holder.toggleSwitch.setCheckedPosition(1);
        }
        //--------------- itemview click listener -----------------
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    /**
     * Any position other than 0 or 1 throws, which matches the count of 2 entries passed to
     * setView.
     */
    private Drawable getArrowDrawable(int position) {

        Drawable drawable = null;

        switch (position) {

            case 0:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_tick);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_na);
                break;
            default:
                throw new RuntimeException("Unknown position");

        }

        return drawable;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind fills txtName and toggleSwitch from the row view, through the holder's
     * binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.toggleSwitch)
        ToggleSwitch toggleSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Implementers receive the toggle's checked index and the item it belongs to. They are
     * responsible for storing the new value on that item.
     */
    public interface OnItemClickListener {
        void onToggleClickListener(int position, WipeDown wipeDown);
    }

    /**
     * Counts only values exactly equal to "1", and "1".equals is safe when a value is null. For
     * example, the values "1", "0", null and "1" give a count of 2.
     */
    public int getTickCount() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(list.get(i).getValue())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the same list instance the adapter uses, so edits made through it change what the
     * adapter displays.
     */
    public ArrayList<WipeDown> adapterList() {
        return list;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus 1.
     */
    public WipeDown getItem(int position) {
        return list.get(position);
    }

}
