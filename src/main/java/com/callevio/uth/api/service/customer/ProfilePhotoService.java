/*
 * Retrofit call posting an account number and a thumbnail flag as form fields, with the reply
 * converted to a ProfilePhoto model.
 */
package com.callevio.uth.api.service.customer;

import com.callevio.uth.api.model.customer.ProfilePhoto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfilePhotoService {
    @FormUrlEncoded @POST("v2/customer.asmx/profile_photo")
    Call<ProfilePhoto> getProfilePhoto(@Field("account_number") String accountNumber, @Field("thumbnail") boolean thumbnail);
}
