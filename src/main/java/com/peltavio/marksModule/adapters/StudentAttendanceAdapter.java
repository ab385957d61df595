/*
 * Shows one row per StudentAttendanceDetail, with the student's photo, name and two editable
 * fields for present days and working days. Each view holder adds one text watcher per field when
 * it is created. Each watcher writes its field's trimmed text back into the array entry at the
 * holder's current position, so the array passed in holds the edited values. Photo taps are
 * reported to the listener with the row position.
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
import com.peltavio.marksModule.models.response.core.StudentAttendanceDetail;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ExtendedEditText;

public class StudentAttendanceAdapter extends RecyclerView.Adapter<StudentAttendanceAdapter.StudentAttendanceViewHolder> {
    /**
     * Holds the caller's array itself, so values written by the watchers are visible to the
     * caller.
     */
    private StudentAttendanceDetail[] studentAttendanceDetails;
    RecyclerViewStudentAttendanceAdapterListener listener;
    private Activity activity;

    public StudentAttendanceAdapter(StudentAttendanceDetail[] studentAttendanceDetails, RecyclerViewStudentAttendanceAdapterListener listener, Activity activity) {
        this.studentAttendanceDetails = studentAttendanceDetails;
        this.listener = listener;
        this.activity = activity;
    }

    public class StudentAttendanceViewHolder extends RecyclerView.ViewHolder {

        private ExtendedEditText etStudentPresentDays, etStudentWorkingDays;
        private ImageView ivProfileImage;
        private TextView tvStudentName;

        public StudentAttendanceViewHolder(View v) {
            super(v);
            ivProfileImage = v.findViewById(R.id.ivProfileImage);
            tvStudentName = v.findViewById(R.id.tvStudentName);
            etStudentPresentDays = v.findViewById(R.id.etStudentPresentDays);
            // Each watcher is added once per holder, at creation rather than at bind. A recycled
            // holder therefore keeps one watcher per field, which finds its row through
            // getAdapterPosition at edit time.
            etStudentPresentDays.clearTextChangedListeners();
            etStudentPresentDays.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stored as trimmed text, not parsed, so " 18" is saved as "18" and
                    // non-numeric input is kept as typed.
                    studentAttendanceDetails[getAdapterPosition()].setPresentDays(etStudentPresentDays.getText().toString().trim());
                }
            });
            etStudentWorkingDays = v.findViewById(R.id.etStudentWorkingDays);
            etStudentWorkingDays.clearTextChangedListeners();
            etStudentWorkingDays.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Working days are stored the same way as present days, each field updating
                    // only its own value in the entry.
                    studentAttendanceDetails[getAdapterPosition()].setWorkingDays(etStudentWorkingDays.getText().toString().trim());
                }
            });
        }

    }

    public interface RecyclerViewStudentAttendanceAdapterListener {
        void onImageClicked(int pos);
    }

    @Override
    public StudentAttendanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.marksheet__student_attendance_item, viewGroup, false);
        return new StudentAttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentAttendanceViewHolder viewHolder, int position) {
        final StudentAttendanceDetail studentAttendanceDetail = studentAttendanceDetails[position];
        if (AppUtils.stringNotEmpty(studentAttendanceDetail.getStudentName())) {
            // With a non-empty name, a blank but non-null URL loads the bundled user icon and any
            // other URL is loaded as given, with the placeholder shown while loading. With an
            // empty name, the placeholder is set directly.
            if (studentAttendanceDetail.getProfilePicURL() != null && studentAttendanceDetail.getProfilePicURL().trim().length() == 0) {
                Picasso.get().load(R.drawable.ic_user_id).placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder)).into(viewHolder.ivProfileImage);

            } else {
                Picasso.get().load(studentAttendanceDetail.getProfilePicURL()).placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder)).into(viewHolder.ivProfileImage);
            }
        } else {
            viewHolder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);
        }
        viewHolder.tvStudentName.setText(studentAttendanceDetail.getStudentName());
        // Each setText fires that field's watcher, which writes the same value back into the same
        // entry.
        viewHolder.etStudentPresentDays.setText(studentAttendanceDetail.getPresentDays());
        viewHolder.etStudentWorkingDays.setText(studentAttendanceDetail.getWorkingDays());
        viewHolder.ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.onImageClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per array entry.
        return studentAttendanceDetails.length;
    }
}
