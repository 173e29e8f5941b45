/*
 * Retrofit HTTP GET endpoints that fetch user details, either by login credentials or by
 * registration id, each returning an unexecuted Call.
 */
package com.gallerel.autorespoder.Services;

import com.gallerel.autorespoder.Pojo.Pojo_UserDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UserServices {

/**
 * Both credentials are placed in the URL path, which Retrofit percent-encodes by default.
 */
@GET("SelectUserLogin/{LoginID}/{LoginPass}")
    Call<Pojo_UserDetails> login(@Path("LoginID") String LoginID, @Path("LoginPass") String LoginPass);

    /**
     * The response parses into the same user-details type as login.
     */
    @GET("SelectBusinessByRegId/{RegId}")
    Call<Pojo_UserDetails> getBusinessDetails(@Path("RegId") int RegId);
}
