/*
 * Retrofit declarations for account deletion, nickname update and sync; each is a GET on one path
 * whose section query picks the operation.
 */
package com.synetec.tbn.api;

import com.synetec.tbn.api.model.ResultResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * requestSync sends the past_mb_id and past_email pair in addition to the current account's three
 * fields.
 */
public interface ModifyInfoApi {
	// 회원 탈퇴
	@GET("/new/api/?section=delete")
	public Call<ResultResponse> requestDel(@Query("mb_id") String mb_id, @Query("sns") String sns, @Query("nick") String nick);
	
	// 회원정보수정 (닉네임 변경)
	@GET("/new/api/?section=update")
	public Call<ResultResponse> requestUpdate(@Query("mb_id") String mb_id, @Query("sns") String sns, @Query("nick") String nick);
	
	// 회원 정보 동기화
	@GET("/new/api/?section=sync")
	public Call<ResultResponse> requestSync(@Query("mb_id") String mb_id, @Query("sns") String sns, @Query("nick") String nick, @Query("past_mb_id") String pastMbId , @Query("past_email") String pastEmail);
}
