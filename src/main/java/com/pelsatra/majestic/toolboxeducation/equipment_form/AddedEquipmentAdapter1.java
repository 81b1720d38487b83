/*
 * Lists AddEquipment records with two row kinds, chosen from each entry's isDeleted flag. An entry
 * flagged "0" gets the full equipment row with eight fields and a delete icon, and any other value
 * gets a row from itemview_empty_key_swipe with nothing bound into it. getItemViewType picks the
 * kind for each position, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only ItemViewHolder rows. Tapping the delete icon calls deleteEquipment on the hosting
 * EquipmentFormActivity with the bound position, while tapping the row goes to the optional
 * OnItemClickListener. Because getItemCount counts deleted entries too, isDataExists reports
 * whether any entry is still not deleted.
 */
package com.pelsatra.majestic.toolboxeducation.equipment_form;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitEquipmentBean;

import java.util.ArrayList;

public class AddedEquipmentAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    ArrayList<SubmitEquipmentBean.AddEquipment> list;
    Context context;

    public interface OnItemClickListener {
        void onItemClickListener(final int position, SubmitEquipmentBean.AddEquipment item);
    }

    AddedEquipmentAdapter1.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AddedEquipmentAdapter1.OnItemClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    public AddedEquipmentAdapter1(ArrayList<SubmitEquipmentBean.AddEquipment> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Type 1 comes from getItemViewType for entries that are not deleted; every other value,
        // which is 2 in practice, gets the empty layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_added_equipment, parent, false);
            return new AddedEquipmentAdapter1.ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_empty_key_swipe, parent, false);
            return new AddedEquipmentAdapter1.EmptyViewHolder(view);
        }
    }

    // 1 = visible item, 2 = deleted item shown as an empty row
    @Override
    public int getItemViewType(final int position) {
        // Only the exact string "0" gives a visible row: a flag of "1", "" or " 0" gives type 2.
        // The flag must be non-null, since equals is called on it.
        if (list.get(position).getIsDeleted().equals("0")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int position) {
        try {
            // Rows held by EmptyViewHolder are skipped, so deleted entries keep their blank layout
            // and get no click handlers.
            if (holder1 instanceof AddedEquipmentAdapter1.ItemViewHolder) {
                final ItemViewHolder holder = (ItemViewHolder) holder1;

                final SubmitEquipmentBean.AddEquipment item = list.get(position);
                if (!TextUtils.isEmpty(item.getEquipment())) {
                    holder.txtEquipment.setText(item.getEquipment());
                } else {
                    holder.txtEquipment.setText("");
                }
                if (!TextUtils.isEmpty(item.getSerialNo())) {
                    holder.txtSerialNo.setText(item.getSerialNo());
                } else {
                    holder.txtSerialNo.setText("");
                }
                if (!TextUtils.isEmpty(item.getTestTagDate())) {
                    holder.txtTagDate.setText(item.getTestTagDate());
                } else {
                    holder.txtTagDate.setText("");
                }
                if (!TextUtils.isEmpty(item.getTestTagNo())) {
                    holder.txtTagNo.setText(item.getTestTagNo());
                } else {
                    holder.txtTagNo.setText("");
                }
                if (!TextUtils.isEmpty(item.getWheelIntact())) {
                    holder.txtWheels.setText(item.getWheelIntact());
                } else {
                    holder.txtWheels.setText("");
                }
                if (!TextUtils.isEmpty(item.getMachineIsClean())) {
                    holder.txtMachine.setText(item.getMachineIsClean());
                } else {
                    holder.txtMachine.setText("");
                }
                if (!TextUtils.isEmpty(item.getElectricallyFunction())) {
                    holder.txtElectrical.setText(item.getElectricallyFunction());
                } else {
                    holder.txtElectrical.setText("");
                }
                if (!TextUtils.isEmpty(item.getPartsIntact())) {
                    holder.txtParts.setText(item.getPartsIntact());
                } else {
                    holder.txtParts.setText("");
                }

                // The context passed to the constructor must be an EquipmentFormActivity, or the
                // cast throws ClassCastException when the icon is tapped.
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((EquipmentFormActivity) context).deleteEquipment(position);
                    }
                });

                // Replaced on each bind, like the delete listener, so a recycled row only ever
                // reports the position it was last bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickListener(position, list.get(position));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans from the start and returns at the first entry flagged "0". For example, flags
     * "1","1","0" return true at index 2, while an empty list or one with every entry deleted
     * returns false.
     */
    public boolean isDataExists()
    {
        for (int i =0 ;i<list.size();i++)
        {
            if (list.get(i).getIsDeleted().equals("0"))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Includes deleted entries, since each one still takes up an empty row, so a nonzero count
        // does not mean any equipment is visible.
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtEquipment, txtSerialNo, txtTagDate, txtTagNo, txtWheels, txtMachine, txtElectrical, txtParts;
        /**
         * Only visible rows have this icon; the empty row has no views to look up.
         */
        ImageView imgDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            txtEquipment = itemView.findViewById(R.id.txtEquipment);
            txtSerialNo = itemView.findViewById(R.id.txtSerialNo);
            txtTagDate = itemView.findViewById(R.id.txtTagDate);
            txtTagNo = itemView.findViewById(R.id.txtTagNo);
            txtWheels = itemView.findViewById(R.id.txtWheels);
            txtMachine = itemView.findViewById(R.id.txtMachine);
            txtElectrical = itemView.findViewById(R.id.txtElectrical);
            txtParts = itemView.findViewById(R.id.txtParts);

        }
    }

    /**
     * Holds a deleted entry's row; it has no fields because nothing is bound into it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }



    /**
     * Returns the adapter's own list, deleted entries included, so edits made through it change
     * the rows after a notify call.
     */
    public ArrayList<SubmitEquipmentBean.AddEquipment> adapterList() {
        return list;
    }

    /**
     * Returns deleted entries too, so callers needing a visible item must check its isDeleted
     * flag.
     */
    public SubmitEquipmentBean.AddEquipment getItem(int pos) {
        return list.get(pos);
    }

}
