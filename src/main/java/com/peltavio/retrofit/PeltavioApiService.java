/*
 * Retrofit interface for login and both timetable fetches. Each POSTs its input object as a JSON
 * body, and Gson maps the reply to the declared type. The class and teacher timetables share
 * TimeTableWeekDeatail as their reply.
 */
package com.peltavio.retrofit;

import com.peltavio.login.LoginInput;
import com.peltavio.login.LoginResponse;
import com.peltavio.timetable.TimeTableRequestForTeacher;
import com.peltavio.timetable.TimeTableWeekDeatail;
import com.peltavio.timetable.TimetableInputClass;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The school server's calls.
 */
public interface PeltavioApiService {

    @POST("user/login")
    Call<LoginResponse> login(@Body LoginInput loginInput);

    @POST("timetable/getTimeTableDetails")
    Call<TimeTableWeekDeatail> getTimeTableDetails(@Body TimetableInputClass timetableInputClass);

    @POST("timetable/getTimeTableDetailsForTeacher")
    Call<TimeTableWeekDeatail> getTimeTableDetailsForTeacher(@Body TimeTableRequestForTeacher timeTableRequestForTeacher);
}
