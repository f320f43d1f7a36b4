/*
 * Builds an OkHttp Cookie from nullable fields, setting only the fields that are present.
 */
package com.obsalia.fanhandata.model.entity

import okhttp3.Cookie

data class FlutterCookie(val name : String?,
                         val value : String?,
                         val expires : Long?,
                         val domain : String?,
                         val path : String?,
                         val secure : Boolean?, val httpOnly: Boolean?) {

    fun toCookie() : Cookie {
        val builder = Cookie.Builder()
        name?.let { builder.name(it) }
        value?.let { builder.value(it) }
        expires?.let { builder.expiresAt(it) }
        // A null domain falls back to a fixed default host, so a domain is always set.
        if (domain == null) {
            builder.domain("www.collector.example")
        } else {builder.domain(domain)}
        path?.let { builder.path(it) }
        // A null or false value leaves the cookie non-secure.
        secure?.let {
            if (it) {
                builder.secure()
            }
        }
        httpOnly?.let {
            if (it) {
                builder.httpOnly()
            }
        }
        // OkHttp's build() requires a name and value, so a null for either makes it fail.
        return builder.build()
    }
}
