/*
 * Retrofit calls that post XML or NML bodies to the fsbrokerln and dbbrokerln endpoints, carrying
 * an access token and a timestamp as path segments.
 */
package com.torvilor.readycloud.data.network;

import com.torvilor.readycloud.data.network.nml.NMLEnvelope;
import com.torvilor.readycloud.data.network.xml.XMLEnvelope;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ReadyCloudNASLocalService {

    /**
     * Only the fs broker call sends fixed form-encoded Content-Type and Referer headers. The
     * leading slash makes Retrofit resolve the path from the host root, ignoring any path in the
     * base URL.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8",
            "Referer: http://portal.example/client/index.html"})
    @POST("/fsbrokerln/{accessToken}/{timestamp}")
    Observable<XMLEnvelope> callFsBroker(@Path(value = "accessToken") String accessToken,
                                         @Path(value = "timestamp") String timestamp,
                                         @Body RequestBody xml);

    @POST("/dbbrokerln/{accessToken}/{timestamp}")
    Observable<NMLEnvelope> callDbBroker(@Path(value = "accessToken") String accessToken,
                                         @Path(value = "timestamp") String timestamp,
                                         @Body RequestBody nml);
}
