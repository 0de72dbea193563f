/*
 * A Retrofit interface. getWeather returns an unsent Call for GET wtr-v3/weather/all, and each
 * argument is sent as the query parameter named beside it.
 */
package com.pelneria.jhvqc.api;

import com.pelneria.jhvqc.entity.XmWeatherModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The weather service's current-conditions query, as TempActivity makes it. */
public interface WeatherApi {
    /**
     * A null argument leaves its parameter out of the URL.
     */
    @GET("wtr-v3/weather/all")
    Call<XmWeatherModel> getWeather(@Query("latitude") String latitude, @Query("longitude") String longitude,
            @Query("locationKey") String locationKey, @Query("days") String days, @Query("appKey") String appKey,
            @Query("sign") String sign, @Query("isGlobal") String isGlobal, @Query("locale") String locale);
}
