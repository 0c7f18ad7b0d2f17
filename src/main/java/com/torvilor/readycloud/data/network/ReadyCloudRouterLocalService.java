package com.torvilor.readycloud.data.network;

import com.torvilor.readycloud.data.network.nml.NMLEnvelope;
import com.torvilor.readycloud.data.network.xml.XMLEnvelope;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Broker calls made directly to a router. Like its uploads and downloads, they go through the
 * router's command script, with token, timestamp and target path as query parameters.
 */
public interface ReadyCloudRouterLocalService {

    /**
     * The fixed path selects the file broker. Retrofit appends at and ts to that query string
     * after path.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8",
            "Referer: http://portal.example/client/index.html"})
    @POST("/cgi-bin/rccommand.cgi?path=/fsbrokerln/")
    Observable<XMLEnvelope> callFsBroker(@Query(value = "at") String accessToken,
                                         @Query(value = "ts") String timestamp,
                                         @Body RequestBody xml);

    /**
     * Same script with the db broker path. With no Content-Type header given, the RequestBody's
     * own type is sent.
     */
    @POST("/cgi-bin/rccommand.cgi?path=/dbbrokerln/")
    Observable<NMLEnvelope> callDbBroker(@Query(value = "at") String accessToken,
                                         @Query(value = "ts") String timestamp,
                                         @Body RequestBody nml);
}
