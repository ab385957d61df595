/*
 * One student's attendance row; the name and photo URL are read-only, while the present and
 * working day counts can be set.
 */
package com.peltavio.marksModule.models.response.core;

public class StudentAttendanceDetail {
    private String studentName;
    private String profilePicURL;
    /**
     * Both day counts are strings, so they must be parsed before any arithmetic or comparison.
     */
    private String presentDays;
    private String workingDays;

    public String getStudentName() {
        return studentName;
    }

    public String getProfilePicURL() {
        return profilePicURL;
    }

    public String getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(String presentDays) {
        this.presentDays = presentDays;
    }

    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }
}
