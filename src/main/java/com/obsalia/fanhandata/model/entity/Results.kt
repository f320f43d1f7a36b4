/*
 * Wraps an API call outcome as Success, Error or Failure, so callers branch on one sealed type.
 * The from function turns a Retrofit response carrying an FResponse into one of these, and
 * errorMessage gives non-null text for every case.
 */
package com.obsalia.fanhandata.model.entity

import retrofit2.HttpException
import retrofit2.Response

sealed class Results<out T> {
    data class Success<out T>(val data: T) : Results<T>()
    /**
     * Success carries no message, so the base returns an empty string.
     */
    open fun errorMessage(): String = ""


    data class Error<out T>(val code: Int, val message: String?) : Results<T>() {
        override fun errorMessage(): String {
            return message ?: ""
        }
    }

    data class Failure<out T>(val e: Throwable) : Results<T>() {
        override fun errorMessage(): String {
            return e.message ?: ""
        }
    }

    companion object {
        /**
         * A 2xx response whose body code is 0 becomes Success, with data possibly null. A nonzero
         * body code becomes Error carrying that code and message. A non-2xx status or a missing
         * body becomes Failure.
         */
        inline fun <T> from(response: Response<FResponse<T>>): Results<T?> {
            if (response.isSuccessful) {
                val body = response.body()
                    ?: return Failure(KotlinNullPointerException("Response was null but response body type was declared as non-null"))
                body.run {
                    return if (code == 0) {
                        Success(this.data)
                    } else {
                        Error(code, this.message)
                    }
                }
            } else return Failure(HttpException(response))
        }
    }
}
