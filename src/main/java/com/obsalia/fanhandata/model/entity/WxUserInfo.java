/*
 * Plain holder of a user's nickname, location strings, openid, unionid, headimgurl, privilege list
 * and int sex code. Each has a getter and a setter and no other logic, and nothing checks or
 * converts values.
 */
package com.obsalia.fanhandata.model.entity;

import java.util.List;

public final class WxUserInfo {
    public String city;
    public String country;
    public String headimgurl;
    public String nickname;
    /**
     * Shares its name with the openid field of WxAccessToken; this class does not tie the two
     * together.
     */
    public String openid;
    /**
     * Null when never set; the getter returns the list itself, so changes made through it affect
     * this object.
     */
    public List<String> privilege;
    public String province;
    /**
     * An int whose default 0 is also what an unset value reads as.
     */
    public int sex;
    public String unionid;

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getHeadimgurl() {
        return this.headimgurl;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOpenid() {
        return this.openid;
    }

    public final List<String> getPrivilege() {
        return this.privilege;
    }

    public final String getProvince() {
        return this.province;
    }

    public final int getSex() {
        return this.sex;
    }

    public final String getUnionid() {
        return this.unionid;
    }

    public final void setCity( String city) {
        this.city = city;
    }

    public final void setCountry( String country) {
        this.country = country;
    }

    public final void setHeadimgurl( String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public final void setNickname( String nickname) {
        this.nickname = nickname;
    }

    public final void setOpenid( String openid) {
        this.openid = openid;
    }

    public final void setPrivilege( List<String> privilege) {
        this.privilege = privilege;
    }

    public final void setProvince( String province) {
        this.province = province;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setUnionid( String unionid) {
        this.unionid = unionid;
    }
}
