/*
 * Shows a list of EmployeesBean.Result rows that a text query can narrow. The list field keeps the
 * full set, and listFilter keeps the rows on screen; both start as the same list object. The
 * filter from getFilter builds a new list from the full set by matching each entry's toString,
 * swaps it into listFilter, tells the listener whether anything matched, and refreshes. Row clicks
 * report the position and the entry taken from listFilter.
 */
package com.pelsatra.majestic.toolboxeducation.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.EmployeesBean;

import java.util.ArrayList;

/**
 * Searchable list of staff for the staff dialogs: each row shows the full name and its initial.
 */
public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> implements Filterable {
    /**
     * This is the full set that every filtering searches. It is only assigned in the constructor.
     */
    ArrayList<EmployeesBean.Result> list;
    /**
     * These are the rows shown now, and getItemCount, binding and clicks all index into this list.
     * After the first filtering it is a separate list from the full set, so a position here need
     * not match the same position in the full set.
     */
    ArrayList<EmployeesBean.Result> listFilter;
    Context context;
    OnItemClickListener onItemClickListener;

    public StaffAdapter(ArrayList<EmployeesBean.Result> list, Context context) {
        this.list = list;
        this.listFilter = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int index, EmployeesBean.Result employeeDetails);

        /**
         * Called after each filtering with true when at least one row matches and false when none
         * do.
         */
        void onViewHideListener(boolean isVisible);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_staff, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row text and its one-character badge both come from toString. An empty name gives an
        // empty badge, because substring(0, 1) would fail on an empty string.
        String name = listFilter.get(position).toString();
        holder.txtName.setText(name);
        holder.txtNameFirstChar.setText(name.isEmpty() ? "" : name.substring(0, 1));
        // A new click listener is set on every bind. It captures the bound position and looks it
        // up in listFilter, so the index is in filtered terms: the second match is index 1 even if
        // it is tenth in the full set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position, listFilter.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The match is a case-insensitive substring test, so the query "an" keeps both
                // "Dana" and "ANNE". An empty query matches every entry, which widens the view
                // back to the whole set as a new list.
                String query = constraint.toString().toLowerCase();
                ArrayList<EmployeesBean.Result> filteredList = new ArrayList<>();
                // Filtering always starts from the full set rather than the current rows, so both
                // narrowing and widening the query work.
                for (EmployeesBean.Result obj : list) {
                    if (obj.toString().toLowerCase().contains(query)) {
                        filteredList.add(obj);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // android.widget.Filter delivers publishResults on the main thread, so the list
                // swap and notifyDataSetChanged happen where RecyclerView requires.
                listFilter = (ArrayList<EmployeesBean.Result>) results.values;
                if (onItemClickListener != null) {
                    onItemClickListener.onViewHideListener(listFilter.size() > 0);
                }
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are looked up once per holder and reused on every bind.
         */
        TextView txtName, txtNameFirstChar;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtNameFirstChar = itemView.findViewById(R.id.txtNameFirstChar);
        }
    }
}
