package com.peltavio.marksModule.models.request;

import com.peltavio.marksModule.models.response.core.StudentMarksDetail;

import java.util.List;

/**
 * The marks of one test and subject, sent for upload.
 */
public class UploadStudentMarksInput {
    public long userId;
    public int academicYearId;
    public long classSectionSubjectId;
    public long testHeadId;
    public long schoolId;
    public List<StudentMarksDetail> marksDetails;
}
