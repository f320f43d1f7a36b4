/*
 * Declares the Retrofit endpoints for identity verification, each returned as an RxJava Observable
 * that callers subscribe to on their own schedulers. AuthViewModel calls them in this order:
 * getUploadToken once per photo, then submitIdCard or submitPassport with the stored keys, then
 * getAuthInfo to reload the status.
 */
package lib.app.module.auth;

import com.obsalia.fanhandata.model.entity.GetAuthInfoResponse;
import com.obsalia.fanhandata.model.entity.GetTokenForAuthRes;
import com.obsalia.fanhandata.model.entity.IDCardAuthInfoRequest;
import com.obsalia.fanhandata.model.entity.PassportAuthInfoRequest;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The identity verification calls of the signed-in account: a token to upload a document photo
 * under a key, the details with an ID card or a passport, and the verification as it stands.
 */
public interface AuthApi {
    /**
     * The key is chosen by the caller; AuthViewModel then passes the same key, with the returned
     * token, to FileUploader.
     */
    @GET("api/auth/uploadToken")
    Observable<GetTokenForAuthRes> getUploadToken(@Query("key") String key);

    @POST("api/auth/idCard")
    Observable<ResponseMessage> submitIdCard(@Body IDCardAuthInfoRequest request);

    @POST("api/auth/passport")
    Observable<ResponseMessage> submitPassport(@Body PassportAuthInfoRequest request);

    @GET("api/auth/info")
    Observable<GetAuthInfoResponse> getAuthInfo();
}
