/*
 * One student's activity grade row: the name and photo URL have only getters, while the score is
 * kept as text and can be changed through setScore.
 */
package com.peltavio.marksModule.models.response.core;

public class StudentActivityGradeDetail {
    private String studentName;
    private String profilePicURL;
    private String score;

    public String getStudentName() {
        return studentName;
    }

    public String getProfilePicURL() {
        return profilePicURL;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
