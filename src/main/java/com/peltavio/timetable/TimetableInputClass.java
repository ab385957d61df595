/*
 * Request body for getTimeTableDetails; Gson sends the four values under their field names, with
 * the ids as strings, unlike the int ids of the teacher request.
 */
package com.peltavio.timetable;

/**
 * Asks for a class section's week.
 */
public class TimetableInputClass {
    private String classSectionId;
    private int noOfDays;
    private String schoolId;
    private String userId;

    public TimetableInputClass(String classSectionId, int noOfDays, String schoolId, String userId) {
        this.classSectionId = classSectionId;
        this.noOfDays = noOfDays;
        this.schoolId = schoolId;
        this.userId = userId;
    }
}
