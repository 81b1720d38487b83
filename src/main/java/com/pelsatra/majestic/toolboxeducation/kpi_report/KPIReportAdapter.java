/*
 * Shows each KPIReportBean.Result as a row of title, measure, target and actual text with an
 * editable result. Each ViewHolder owns one ResultWatcher, attached once when the holder is
 * created. Binding points that watcher at the bound position, so typing writes the trimmed text
 * straight into that list element. The list passed to the constructor therefore ends up holding
 * the entered results for whoever reads it afterwards.
 */
package com.pelsatra.majestic.toolboxeducation.kpi_report;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.KPIReportBean;

import java.util.ArrayList;

/**
 * The KPI fields of a facility: title, measure, target and actual, with an input whose text is
 * written back into the row's result.
 */
public class KPIReportAdapter extends RecyclerView.Adapter<KPIReportAdapter.ViewHolder> {
    /**
     * The caller's own list, not a copy; the result edits land on these elements.
     */
    ArrayList<KPIReportBean.Result> list;
    Context context;

    public KPIReportAdapter(ArrayList<KPIReportBean.Result> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_kpi_report, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KPIReportBean.Result result = list.get(position);
        // The watcher is pointed at this row before setText, so the text goes to this row only.
        holder.resultWatcher.position = position;
        holder.txtTitle.setText(result.getMeasure_title());
        holder.txtMeasure.setText(result.getMeasure_data());
        holder.txtTarget.setText(result.getTarget());
        holder.txtActual.setText(result.getActual());
        // setText fires the watcher, which writes the same text back trimmed; for example, a
        // stored "  12 " becomes "12" on bind.
        holder.edtResult.setText(result.getResult());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtMeasure, txtTarget, txtActual;
        EditText edtResult;
        /**
         * One watcher per holder, added in the constructor rather than on bind, so recycling never
         * stacks several watchers on one EditText.
         */
        ResultWatcher resultWatcher = new ResultWatcher();

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMeasure = itemView.findViewById(R.id.txtMeasure);
            txtTarget = itemView.findViewById(R.id.txtTarget);
            txtActual = itemView.findViewById(R.id.txtActual);
            edtResult = itemView.findViewById(R.id.edtResult);
            edtResult.addTextChangedListener(resultWatcher);
        }
    }

    class ResultWatcher implements TextWatcher {
        int position;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Writes to whatever position was bound last, and trims the text, so a result made
            // only of spaces is stored as "".
            list.get(position).setResult(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
