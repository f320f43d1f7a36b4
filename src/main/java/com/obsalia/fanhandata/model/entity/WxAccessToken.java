/*
 * Holds a token reply of access token, expiry, openid, refresh token and scope as public fields
 * with getters and setters, doing no processing of its own.
 */
package com.obsalia.fanhandata.model.entity;

public final class WxAccessToken {
    /**
     * Field names keep their underscores; a mapper that binds by field name needs them to match
     * the incoming keys, so renaming one leaves it unset.
     */
    public String access_token;
    public int expires_in;
    public String openid;
    public String refresh_token;
    public String scope;

    public final String getAccess_token() {
        return this.access_token;
    }

    public final int getExpires_in() {
        return this.expires_in;
    }

    public final String getOpenid() {
        return this.openid;
    }

    public final String getRefresh_token() {
        return this.refresh_token;
    }

    public final String getScope() {
        return this.scope;
    }

    public final void setAccess_token( String access_token) {
        this.access_token = access_token;
    }

    public final void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public final void setOpenid( String openid) {
        this.openid = openid;
    }

    public final void setRefresh_token( String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public final void setScope( String scope) {
        this.scope = scope;
    }
}
