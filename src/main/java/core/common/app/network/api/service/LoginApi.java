package core.common.app.network.api.service;

import com.obsalia.fanhandata.model.entity.LoginRequest;
import com.obsalia.fanhandata.model.entity.RegisterRequest;
import com.obsalia.fanhandata.model.entity.ResetPasswordRequest;
import com.obsalia.fanhandata.model.entity.ResponseMessage;
import com.obsalia.fanhandata.model.entity.UserProfileResponse;
import com.obsalia.fanhandata.model.entity.VerificationRequest;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The account calls: sign in, register, SMS codes, password reset and the signed-in profile.
 */
public interface LoginApi {
    @POST("api/user/login")
    Observable<ResponseMessage> login(@Body LoginRequest request);

    @POST("api/user/register")
    Observable<ResponseMessage> register(@Body RegisterRequest request);

    @POST("api/user/verificationCode")
    Observable<ResponseMessage> getVerificationCode(@Body VerificationRequest request);

    @POST("api/user/resetPassword")
    Observable<ResponseMessage> resetPassword(@Body ResetPasswordRequest request);

    @GET("api/user/profile")
    Observable<UserProfileResponse> getUserProfile();
}
