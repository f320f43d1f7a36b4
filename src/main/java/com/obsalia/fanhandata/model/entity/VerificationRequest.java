/*
 * Request body carrying a country code and a mobile number, both set through the constructor and
 * changeable later by setters.
 */
package com.obsalia.fanhandata.model.entity;

/**
 * 获取验证码请求数据
 */
public final class VerificationRequest {
    // 国家区号
    public String countryCode;
    // 手机号
    public String mobile;

    /**
     * Neither argument is checked, so null or blank values pass through unchanged.
     */
    public VerificationRequest( String countryCode,  String mobile) {
        super();
        this.countryCode = countryCode;
        this.mobile = mobile;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountryCode(String countryCode ) {
        this.countryCode = countryCode;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
