/*
 * Lists competency items in a RecyclerView and records the user's answers directly on the backing
 * list. Rows whose id is "header" get a bare header layout; every other row shows assessment text,
 * criteria as text or a Picasso-loaded image, a comment box and a C/P/N radio group. Each row's
 * TextWatcher and radio listener write back into the list item at the row's current position. The
 * caller can later read the answers through validateData, adapterList or getItem. Binding errors
 * are caught and printed, so a bad row stays partly filled instead of crashing the list.
 */
package com.pelsatra.majestic.toolboxeducation.new_education;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.CompetencyBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CompetencyFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<CompetencyBean.Result> list;
    OnItemClickListener onItemClickListener;


    /**
     * One slot per list item, indexed by adapter position. Its size is fixed from the list length
     * at construction.
     */
    String[] comments;


    public CompetencyFormAdapter(ArrayList<CompetencyBean.Result> list, Context context) {
        this.list = list;
        this.context = context;
        comments = new String[list.size()];
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType for header rows. Every other type gets the answer
        // layout with its own fresh TextWatcher, which the holder keeps for the rest of its life.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_competency_header, parent, false);
            final HeaderViewHolder customHolder = new HeaderViewHolder(view);
            return customHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_competency, parent, false);
            final CustomListViewHolder customHolder = new CustomListViewHolder(view, new MyCustomEditTextListener());
            return customHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The id is compared without case, so an id of "Header" also produces a header row;
        // anything else is type 2.
        if (list.get(position).getId().equalsIgnoreCase("header")) return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder lholder, final int position) {
        try {
            if (lholder instanceof CustomListViewHolder) {
                final CustomListViewHolder holder = (CustomListViewHolder) lholder;
                final CompetencyBean.Result bean = list.get(position);
                if (!TextUtils.isEmpty(bean.getAssessment()))
                    holder.txtAssessment.setText(bean.getAssessment());
                else
                    holder.txtAssessment.setText("");

                // An empty or missing criteria hides the image card and clears the text, but it
                // leaves txtCriteria's visibility as the recycled view last had it.
                if (!TextUtils.isEmpty(bean.getCriteria())) {
                    holder.txtCriteria.setText(bean.getCriteria());

                    // Criteria given as a URL is shown as an image instead of text
                    if (bean.getCriteria().startsWith("http")) {
                        holder.cardCriteria.setVisibility(View.VISIBLE);
                        holder.txtCriteria.setVisibility(View.GONE);
                        Picasso.with(context).
                                load(bean.getCriteria()).into(holder.imgCriteria);
                    } else {
                        holder.cardCriteria.setVisibility(View.GONE);
                        holder.txtCriteria.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.cardCriteria.setVisibility(View.GONE);
                    holder.txtCriteria.setText("");
                }


                // The position must be updated before setText below. setText fires onTextChanged,
                // and with a stale position it would copy this row's comment into the previously
                // bound row's item.
                holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition());
                holder.edtComment.setText(bean.getComment());


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This uses the position captured at bind time rather than the holder's
                        // current adapter position.
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClickListener(position, list.get(position));
                    }
                });


                // The tag lets the listener find the row currently bound to this group. The old
                // listener is removed first, so restoring this row's choice does not run it.
                holder.rgCPN.setTag(position);
                holder.rgCPN.setOnCheckedChangeListener(null);

                // An unanswered item keeps checkedId -1, and check(-1) clears any choice left over
                // from the recycled row.
                if (bean.checkedId != -1) {
                    holder.rgCPN.check(bean.checkedId);
                } else {
                    holder.rgCPN.check(-1);
                }

                holder.rgCPN.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The tag set during bind is read back here, so the answer goes to the row
                        // now shown in this group, not the one from when the listener was created.
                        int tag = (int) group.getTag();
                        list.get(tag).checkedId = checkedId;
                        RadioButton radio = group.findViewById(checkedId);
                        // The answer is chosen by the button's label text, not its id. For
                        // example, a button labelled "p" stores competent type "1", because the
                        // comparison ignores case. A label other than C, P or N stores only
                        // checkedId.
                        String selectedLetter = radio.getText().toString();
                        if (selectedLetter.equalsIgnoreCase("C")) {
                            Log.e("Check", "C");
                            list.get(tag).setCompetentType("0");
                        } else if (selectedLetter.equalsIgnoreCase("P")) {
                            list.get(tag).setCompetentType("1");
                            Log.e("Check", "P");
                        } else if (selectedLetter.equalsIgnoreCase("N")) {
                            list.get(tag).setCompetentType("2");
                            Log.e("Check", "N");
                        }
                    }
                });


            } else {
                // Header rows need no data bound; the fetched bean is not used.
                HeaderViewHolder customListViewHolder = (HeaderViewHolder) lholder;

                final CompetencyBean.Result bean = list.get(position);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every list item, headers included, whose competent type is non-empty. For example, a
     * list of six items with answers on four of them returns 4, while getItemCount would return 6.
     */
    public int validateData() {

        int valid = 0;

        for (int a = 0; a < list.size(); a++) {
            if (!TextUtils.isEmpty(list.get(a).getCompetentType())) {
                valid++;
            }
        }

        Log.e("validateData", valid + " " + list.size());
        return valid;
    }


    public interface OnItemClickListener {
        void onItemClickListener(int position, CompetencyBean.Result item);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class CustomListViewHolder extends RecyclerView.ViewHolder {

        TextView txtAssessment, txtCriteria;
        CardView cardCriteria;
        ImageView imgCriteria;
        EditText edtComment;
        RadioGroup rgCPN;
        private RadioButton rbC, rbP, rbN;
        public MyCustomEditTextListener myCustomEditTextListener;

        public CustomListViewHolder(View itemView, MyCustomEditTextListener myCustomEditTextListener) {
            super(itemView);

            txtAssessment = itemView.findViewById(R.id.txtAssessment);
            txtCriteria = itemView.findViewById(R.id.txtCriteria);
            cardCriteria = itemView.findViewById(R.id.cardCriteria);
            imgCriteria = itemView.findViewById(R.id.imgCriteria);
            edtComment = itemView.findViewById(R.id.edtComment);
            rgCPN = itemView.findViewById(R.id.rgCPN);


            rbC = itemView.findViewById(R.id.rbC);
            rbP = itemView.findViewById(R.id.rbP);
            rbN = itemView.findViewById(R.id.rbN);

            this.myCustomEditTextListener = myCustomEditTextListener;
            edtComment.addTextChangedListener(myCustomEditTextListener);

        }

    }

    // Keeps the typed comment of the row it is currently bound to
    private class MyCustomEditTextListener implements TextWatcher {
        /**
         * Set from the holder's adapter position on every bind, so the one watcher per holder
         * always writes to the row the holder currently shows.
         */
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke is stored both in the comments array and on the list item, so the
            // typed text survives when the row is recycled and rebound from bean.getComment().
            comments[position] = s.toString();
            list.get(position).setComment(comments[position]);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Returns the adapter's own list, not a copy, so the caller sees every answer and comment
     * written by the row listeners.
     */
    public ArrayList<CompetencyBean.Result> adapterList() {
        return list;
    }

    public CompetencyBean.Result getItem(int pos) {
        return list.get(pos);
    }
}
