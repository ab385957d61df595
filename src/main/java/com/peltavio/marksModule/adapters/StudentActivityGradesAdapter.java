/*
 * Shows one row per StudentActivityGradeDetail, with the student's photo, name and an editable
 * grade. Each view holder adds one text watcher when it is created, and the watcher writes the
 * trimmed grade back into the array entry at the holder's current position. That way the array
 * passed in holds the edited scores for the code that supplied it. Photo taps are reported to the
 * listener with the row position.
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
import com.peltavio.marksModule.models.response.core.StudentActivityGradeDetail;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ExtendedEditText;

public class StudentActivityGradesAdapter extends RecyclerView.Adapter<StudentActivityGradesAdapter.StudentActivityGradeViewHolder> {
    /**
     * Holds the caller's array itself, so edits written by the watchers are visible to the caller.
     */
    private StudentActivityGradeDetail[] studentActivityGradeDetails;
    RecyclerViewStudentActivityGradesAdapterListener listener;
    private Activity activity;

    public StudentActivityGradesAdapter(StudentActivityGradeDetail[] studentActivityGradeDetails, RecyclerViewStudentActivityGradesAdapterListener listener, Activity activity) {
        this.studentActivityGradeDetails = studentActivityGradeDetails;
        this.listener = listener;
        this.activity = activity;
    }

    public class StudentActivityGradeViewHolder extends RecyclerView.ViewHolder {

        private ExtendedEditText etStudentActivityGrade;
        private ImageView ivProfileImage;
        private TextView tvStudentName;

        public StudentActivityGradeViewHolder(View v) {
            super(v);
            ivProfileImage = v.findViewById(R.id.ivProfileImage);
            tvStudentName = v.findViewById(R.id.tvStudentName);
            etStudentActivityGrade = v.findViewById(R.id.etStudentActivityGrade);
            // The watcher is added once per holder, at creation rather than at bind. A recycled
            // holder therefore keeps a single watcher, which finds its row through
            // getAdapterPosition at edit time.
            etStudentActivityGrade.clearTextChangedListeners();
            etStudentActivityGrade.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimmed before storing, so typing "A+ " stores "A+".
                    studentActivityGradeDetails[getAdapterPosition()].setScore(etStudentActivityGrade.getText().toString().trim());
                }
            });

        }

    }

    public interface RecyclerViewStudentActivityGradesAdapterListener {
        void onImageClicked(int pos);
    }

    @Override
    public StudentActivityGradeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.marksheet__student_activity_grade_item, viewGroup, false);
        return new StudentActivityGradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentActivityGradeViewHolder viewHolder, int position) {
        final StudentActivityGradeDetail studentActivityGradeDetail = studentActivityGradeDetails[position];
        // With a non-empty name, a blank but non-null URL loads the bundled user icon and any
        // other URL is loaded as given. Both cases show the placeholder while loading. With an
        // empty name, the placeholder is set directly and nothing is loaded.
        if (AppUtils.stringNotEmpty(studentActivityGradeDetail.getStudentName())) {
            if (studentActivityGradeDetail.getProfilePicURL() != null && studentActivityGradeDetail.getProfilePicURL().trim().length() == 0) {
                Picasso.get().load(R.drawable.ic_user_id).placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder)).into(viewHolder.ivProfileImage);

            } else {
                Picasso.get().load(studentActivityGradeDetail.getProfilePicURL()).placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder)).into(viewHolder.ivProfileImage);
            }
        } else {
            viewHolder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);
        }
        viewHolder.tvStudentName.setText(studentActivityGradeDetail.getStudentName());
        // setText fires the watcher, which writes the same score back into the same entry.
        viewHolder.etStudentActivityGrade.setText(studentActivityGradeDetail.getScore());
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
        return studentActivityGradeDetails.length;
    }
}
