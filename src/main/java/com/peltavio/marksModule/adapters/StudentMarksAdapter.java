/*
 * Shows one row per StudentMarksDetail with a photo, a name and an editable mark. Each holder
 * attaches a single watcher when it is created. onBindViewHolder then fills the row from the list,
 * and every edit calls setMarksObtained on the item at the holder's current adapter position.
 * Photo taps go to the listener with the bound position. The list is shared with the caller, who
 * reads the marks from it afterward.
 */
package com.peltavio.marksModule.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.marksModule.models.response.core.StudentMarksDetail;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ExtendedEditText;

import java.util.List;

/**
 * Binds a list of students' marks to rows with an editable mark. Edits are written straight back
 * into the same list, so the list always holds the current marks.
 */
public class StudentMarksAdapter extends RecyclerView.Adapter<StudentMarksAdapter.StudentMarksViewHolder> {
    /**
     * The caller's own list, not a copy; rows read from it and edits write into it.
     */
    private List<StudentMarksDetail> studentMarksDetails;
    /**
     * Receives photo taps; onClick calls it without a null check, so it must be set.
     */
    RecyclerViewStudentMarksAdapterListener listener;
    /**
     * Context used to load the placeholder drawable.
     */
    private Activity activity;

    public StudentMarksAdapter(List<StudentMarksDetail> studentMarksDetails, RecyclerViewStudentMarksAdapterListener listener, Activity activity) {
        this.studentMarksDetails = studentMarksDetails;
        this.listener = listener;
        this.activity = activity;
    }

    public class StudentMarksViewHolder extends RecyclerView.ViewHolder {

        private ExtendedEditText etStudentMarks;
        private ImageView ivProfileImage;
        private TextView tvStudentName;

        public StudentMarksViewHolder(View v) {
            super(v);
            ivProfileImage = v.findViewById(R.id.ivProfileImage);
            tvStudentName = v.findViewById(R.id.tvStudentName);
            etStudentMarks = v.findViewById(R.id.etStudentMarks);
            // Removes any watchers the view already holds, so only the one added next writes
            // marks.
            etStudentMarks.clearTextChangedListeners();
            etStudentMarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the typed text trimmed, so " 45 " is saved as "45"; an emptied field
                    // stores "".
                    studentMarksDetails.get(getAdapterPosition()).setMarksObtained(etStudentMarks.getText().toString().trim());
                }
            });
        }

    }

    public interface RecyclerViewStudentMarksAdapterListener {
        void onImageClicked(int pos);
    }

    @Override
    public StudentMarksViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.marksheet__student_marks_item, viewGroup, false);
        return new StudentMarksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentMarksViewHolder viewHolder, final int position) {
        final StudentMarksDetail studentMarksDetail = studentMarksDetails.get(position);
        // With no name (null or blank), the row gets the placeholder and Picasso is not called.
        if (AppUtils.stringNotEmpty(studentMarksDetail.getStudentName())) {
            // A blank but non-null URL such as "  " shows the ic_user_id drawable; any other URL
            // goes to Picasso, with the placeholder shown while it loads.
            if (studentMarksDetail.getProfilePicURL() != null && studentMarksDetail.getProfilePicURL().trim().length() == 0) {
                Picasso.get().load(R.drawable.ic_user_id).placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder)).into(viewHolder.ivProfileImage);
            } else {
                Picasso.get().load(studentMarksDetail.getProfilePicURL()).placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder)).into(viewHolder.ivProfileImage);
            }
        } else {
            viewHolder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);
        }
        viewHolder.tvStudentName.setText(studentMarksDetail.getStudentName());
        // This setText also runs the holder's watcher, so setMarksObtained receives the shown mark
        // trimmed.
        viewHolder.etStudentMarks.setText(studentMarksDetail.getMarksObtained());
        viewHolder.ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, not the holder's current one.
                listener.onImageClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentMarksDetails.size();
    }
}
