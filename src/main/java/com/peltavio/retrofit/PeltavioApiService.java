package com.peltavio.retrofit;

import com.peltavio.login.LoginInput;
import com.peltavio.login.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The school server's calls.
 */
public interface PeltavioApiService {

    @POST("user/login")
    Call<LoginResponse> login(@Body LoginInput loginInput);
}
