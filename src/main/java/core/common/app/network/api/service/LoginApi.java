/*
 * A Retrofit service listing the account endpoints, relative to ApiManager's base address. Each
 * returns its single answer as an RxJava Observable. Most post a JSON body and are answered with
 * ResponseMessage, while the profile is a GET answered with UserProfileResponse. The session token
 * is not a parameter: ApiManager's interceptor adds it to every call.
 */
package core.common.app.network.api.service;

import com.obsalia.fanhandata.model.entity.LoginBindRequest;
import com.obsalia.fanhandata.model.entity.LoginRequest;
import com.obsalia.fanhandata.model.entity.RegisterBindRequest;
import com.obsalia.fanhandata.model.entity.RegisterRequest;
import com.obsalia.fanhandata.model.entity.ResetPasswordRequest;
import com.obsalia.fanhandata.model.entity.ResponseMessage;
import com.obsalia.fanhandata.model.entity.ThirdLoginData;
import com.obsalia.fanhandata.model.entity.UserProfileResponse;
import com.obsalia.fanhandata.model.entity.VerificationRequest;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account calls: sign in, register, SMS codes, password reset, the signed-in profile, and
 * the WeChat sign-in with its bind to an existing or a new account.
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

    /**
     * Has no parameters; the Authorization header set by the interceptor decides whose profile
     * comes back.
     */
    @GET("api/user/profile")
    Observable<UserProfileResponse> getUserProfile();

    /** Signs in the account bound to the WeChat user of that code; else answers WxLoginHelper.NOT_BOUND. */
    @POST("api/user/wxLogin")
    Observable<ResponseMessage> wxLogin(@Body ThirdLoginData request);

    /**
     * The pending WeChat token goes as a query parameter next to the JSON body, as
     * WxLoginHelper.bind supplies it.
     */
    @POST("api/user/wxBind")
    Observable<ResponseMessage> wxBind(@Query("wxToken") String wxToken, @Body LoginBindRequest request);

    @POST("api/user/wxRegister")
    Observable<ResponseMessage> wxRegister(@Query("wxToken") String wxToken, @Body RegisterBindRequest request);
}
