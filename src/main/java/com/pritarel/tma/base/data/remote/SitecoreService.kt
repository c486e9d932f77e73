/*
 * Declares two Retrofit GET calls that send a client key, plus a message for events, as query
 * parameters under an Android user-agent header.
 */
package com.pritarel.tma.base.data.remote

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import com.pritarel.tma.base.models.sitecore.SitecoreEventResponse

interface SitecoreService {
  @Headers("user-agent: Android")
  @GET("browser/create.json")
  suspend fun getBrowserId(
      @Query("client_key") clientKey: String
  ) : Response<SitecoreEventResponse>

  /**
   * Returning Response lets callers check the HTTP status themselves.
   */
  @Headers("user-agent: Android")
  @GET("event/create.json")
  suspend fun sendEvent(
      @Query("client_key") clientKey: String,
      @Query("message") message: String
  ) : Response<SitecoreEventResponse>

}
