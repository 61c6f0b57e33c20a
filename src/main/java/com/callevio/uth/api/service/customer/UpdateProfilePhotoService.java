/*
 * Retrofit call that posts the credentials and the photo, carried as a string in the
 * image_representation form field, and returns a Result.
 */
package com.callevio.uth.api.service.customer;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateProfilePhotoService {
    @FormUrlEncoded @POST("v2/customer.asmx/update_profile_photo")
    Call<Result> getResult(@Field("account_number") String accountNumber, @Field("password") String password, @Field("image_representation") String imageRepresentation);
}
