/*
 * Two Retrofit GET calls against the base URL: nasService.xml parsed into NasService, and
 * check_serial with the serial as query parameter sn.
 */
package com.torvilor.readycloud.data.network;

import com.torvilor.readycloud.data.network.lan_try.NasService;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LanTryService {

    @GET("nasService.xml")
    Observable<NasService> requestNasService();

    @GET("check_serial")
    Observable<Void> checkSerial(@Query(value = "sn") String serialNumber);

}
