package com.peltavio.timetable;

/**
 * Asks for a teacher's week, by the teacher's user id.
 */
public class TimeTableRequestForTeacher {
    private int noOfDays;
    private int academicYearId;
    private int schoolId;
    private int userId;

    public TimeTableRequestForTeacher(int noOfDays, int academicYearId, int schoolId, int userId) {
        this.noOfDays = noOfDays;
        this.academicYearId = academicYearId;
        this.schoolId = schoolId;
        this.userId = userId;
    }
}
