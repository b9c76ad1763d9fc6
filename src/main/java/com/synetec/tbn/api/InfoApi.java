package com.synetec.tbn.api;

import com.synetec.tbn.api.model.BroadcastingInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

// 기본 정보 api
// 지역에 대한 정보를 리턴
public interface InfoApi {
	/**
	 * The fixed section is merged with the region, giving
	 * ?section=program_schedule&region=<region>.
	 */
	@GET("/new/api/?section=program_schedule")
	public Call<BroadcastingInfoResponse> requestInfo(@Query("region") String region);
}
