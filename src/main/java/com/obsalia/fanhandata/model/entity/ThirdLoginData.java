/*
 * Immutable carrier of a name, token and code, set once in the constructor and read through
 * getters.
 */
package com.obsalia.fanhandata.model.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ThirdLoginData {
    public final String name;
    public final String token;
    public final String code;

    public ThirdLoginData(String name, String token, String code) {
        super();
        // Only name is required and a null name fails here, while token and code may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.token = token;
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final String getToken() {
        return this.token;
    }
}
