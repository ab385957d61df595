/*
 * Request body of fetchMarksByUser, filled through setters; Gson writes each field under its own
 * name, so renaming a field changes the request.
 */
package com.peltavio.marksModule.models.request;

/**
 * Asks for a section's students with their marks for one test and subject.
 */
public class FetchMarksByUserInput {
    /**
     * An id that is never set goes out as 0, because the fields are primitives; academicYearId
     * alone is an int.
     */
    private int academicYearId;
    private long classSectionId;
    private long classSectionSubjectId;
    private long schoolId;
    private long testHeadId;
    private long userId;

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setClassSectionId(long classSectionId) {
        this.classSectionId = classSectionId;
    }

    public void setClassSectionSubjectId(long classSectionSubjectId) {
        this.classSectionSubjectId = classSectionSubjectId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setTestHeadId(long testHeadId) {
        this.testHeadId = testHeadId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
