/*
 * Fetches broadcasting information for a station code through Retrofit and passes the program list
 * and channel to one registered Observer. loadData enqueues the request asynchronously. onResponse
 * checks the body, then the program list, then the channel, and at the first null it shows a toast
 * and stops. Only a complete answer reaches the observer, which must already be set because it is
 * called without a null check.
 */
package com.synetec.tbn.manager;

import android.widget.Toast;

import com.synetec.tbn.App;
import com.synetec.tbn.Observer;
import com.synetec.tbn.TBN;
import com.synetec.tbn.api.InfoApi;
import com.synetec.tbn.api.model.BroadcastingInfoResponse;
import com.synetec.tbn.api.model.Channel;
import com.synetec.tbn.api.model.Program;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataLoadManager {

    private static DataLoadManager dataLoadManager;

    /**
     * Only one observer is kept; a later setObserver replaces the earlier one.
     */
    private Observer mObserver;

    public static synchronized DataLoadManager init() {
        if(dataLoadManager == null) {
            dataLoadManager = new DataLoadManager();
        }

        return dataLoadManager;
    }

    public void setObserver(Observer observer) {
        this.mObserver = observer;
    }

    /**
     * recType selects the observer method: FM goes to updateFM, and streaming and FM search go to
     * updateStreaming. Any other value drops the result without a message.
     */
    public void loadData(App app, int recType, String stationCode) {
        InfoApi infoApi = app.getApiService().create(InfoApi.class);
        // On Android, Retrofit delivers this callback on the main thread, which the Toast and
        // observer calls rely on.
        infoApi.requestInfo(stationCode).enqueue(new Callback<BroadcastingInfoResponse>() {
            @Override
            public void onResponse(Call<BroadcastingInfoResponse> call, Response<BroadcastingInfoResponse> response) {
                // Retrofit gives a null body for non-2xx responses, so a server error status also
                // ends in this first toast.
                BroadcastingInfoResponse broadcastingInfo = response.body();

                if(broadcastingInfo == null) {
                    Toast.makeText(app.getApplicationContext(), "서버와의 통신중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    List<Program> program = broadcastingInfo.program;
                    if(program == null) {
                        Toast.makeText(app.getApplicationContext(), "방송 정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();

                    } else {
                        Channel channel = broadcastingInfo.channel;
                        if(channel == null) {
                            Toast.makeText(app.getApplicationContext(), "채널 정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            // fm
                            if(recType == TBN.RADIO_RECEIVING_FM) {
                                mObserver.updateFM(program, channel);
                            } else if(recType == TBN.RADIO_RECEIVING_STREAMING || recType == TBN.RADIO_RECEIVING_FM_SEARCH) {
                                mObserver.updateStreaming(program, channel);
                            }
                        }
                    }
                }
            }

            // A network failure gets the same message as a failed answer; the observer is not told.
            @Override
            public void onFailure(Call<BroadcastingInfoResponse> call, Throwable t) {
                Toast.makeText(app.getApplicationContext(), "서버와의 통신중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
