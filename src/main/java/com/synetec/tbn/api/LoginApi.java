/*
 * Retrofit declarations for login and sign-up; each adds its query parameters to a fixed section
 * value on the same endpoint path.
 */
package com.synetec.tbn.api;

import com.synetec.tbn.api.model.ResultResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApi {
    // 로그인
    @GET("/new/api/?section=login")
    public Call<ResultResponse> requestLogin(@Query("mb_id") String mb_id, @Query("sns") String sns);
    
    /**
     * Uses the same section as requestLogin, with nick added to the query.
     */
    @GET("/new/api/?section=login")
    // 닉네임과 함께 로그인 요청
    public Call<ResultResponse> requestEnterNickName(@Query("mb_id") String mb_id, @Query("sns") String sns, @Query("nick") String nick);
    
    @GET("/new/api/?section=regist")
    // 회원가입
    public Call<ResultResponse> requestSignIn(@Query("mb_id") String mb_id, @Query("sns") String sns, @Query("nick") String nick);
}
