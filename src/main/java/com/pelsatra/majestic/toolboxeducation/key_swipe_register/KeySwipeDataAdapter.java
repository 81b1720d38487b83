/*
 * Shows a list of key-swipe entries in a RecyclerView and copies what the user types straight back
 * into the same list objects. Each item whose is_deleted flag is "0" gets a full row; any other
 * item gets an empty placeholder layout, so a deleted entry still keeps its list index. Each row's
 * four text fields carry their own TextWatcher, which keeps the position set during binding and
 * writes every change into that item. Deleting, choosing staff and choosing a date are handed to
 * KeySwipeRegisterActivity, so the context passed in must be that activity. adapterList and
 * isDataExists let the caller read back the edited items.
 */
package com.pelsatra.majestic.toolboxeducation.key_swipe_register;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsatra.majestic.toolboxeducation.R;
import com.pelsatra.majestic.toolboxeducation.bean.SubmitKeySwipeBean;
import com.pelsatra.majestic.toolboxeducation.utils.AppConstants;

import java.util.ArrayList;

public class KeySwipeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    String[] noOfKeys, regNo, issuingPerson, keyKept;
    /**
     * Held by reference, not copied: typed edits land in the caller's objects, and getItemCount
     * reads the size on every call.
     */
    ArrayList<SubmitKeySwipeBean.AddKeySwipe> list;
    OnItemClickListener onItemClickListener;

    public KeySwipeDataAdapter(ArrayList<SubmitKeySwipeBean.AddKeySwipe> list, Context context) {
        this.list = list;
        // Used for strings, toasts and dialogs, and cast to KeySwipeRegisterActivity whenever a
        // row action is handed on.
        this.context = context;
        noOfKeys = new String[list.size()];
        regNo = new String[list.size()];
        issuingPerson = new String[list.size()];
        keyKept = new String[list.size()];
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder vh = null;
        // Type 1 from getItemViewType is a live entry. Its holder gets four new watchers, one set
        // per holder, which are pointed at a new position on each bind rather than re-created.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_key_swipe, parent, false);
            vh = new ItemViewHolder(view, new NoOfKeyEditTextListener(), new PersonIssuingKeysEditTextListener(), new KeptKeyAtEndEditTextListener(), new RegNoEditTextListener());
        } else {
            // Any other type (2) inflates a layout with no bound views, so deleted items take up a
            // row but show nothing editable.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_empty_key_swipe, parent, false);
            vh = new EmptyViewHolder(view);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // An is_deleted of "0" gives type 1, and any other value, such as "1", gives type 2. The
        // flag must be non-null because equals is called on it.
        if (list.get(position).getIs_deleted().equals("0")) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An exception thrown while binding is printed and swallowed, so one bad item does not
        // stop the rest of the list from drawing.
        try {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                final SubmitKeySwipeBean.AddKeySwipe addKeySwipe = list.get(position);
                // TextUtils.isEmpty treats null and "" alike, so both show the "dd/mm/yyyy"
                // placeholder. The staff name below does the same with the select_staff string.
                if (!TextUtils.isEmpty(list.get(itemViewHolder.getAdapterPosition()).getKeyIssuedDate())) {
                    Log.e("txtDate Pos - ", itemViewHolder.getAdapterPosition() + "");
                    Log.e("txtDate Value", list.get(itemViewHolder.getAdapterPosition()).getKeyIssuedDate());
                    itemViewHolder.txtDate.setText(list.get(itemViewHolder.getAdapterPosition()).getKeyIssuedDate());
                } else {
                    itemViewHolder.txtDate.setText("dd/mm/yyyy");
                }
                if (!TextUtils.isEmpty(list.get(itemViewHolder.getAdapterPosition()).getStaffName())) {
                    Log.e("txtStaffName Pos - ", itemViewHolder.getAdapterPosition() + "");
                    Log.e("txtStaffName Value", list.get(itemViewHolder.getAdapterPosition()).getStaffName());
                    itemViewHolder.txtStaffName.setText(list.get(itemViewHolder.getAdapterPosition()).getStaffName());
                } else {
                    itemViewHolder.txtStaffName.setText(context.getString(R.string.select_staff));
                }
                // The watchers must point at this row before the setText calls below. setText
                // fires onTextChanged, which writes the shown value back into list at the
                // watcher's position. Updating the positions afterwards would copy this item's
                // values into the item the holder was last bound to.
                itemViewHolder.noOfKeyEditTextListener.updatePosition(itemViewHolder.getAdapterPosition());
                itemViewHolder.keptKeyAtEndEditTextListener.updatePosition(itemViewHolder.getAdapterPosition());
                itemViewHolder.personIssuingKeysEditTextListener.updatePosition(itemViewHolder.getAdapterPosition());
                itemViewHolder.regNoEditTextListener.updatePosition(itemViewHolder.getAdapterPosition());
                itemViewHolder.edtNoOfKeys.setText(list.get(itemViewHolder.getAdapterPosition()).getNoOfKeys());
                itemViewHolder.edtRegNo.setText(list.get(itemViewHolder.getAdapterPosition()).getSwipeRegNumber());
                itemViewHolder.edtIssuingPerson.setText(list.get(itemViewHolder.getAdapterPosition()).getPersonIssuingKeys());
                itemViewHolder.edtComment.setText(list.get(itemViewHolder.getAdapterPosition()).getKeptKeyAtEnd());

                // The listener is set again on every bind so that it captures this bind's
                // position. Yes shows a toast and asks the activity to delete that entry; Cancel
                // does nothing.
                itemViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.showAlertDialog(context.getResources().getString(R.string.confirm_msg_delete), context, context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(context, context.getString(R.string.confirm_toast_msg_delete), Toast.LENGTH_SHORT).show();
                                ((KeySwipeRegisterActivity) context).deleteEntry(position);
                            }
                        }, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });

                // Only rows with id "0" accept typed input and open the staff and date pickers.
                // Other rows keep their values on screen with TYPE_NULL, so no soft keyboard opens
                // for them, and no picker opens from a tap on them.
                if (addKeySwipe.getId().equals("0")) {
                    itemViewHolder.edtNoOfKeys.setInputType(InputType.TYPE_CLASS_TEXT);
                    itemViewHolder.edtRegNo.setInputType(InputType.TYPE_CLASS_TEXT);
                    itemViewHolder.edtComment.setInputType(InputType.TYPE_CLASS_TEXT);
                    itemViewHolder.edtIssuingPerson.setInputType(InputType.TYPE_CLASS_TEXT);
                    // The activity opens the staff picker and receives this row's position.
                    itemViewHolder.txtStaffName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((KeySwipeRegisterActivity) context).showStaffDialog(position);
                        }
                    });
                    itemViewHolder.txtDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((KeySwipeRegisterActivity) context).showDatePickerDialog(position);
                        }
                    });
                } else {
                    itemViewHolder.edtNoOfKeys.setInputType(InputType.TYPE_NULL);
                    itemViewHolder.edtRegNo.setInputType(InputType.TYPE_NULL);
                    itemViewHolder.edtComment.setInputType(InputType.TYPE_NULL);
                    itemViewHolder.edtIssuingPerson.setInputType(InputType.TYPE_NULL);
                    // Holders are recycled, so the listeners are cleared here. Otherwise a holder
                    // last bound to an id "0" row would still open pickers for this row.
                    itemViewHolder.txtStaffName.setOnClickListener(null);
                    itemViewHolder.txtDate.setOnClickListener(null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Finds the row's views once and attaches each watcher to its EditText. The watchers stay
     * attached for the holder's whole life, and only their position changes on bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView txtStaffName, txtDate;
        EditText edtNoOfKeys, edtRegNo, edtIssuingPerson, edtComment;
        NoOfKeyEditTextListener noOfKeyEditTextListener;
        PersonIssuingKeysEditTextListener personIssuingKeysEditTextListener;
        KeptKeyAtEndEditTextListener keptKeyAtEndEditTextListener;
        RegNoEditTextListener regNoEditTextListener;
        ImageView imgDelete;

        public ItemViewHolder(@NonNull View itemView,
                              NoOfKeyEditTextListener noOfKeyEditTextListener,
                              PersonIssuingKeysEditTextListener personIssuingKeysEditTextListener,
                              KeptKeyAtEndEditTextListener keptKeyAtEndEditTextListener,
                              RegNoEditTextListener regNoEditTextListener) {
            super(itemView);
            txtStaffName = itemView.findViewById(R.id.txtStaffName);
            txtDate = itemView.findViewById(R.id.txtDate);
            edtNoOfKeys = itemView.findViewById(R.id.edtNoOfKeys);
            edtRegNo = itemView.findViewById(R.id.edtRegNo);
            edtIssuingPerson = itemView.findViewById(R.id.edtIssuingPerson);
            edtComment = itemView.findViewById(R.id.edtComment);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            llRoot = itemView.findViewById(R.id.llRoot);

            this.noOfKeyEditTextListener = noOfKeyEditTextListener;
            edtNoOfKeys.addTextChangedListener(this.noOfKeyEditTextListener);
            this.personIssuingKeysEditTextListener = personIssuingKeysEditTextListener;
            edtIssuingPerson.addTextChangedListener(this.personIssuingKeysEditTextListener);
            this.keptKeyAtEndEditTextListener = keptKeyAtEndEditTextListener;
            edtComment.addTextChangedListener(this.keptKeyAtEndEditTextListener);
            this.regNoEditTextListener = regNoEditTextListener;
            edtRegNo.addTextChangedListener(this.regNoEditTextListener);


        }
    }

    /**
     * Returns the same list instance, with the user's edits and with deleted (flag not "0") items
     * still in it.
     */
    public ArrayList<SubmitKeySwipeBean.AddKeySwipe> adapterList() {
        return list;
    }

    /**
     * Returns true at the first live item. For example, flags ["1","0"] return true at i = 1,
     * while an empty list or one with only deleted items returns false.
     */
    public boolean isDataExists() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIs_deleted().equals("0")) {
                return true;
            }
        }
        return false;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, SubmitKeySwipeBean.AddKeySwipe addKeySwipe);
    }

    /**
     * Indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public SubmitKeySwipeBean.AddKeySwipe getItem(int position) {
        return list.get(position);
    }

    /**
     * Each keystroke stores the field's full text, not only the changed span, as noOfKeys of the
     * item at position. The three watchers below do the same for their own fields.
     */
    private class NoOfKeyEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // position holds whatever the last bind set, and its default 0 applies before the
            // first bind.
            list.get(position).setNoOfKeys(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    private class PersonIssuingKeysEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the issuing-person text in the item this holder was last bound to.
            list.get(position).setPersonIssuingKeys(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    private class KeptKeyAtEndEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The comment field maps to keptKeyAtEnd on the item.
            list.get(position).setKeptKeyAtEnd(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    private class RegNoEditTextListener implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The registration-number field maps to swipeRegNumber on the item.
            list.get(position).setSwipeRegNumber(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }
}
