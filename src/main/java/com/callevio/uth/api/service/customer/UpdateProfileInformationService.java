/*
 * Retrofit call that posts the credentials together with every editable profile field in one form
 * request and returns a Result.
 */
package com.callevio.uth.api.service.customer;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateProfileInformationService {
    @FormUrlEncoded @POST("v2/customer.asmx/update_profile_information")
    Call<Result> getResult(@Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("email") String email,
            @Field("phone_number") String phoneNumber,
            @Field("about") String about,
            @Field("relationship_status") int relationshipStatus,
            @Field("username_facebook") String usernameFacebook,
            @Field("username_twitter") String usernameTwitter,
            @Field("username_instagram") String usernameInstagram,
            @Field("username_linkedin") String usernameLinkedin);
}
