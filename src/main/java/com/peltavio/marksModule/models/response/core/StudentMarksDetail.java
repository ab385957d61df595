/*
 * One student's mark row from the fetch reply. StudentMarksAdapter edits marksObtained in place,
 * and studentId can also be set, while the name and photo URL are read-only.
 */
package com.peltavio.marksModule.models.response.core;

public class StudentMarksDetail {
    private long studentId;
    private String studentName;
    /**
     * Text, not a number: a cleared mark field is stored as "".
     */
    private String marksObtained;
    private String profilePicURL;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getProfilePicURL() {
        return profilePicURL;
    }
}
