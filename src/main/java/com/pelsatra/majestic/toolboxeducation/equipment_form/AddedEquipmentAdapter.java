/*
 * Shows a list of AddEquipment records in a RecyclerView, one row per record, each row built from
 * the itemview_added_equipment layout with eight text fields. onCreateViewHolder inflates a row,
 * and its ViewHolder looks up the TextViews once. onBindViewHolder then fills those views from the
 * item at that position and attaches a click handler, which passes the position and item to the
 * listener set through setOnItemClickListener. The adapter keeps the caller's list by reference,
 * not a copy, so getItemCount, adapterList and getItem all see the same entries the caller edits.
 */
package com.pelsatra.majestic.toolboxeducation.equipment_form;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitEquipmentBean;

import java.util.ArrayList;

public class AddedEquipmentAdapter extends RecyclerView.Adapter<AddedEquipmentAdapter.ViewHolder> {


    /**
     * Set once in the constructor and never replaced; every read in the adapter goes through this
     * reference, so the caller must call a notify method after changing it.
     */
    ArrayList<SubmitEquipmentBean.AddEquipment> list;
    Context context;

    /**
     * Receives the position captured when the row was bound, together with the item read from the
     * list at that position when the tap happens.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, SubmitEquipmentBean.AddEquipment item);
    }

    /**
     * Stays null until setOnItemClickListener is called; while it is null, row taps do nothing.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    public AddedEquipmentAdapter(ArrayList<SubmitEquipmentBean.AddEquipment> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public AddedEquipmentAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the row
        // still gets layout params from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_added_equipment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddedEquipmentAdapter.ViewHolder holder, final int position) {
        try {
            final SubmitEquipmentBean.AddEquipment item = list.get(position);
            // A null or empty field clears its TextView, so a reused row shows nothing of the item
            // it showed before.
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
            // A new listener replaces the old one on every bind, so a recycled row never reports
            // the item it held before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(position, list.get(position));
                    }
                }
            });

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Every list entry gets a row, so an empty list shows no rows.
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created, so binding a recycled row needs no view
         * searches.
         */
        TextView txtEquipment, txtSerialNo, txtTagDate, txtTagNo, txtWheels, txtMachine, txtElectrical, txtParts;

        public ViewHolder(View itemView) {
            super(itemView);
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
     * Returns the adapter's own list, so edits made through it change what the adapter shows once
     * a notify call follows.
     */
    public ArrayList<SubmitEquipmentBean.AddEquipment> adapterList() {
        return list;
    }

    /**
     * Same as list.get, so a pos outside 0 to size minus 1 throws IndexOutOfBoundsException.
     */
    public SubmitEquipmentBean.AddEquipment getItem(int pos) {
        return list.get(pos);
    }

}
