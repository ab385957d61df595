/*
 * Reply of fetchMarksByUser as Gson reads it: the success flag, a message and the students' mark
 * rows; the list stays null when the reply lacks it.
 */
package com.peltavio.marksModule.models.response.wrapper;

import com.peltavio.marksModule.models.response.core.StudentMarksDetail;

import java.util.List;

public class FetchMarksByUserOutput {
    private boolean ok;
    private String message;
    private List<StudentMarksDetail> studentMarksDetails;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public List<StudentMarksDetail> getStudentMarksDetails() {
        return studentMarksDetails;
    }
}
