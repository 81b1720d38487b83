/*
 * Lists KPIReportsBean.Result rows, one text line each, over the list given to the constructor. A
 * listener set through setOnItemClickListener receives the tapped position and row. Taps do
 * nothing while no listener is set.
 */
package com.pelsatra.majestic.toolboxeducation.kpi_report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.KPIReportsBean;

import java.util.ArrayList;

/**
 * The KPI reports of a facility for a month; a tap reports the row to the listener.
 */
public class KPIReportsAdapter extends RecyclerView.Adapter<KPIReportsAdapter.ViewHolder> {
    ArrayList<KPIReportsBean.Result> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public KPIReportsAdapter(ArrayList<KPIReportsBean.Result> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, KPIReportsBean.Result result);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_kpi_reports, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final KPIReportsBean.Result result = list.get(position);
        // The kpi_report string, month and year joined by spaces; for example, month "M" and year
        // "Y" show as "<kpi_report text> M Y".
        holder.txtReportName.setText(context.getString(R.string.kpi_report) + " " + result.getMonth() + " " + result.getYear());
        // The click listener is rebuilt on every bind, capturing that bind's position and row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so a listener set after binding still receives later taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position, result);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtReportName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtReportName = itemView.findViewById(R.id.txtReportName);
        }
    }
}
