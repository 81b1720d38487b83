/*
 * Shows a report list in which some rows are section headers and the rest are report entries,
 * picked per row by the item's id. Header rows show only a name. Entry rows show a name, an
 * education name and a created date split over two labels, and pass their position and item to an
 * optional click listener. The adapter works directly on the caller's list, and removeItem and
 * addLast change it and send the matching change notices.
 */
package com.pelsatra.majestic.toolboxeducation.education_report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.ToolboxReportBean;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;
import com.pelsatra.majestic.toolboxeducation.utils.SharedObjects;

import java.util.ArrayList;

public class EducationReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * This is the caller's list itself, so changes made through the adapter are seen by the caller
     * and the other way round.
     */
    ArrayList<ToolboxReportBean.Result> list;
    /**
     * This may stay null; row clicks are then ignored.
     */
    OnItemClickListener onItemClickListener;

    public EducationReportAdapter(ArrayList<ToolboxReportBean.Result> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener photoListener) {
        this.onItemClickListener = photoListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // The view type comes from getItemViewType: 1 inflates the header layout and any other
        // value inflates the entry layout.
        if (viewType == 1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemview_education_report_header, viewGroup, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemview_education_report, viewGroup, false);
            viewHolder = new CustomListViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // An id equal to "header", ignoring case, marks a header row; every other id gives an
        // entry row.
        if (list.get(position).getId().equalsIgnoreCase("header")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Any exception while binding is caught and printed, so one bad row leaves its labels
        // partly set instead of stopping the list.
        try {
            if (viewHolder instanceof CustomListViewHolder) {
                CustomListViewHolder holder = (CustomListViewHolder) viewHolder;
                ToolboxReportBean.Result result = list.get(position);
                if (!TextUtils.isEmpty(result.getCreated_date())) {
                    // The date is reformatted from DATE_API_1 to DATE_FORMAT and split on "-": a
                    // result "A-B-C" puts "A" in txtDate and "B-C" in txtDate1. A result with
                    // fewer than three pieces throws, and the catch below handles it.
                    String date = SharedObjects.convertDateFormat(result.getCreated_date(), AppConstants.DATE_API_1, AppConstants.DATE_FORMAT);
                    String[] splitDate = date.split("-");
                    holder.txtDate.setText(splitDate[0]);
                    holder.txtDate1.setText(splitDate[1] + "-" + splitDate[2]);
                } else {
                    // Empty strings are set explicitly because holders are recycled and would
                    // otherwise show the previous row's text.
                    holder.txtDate.setText("");
                    holder.txtDate1.setText("");
                }
                if (!TextUtils.isEmpty(result.getName())) {
                    holder.txtName.setText(result.getName());
                } else {
                    holder.txtName.setText("");
                }
                if (!TextUtils.isEmpty(result.getEducation_name())) {
                    holder.txtEducationName.setText(result.getEducation_name());
                } else {
                    holder.txtEducationName.setText("");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // The position is the one captured when this row was bound, so the
                            // list must be rebound after items shift for clicks to report the
                            // right entry.
                            onItemClickListener.onItemClickListener(position, list.get(position));
                        }
                    }
                });
            } else {
                HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
                ToolboxReportBean.Result result = list.get(position);
                // When the name is empty the header text is not reset, so a recycled header keeps
                // whatever it showed before.
                if (!TextUtils.isEmpty(result.getName())) {
                    holder.txtHeader.setText(result.getName());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class CustomListViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtEducationName, txtDate, txtDate1;


        public CustomListViewHolder(View itemView) {
            super(itemView);
            txtEducationName = itemView.findViewById(R.id.txtEducationName);
            txtName = itemView.findViewById(R.id.txtName);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtDate1 = itemView.findViewById(R.id.txtDate1);

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            txtHeader = itemView.findViewById(R.id.txtHeader);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, ToolboxReportBean.Result result);
    }

    /**
     * After the removal notice, rows from pos onward are marked changed so they rebind and their
     * click handlers capture the shifted positions.
     */
    public void removeItem(int pos) {
        list.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, list.size());
    }

    public void addLast(ToolboxReportBean.Result result) {
        // Adding at index list.size() appends; with 3 items the new one goes to index 3, which is
        // then reported as inserted.
        list.add(list.size(), result);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * The list is indexed directly, so a position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public ToolboxReportBean.Result getItem(int position) {
        return list.get(position);
    }
}
