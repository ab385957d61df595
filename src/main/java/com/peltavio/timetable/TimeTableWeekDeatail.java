package com.peltavio.timetable;

import java.util.List;

/**
 * The server's answer to a timetable request: the school's periods and each day's classes.
 */
public class TimeTableWeekDeatail {
    private boolean ok;
    private String message;
    private ResponseObject responseObject;

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject {
        private List<PeriodDetail> periodDetailsList;
        private List<DayDetail> listOfDays;

        public List<PeriodDetail> getPeriodDetailsList() {
            return periodDetailsList;
        }

        public List<DayDetail> getListOfDays() {
            return listOfDays;
        }
    }

    /** A period of the school day and its times. */
    public static class PeriodDetail {
        private int periodNumber;
        private String startTime;
        private String endTime;

        public int getPeriodNumber() {
            return periodNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /** A day of the week with the classes taken in it. */
    public static class DayDetail {
        private String dayName;
        private List<DayPeriod> periods;

        public String getDayName() {
            return dayName;
        }

        public List<DayPeriod> getPeriods() {
            return periods;
        }
    }

    /** One class: a subject with its teacher, or in a teacher's week with its class. */
    public static class DayPeriod {
        private int periodNumber;
        private String subjectName;
        private String teacherName;
        private String className;

        public int getPeriodNumber() {
            return periodNumber;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getClassName() {
            return className;
        }
    }
}
