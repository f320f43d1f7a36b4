/*
 * Declares the Retrofit wallet endpoints as RxJava Observables that callers subscribe to on their
 * own schedulers. CashViewModel reads getBalance. The withdrawal terms come wrapped in the generic
 * FResponse, while a withdrawal posts a WithDrawRequest body and gets back a plain
 * ResponseMessage.
 */
package lib.app.module.cash;

import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.GetBalanceResponse;
import com.obsalia.fanhandata.model.entity.PreWithdrawInfo;
import com.obsalia.fanhandata.model.entity.ResponseMessage;
import com.obsalia.fanhandata.model.entity.WithDrawRequest;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The wallet calls of the signed-in account: its balance, the withdrawal terms, a withdrawal.
 */
public interface WalletApi {
    @GET("api/wallet/balance")
    Observable<GetBalanceResponse> getBalance();

    @GET("api/wallet/preWithdraw")
    Observable<FResponse<PreWithdrawInfo>> getPreWithdrawInfo();

    @POST("api/wallet/withdraw")
    Observable<ResponseMessage> withdraw(@Body WithDrawRequest request);
}
