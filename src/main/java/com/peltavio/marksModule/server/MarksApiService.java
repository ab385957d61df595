/*
 * Retrofit interface for the two marks calls, one fetching a section's marks and one uploading
 * marks; each POSTs its input object as a JSON body.
 */
package com.peltavio.marksModule.server;

import com.peltavio.marksModule.models.request.FetchMarksByUserInput;
import com.peltavio.marksModule.models.request.UploadStudentMarksInput;
import com.peltavio.marksModule.models.response.wrapper.FetchMarksByUserOutput;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MarksApiService {

    /**
     * The paths have no leading slash, so they resolve under the base URL's path.
     */
    @POST("marks/fetchMarksByUser")
    Call<FetchMarksByUserOutput> fetchMarksByUser(@Body FetchMarksByUserInput fetchMarksByUserInput);

    @POST("marks/uploadMarksByUser")
    Call<JSONObject> uploadMarksByUser(@Body UploadStudentMarksInput uploadStudentMarksInput);
}
