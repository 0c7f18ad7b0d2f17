package com.torvilor.readycloud.data.network;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * File transfers to and from URLs given at call time.
 */
public interface TransferService {

    /**
     * The target folder and the file's details go as separate form parts next to the file.
     */
    @Multipart
    @POST
    Observable<Void> uploadFile(
            @Url String url,
            @Part MultipartBody.Part path,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part fileInfo
    );

    /**
     * Streamed so large downloads are read as they arrive instead of being held in memory.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
