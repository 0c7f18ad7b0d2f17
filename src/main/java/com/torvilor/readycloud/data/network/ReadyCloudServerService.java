/*
 * Retrofit interface for the server API, built from the path constants in ReadyCloudApiConstants.
 * Most calls post a prebuilt RequestBody and return the parsed NML or XML envelope. Login, logout
 * and URL resolution return Void, where only success or failure matters.
 */
package com.torvilor.readycloud.data.network;

import com.torvilor.readycloud.data.network.nml.NMLEnvelope;
import com.torvilor.readycloud.data.network.xml.XMLEnvelope;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface ReadyCloudServerService {

    /**
     * Adds a fixed Authorization header, while the caller's map supplies further headers for each
     * call.
     */
    @Headers({"Authorization: xcloud"})
    @POST(ReadyCloudApiConstants.PATH_LOGIN)
    Observable<Void> login(
            @Body RequestBody parameters,
            @HeaderMap Map<String, String> authHeaders
    );

    @POST(ReadyCloudApiConstants.PATH_LOGOUT)
    Observable<Void> logout();

    @POST(ReadyCloudApiConstants.PATH_REMOVE_DEVICE)
    Observable<NMLEnvelope> removeDevice(
            @Body RequestBody nml
    );

    /**
     * The device id is written into the {device_id} segment of the path.
     */
    @POST(ReadyCloudApiConstants.PATH_FSBROKER)
    Observable<XMLEnvelope> callFsBroker(
            @Path(value = "device_id") long deviceID,
            @Body RequestBody xml
    );

    @POST(ReadyCloudApiConstants.PATH_DBBROKER)
    Observable<NMLEnvelope> callDbBroker(
            @Path(value = "device_id") long deviceID,
            @Body RequestBody nml
    );

    @POST(ReadyCloudApiConstants.PATH_DEVICES)
    Observable<NMLEnvelope> updateDevices(
            @Body RequestBody action
    );

    @POST(ReadyCloudApiConstants.PATH_ADDUSER)
    Observable<NMLEnvelope> registerAccount(
            @Body RequestBody nml,
            @HeaderMap Map<String, String> headers
    );

    @POST(ReadyCloudApiConstants.PATH_CREATE_SHARED_LINK)
    Observable<NMLEnvelope> createWebLink(@Body RequestBody nml);

    @POST(ReadyCloudApiConstants.PATH_INITIUPLOAD)
    Observable<NMLEnvelope> initUpload(@Body RequestBody initialUploadMessage);

    @GET
    Observable<Void> resolveDownloadUrl(@Url String url);

    @POST(ReadyCloudApiConstants.INITLOCALSESSION)
    Observable<NMLEnvelope> initLocalSession(@Body RequestBody initSessionMessage);
}
