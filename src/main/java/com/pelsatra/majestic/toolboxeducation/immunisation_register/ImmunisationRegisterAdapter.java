/*
 * Binds a list of immunisation records to a RecyclerView, giving each record not marked deleted an
 * editable row and each deleted one an empty placeholder row. Each full row has two TextWatchers,
 * made once per view holder and pointed at the current position on every bind, and they write text
 * typed into the vaccination-type and comment boxes straight back into the records in the list.
 * Taps on the date, staff, vaccination type and delete controls go to the hosting
 * ImmunisationRegisterActivity, while photo pick and view taps go to the registered
 * OnItemClickListener. Only records whose id is "0" accept edits; the others are shown read-only.
 */
package com.pelsatra.majestic.toolboxeducation.immunisation_register;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.AddImmunisation;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;

import java.util.ArrayList;

public class ImmunisationRegisterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The records being shown, held by reference, so edits stored by the text watchers land in the
     * caller's list and adapterList returns this same object.
     */
    ArrayList<AddImmunisation> list;
    /**
     * Must be an ImmunisationRegisterActivity, because the row click handlers cast it to that type
     * to open dialogs and delete entries.
     */
    Context context;

    String[] noOfKeys, regNo, issuingPerson, keyKept;

    public ImmunisationRegisterAdapter(ArrayList<AddImmunisation> list, Context context) {
        this.list = list;
        this.context = context;

        noOfKeys = new String[list.size()];
        regNo = new String[list.size()];
        issuingPerson = new String[list.size()];
        keyKept = new String[list.size()];
    }

    /**
     * Optional receiver for photo pick and view taps; while it is null those taps do nothing.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Row callbacks carry the position captured at bind time and the record found at that index of
     * the list.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, AddImmunisation obj);

        void onPickImageClickListener(int position, AddImmunisation obj);

        void onViewImageClickListener(int position, AddImmunisation obj);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a live record and gets the full row with two new text watchers owned by this
        // holder alone; any other type gets the empty layout, which binds no data.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_immunisation, parent, false);
            return new ImmunisationRegisterAdapter.ItemViewHolder(view, new VaccinationTypeEditTextListener(), new CommentEditTextListener());
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_empty_key_swipe, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    // Deleted entries are shown with the empty layout
    @Override
    public int getItemViewType(int position) {
        // Compared as a string: only an isDeleted of exactly "0" counts as live, any other value
        // gives type 2, and a null value throws here.
        if (list.get(position).getIsDeleted().equals("0")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception during binding is printed and the rest of that row's bind is skipped, so
        // the row can be left partly bound.
        try {
            // Empty holders show no data, so only full rows are filled in.
            if (holder instanceof ImmunisationRegisterAdapter.ItemViewHolder) {

                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                AddImmunisation addImmunisation = list.get(position);

                // The view-photo button shows only when the record already has an evidence photo;
                // the pick-photo button's visibility is never changed here.
                if (!TextUtils.isEmpty(list.get(itemViewHolder.getAdapterPosition()).getEvidencePhoto())) {
                    itemViewHolder.llViewImage.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.llViewImage.setVisibility(View.GONE);
                }

                // An empty or null date falls back to the placeholder text, so a recycled row
                // never keeps the previous record's date.
                if (!TextUtils.isEmpty(list.get(itemViewHolder.getAdapterPosition()).getDateOfVaccination())) {
                    Log.e("txtDate Pos - ", itemViewHolder.getAdapterPosition() + "");
                    Log.e("txtDate Value", list.get(itemViewHolder.getAdapterPosition()).getDateOfVaccination());
                    itemViewHolder.txtDate.setText(list.get(itemViewHolder.getAdapterPosition()).getDateOfVaccination());
                } else {
                    itemViewHolder.txtDate.setText("dd/mm/yyyy");
                }

                // Same fallback for staff: an empty name shows the select-staff prompt instead of
                // the last record's name.
                if (!TextUtils.isEmpty(list.get(itemViewHolder.getAdapterPosition()).getStaffName())) {
                    Log.e("txtStaffName Pos - ", itemViewHolder.getAdapterPosition() + "");
                    Log.e("txtStaffName Value", list.get(itemViewHolder.getAdapterPosition()).getStaffName());
                    itemViewHolder.txtStaffName.setText(list.get(itemViewHolder.getAdapterPosition()).getStaffName());
                } else {
                    itemViewHolder.txtStaffName.setText(context.getString(R.string.select_staff));
                }

                Log.e("Adapter Pos - ", itemViewHolder.getAdapterPosition() + "");
                Log.e("Position - ", position + "");

                // The watchers must be pointed at this position before any setText below, because
                // setText fires onTextChanged; without this, the text loaded for this record would
                // be written into whichever record the holder showed last.
                itemViewHolder.vaccinationTypeEditTextListener.updatePosition(itemViewHolder.getAdapterPosition());
                itemViewHolder.commentEditTextListener.updatePosition(itemViewHolder.getAdapterPosition());

                // Chooses what the type label and the free-text box show. When the selection
                // passes isFromList, the label shows it and the box appears only for exactly
                // "Other"; when it does not, any non-empty selection is shown as "Other" with the
                // box, and an empty one shows the vaccination-type prompt with the box hidden.
                if (AppConstants.isFromList(list.get(itemViewHolder.getAdapterPosition()).getVaccinationTypeSelection())) {
                    if (list.get(itemViewHolder.getAdapterPosition()).getVaccinationTypeSelection().equals("Other")) {
                        itemViewHolder.txtVaccinationType.setText(list.get(itemViewHolder.getAdapterPosition()).getVaccinationTypeSelection());
                        itemViewHolder.rledtVaccinationType.setVisibility(View.VISIBLE);
                        // The stored type is copied into the box only when it does not pass
                        // isFromList; otherwise the box keeps whatever text it already had.
                        if (!AppConstants.isFromList(list.get(itemViewHolder.getAdapterPosition()).getVaccinationType())) {
                            itemViewHolder.edtVaccinationType.setText(list.get(itemViewHolder.getAdapterPosition()).getVaccinationType());
                        }
                    } else {
                        itemViewHolder.txtVaccinationType.setText(list.get(itemViewHolder.getAdapterPosition()).getVaccinationTypeSelection());
                        itemViewHolder.rledtVaccinationType.setVisibility(View.GONE);
                        itemViewHolder.edtVaccinationType.setText("");
                    }
                } else {
                    if (list.get(itemViewHolder.getAdapterPosition()).getVaccinationTypeSelection() != null && !list.get(itemViewHolder.getAdapterPosition()).getVaccinationTypeSelection().equals("")) {
                        itemViewHolder.txtVaccinationType.setText("Other");
                        itemViewHolder.rledtVaccinationType.setVisibility(View.VISIBLE);
                        if (!AppConstants.isFromList(list.get(itemViewHolder.getAdapterPosition()).getVaccinationType())) {
                            itemViewHolder.edtVaccinationType.setText(list.get(itemViewHolder.getAdapterPosition()).getVaccinationType());
                        }
                    } else {
                        itemViewHolder.txtVaccinationType.setText(context.getString(R.string.vaccination_type));
                        itemViewHolder.rledtVaccinationType.setVisibility(View.GONE);
                        // With an empty selection the type watcher skips the record, so clearing
                        // the box here changes nothing stored.
                        itemViewHolder.edtVaccinationType.setText("");
                    }
                }

                // Loading the comment fires the comment watcher, which writes the same text back
                // into this record.
                itemViewHolder.edtComment.setText(list.get(itemViewHolder.getAdapterPosition()).getComment());

                // Delete asks for confirmation first: only Yes calls deleteEntry, with the
                // position captured at bind time, and Cancel runs an empty handler.
                itemViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppConstants.showAlertDialog(context.getResources().getString(R.string.confirm_msg_delete), context,
                                context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((ImmunisationRegisterActivity) context).deleteEntry(position);
                                    }
                                }, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                    }
                });

                // Both photo taps pass the bind-time position and the record now at that index to
                // onItemClickListener, if one is set.
                itemViewHolder.llPickImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onPickImageClickListener(position, list.get(position));
                        }
                    }
                });

                itemViewHolder.llViewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onViewImageClickListener(position, list.get(position));
                        }
                    }
                });

                // Only new (unsaved) entries can be edited
                if (addImmunisation.getId().equals("0")) {
                    // Plain text input turns typing back on, undoing the TYPE_NULL that a recycled
                    // holder may still carry from a saved record.
                    itemViewHolder.edtVaccinationType.setInputType(InputType.TYPE_CLASS_TEXT);
                    itemViewHolder.edtComment.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Each tap opens the matching dialog in the activity for this row's bind-time
                    // position.
                    itemViewHolder.txtVaccinationType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ImmunisationRegisterActivity) context).showVaccinationTypeDialog(position);
                        }
                    });
                    itemViewHolder.txtStaffName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ImmunisationRegisterActivity) context).showStaffDialog(position);
                        }
                    });
                    itemViewHolder.txtDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ImmunisationRegisterActivity) context).showDatePickerDialog(position);
                        }
                    });
                } else {
                    // Saved entries get TYPE_NULL, so the keyboard offers no text input for them,
                    // and no dialog opens from a tap on them.
                    itemViewHolder.edtVaccinationType.setInputType(InputType.TYPE_NULL);
                    itemViewHolder.edtComment.setInputType(InputType.TYPE_NULL);
                    // Holders are recycled, so the handlers set while this holder showed an
                    // unsaved record must be removed, or a saved record's row would still open the
                    // dialogs.
                    itemViewHolder.txtVaccinationType.setOnClickListener(null);
                    itemViewHolder.txtStaffName.setOnClickListener(null);
                    itemViewHolder.txtDate.setOnClickListener(null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds one full row's views and the two watchers attached to its text boxes for the holder's
     * whole life; the watchers are added once here, never removed, and only their position changes
     * on each bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgDelete;
        private TextView txtStaffName;
        private TextView txtDate;
        private TextView txtVaccinationType;
        private RelativeLayout rledtVaccinationType;
        private EditText edtVaccinationType;
        private EditText edtComment;
        private LinearLayout llPickImage;
        private LinearLayout llViewImage;


        private VaccinationTypeEditTextListener vaccinationTypeEditTextListener;
        private CommentEditTextListener commentEditTextListener;

        public ItemViewHolder(View itemView, VaccinationTypeEditTextListener vaccinationTypeEditTextListener, CommentEditTextListener commentEditTextListener) {
            super(itemView);

            txtStaffName = itemView.findViewById(R.id.txtStaffName);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtVaccinationType = itemView.findViewById(R.id.txtVaccinationType);
            rledtVaccinationType = itemView.findViewById(R.id.rledtVaccinationType);
            edtVaccinationType = itemView.findViewById(R.id.edtVaccinationType);
            edtComment = itemView.findViewById(R.id.edtComment);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            llPickImage = itemView.findViewById(R.id.llPickImage);
            llViewImage = itemView.findViewById(R.id.llViewImage);

            this.vaccinationTypeEditTextListener = vaccinationTypeEditTextListener;
            edtVaccinationType.addTextChangedListener(this.vaccinationTypeEditTextListener);

            this.commentEditTextListener = commentEditTextListener;
            edtComment.addTextChangedListener(this.commentEditTextListener);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Deleted records are counted too, since each still takes a placeholder row.
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Returns the adapter's own list, not a copy, so it carries every edit the text watchers have
     * stored.
     */
    public ArrayList<AddImmunisation> adapterList() {
        return list;
    }

    /**
     * Indexes the full list, deleted records included, so positions match the rows on screen.
     */
    public AddImmunisation getItem(int position) {
        return list.get(position);
    }

    /**
     * Stores typed text as the record's vaccination type only when that record's selection reads
     * "other" in any letter case; with an empty or different selection the text stays in the box
     * alone.
     */
    private class VaccinationTypeEditTextListener implements TextWatcher {

        /**
         * Index of the record this watcher writes to, set on each bind; it is 0 until the first
         * bind.
         */
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.e("Vaccination onText", charSequence.toString());
            Log.e("Vaccination onText pos", position + "");
            if (!TextUtils.isEmpty(list.get(position).getVaccinationTypeSelection())) {
                if (list.get(position).getVaccinationTypeSelection().equalsIgnoreCase("other")) {
                    list.get(position).setVaccinationType(charSequence.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Copies the comment box's whole text into the record on every change, so the record follows
     * each keystroke, and clearing the box stores an empty string.
     */
    private class CommentEditTextListener implements TextWatcher {

        /**
         * Set on each bind, before the comment text is loaded, so the write lands on the row's
         * current record.
         */
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            list.get(position).setComment(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
