/*
 * Lists vaccination types in a RecyclerView, each row showing the name and its first character,
 * and narrows the list with a case-insensitive name search. Two lists are kept: list holds every
 * item and listFilter holds what is shown, starting as the same object until a filter result
 * replaces it. Row taps and whether a filter found anything are reported through the registered
 * OnItemClickListener, which must be set before any filtering runs.
 */
package com.pelsatra.majestic.toolboxeducation.immunisation_register;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.VaccinationBean;

import java.util.ArrayList;

public class VaccinationTypeAdapter extends RecyclerView.Adapter<VaccinationTypeAdapter.ViewHolder>
        implements Filterable {

    ArrayList<VaccinationBean.Result> list;
    /**
     * The rows on screen; getItemCount, getItem, adapterList and row taps all read this list
     * rather than the full one.
     */
    ArrayList<VaccinationBean.Result> listFilter;
    Context context;

    public VaccinationTypeAdapter(ArrayList<VaccinationBean.Result> list, Context context) {
        this.list = list;
        this.listFilter = list;

        this.context = context;
    }

    VaccinationTypeAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(VaccinationTypeAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, VaccinationBean.Result obj);

        /**
         * Called after each filter with true when at least one item matches and false when none
         * do.
         */
        void onViewHideListener(boolean isVisible);
    }

    @Override
    public VaccinationTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_staff, parent, false);
        return new VaccinationTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VaccinationTypeAdapter.ViewHolder holder, int position) {
        final int pos = position;
        VaccinationBean.Result obj = listFilter.get(pos);
        // A null or empty name shows blank text, since substring(0, 1) needs at least one
        // character.
        if (!TextUtils.isEmpty(obj.getName())) {
            holder.txtName.setText(obj.getName());
            holder.txtNameFirstChar.setText(obj.getName().substring(0, 1));
        } else {
            holder.txtName.setText("");
            holder.txtNameFirstChar.setText("");
        }

        // The tap reports the position inside the shown list and reads the item from listFilter
        // when tapped, not when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(pos, listFilter.get(pos));
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtNameFirstChar;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtNameFirstChar = itemView.findViewById(R.id.txtNameFirstChar);
        }
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // constraint must not be null here, or toString throws.
                String charString = constraint.toString();
                // A local list: this runs on a worker thread, and the shown list is replaced only
                // in publishResults, on the main thread.
                ArrayList<VaccinationBean.Result> listFilter;
                // An empty query brings back every item, in a new list rather than the full list
                // itself.
                if (charString.isEmpty()) {
                    listFilter = new ArrayList<>();
                    listFilter.addAll(list);
                } else {
                    ArrayList<VaccinationBean.Result> filteredList = new ArrayList<>();
                    // Both sides are lowercased before contains, so the query "FLU" matches the
                    // name "Influenza".
                    for (VaccinationBean.Result obj : list) {
                        // An item without a name matches no query.
                        if (!TextUtils.isEmpty(obj.getName()) && obj.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(obj);
                        }
                    }

                    listFilter = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = listFilter;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                listFilter = (ArrayList<VaccinationBean.Result>) results.values;
                // onItemClickListener must already be set, since it is called here without the
                // null check that row taps use.
                onItemClickListener.onViewHideListener(listFilter.size() > 0);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns the shown list, which is the constructor's list itself until the first filter result
     * replaces it.
     */
    public ArrayList<VaccinationBean.Result> adapterList() {
        return listFilter;
    }

    public VaccinationBean.Result getItem(int position) {
        return listFilter.get(position);
    }
}
