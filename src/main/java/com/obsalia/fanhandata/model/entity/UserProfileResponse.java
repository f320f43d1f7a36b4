/*
 * Wraps a profile reply: a code, a message and a success flag around one UserProfile, all as
 * mutable public fields with matching getters and setters. No method validates or converts
 * anything, so every field holds exactly what was set, and primitive fields keep their default
 * until set.
 */
package com.obsalia.fanhandata.model.entity;

public final class UserProfileResponse {
    public int code;
    /**
     * Null until set; getData returns it as is, so callers check it before reading profile fields.
     */
    public UserProfile data;

    public String message;
    /**
     * Defaults to false and is stored apart from code; nothing here keeps the two consistent.
     */
    public boolean success;

    public final int getCode() {
        return this.code;
    }

    public final UserProfile getData() {
        return data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setCode( int code) {
        this.code = code;
    }

    public final void setData( UserProfile data) {
        this.data = data;
    }

    public final void setMessage( String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Profile fields as given. Text fields may be null, and the int and boolean fields default to
     * 0 and false, so an unset value cannot be told from an explicit 0 or false.
     */
    public static final class UserProfile {
        public String avatar;
        /**
         * An int, not a date type; this class does no date conversion.
         */
        public int birthday;
        public String city;
        public String country;
        public String education;
        public String ethnicity;
        /**
         * Numeric code with no mapping in this class; 0 is also the value left when it is never
         * set.
         */
        public int gender;
        public String income;
        public String industry;
        /**
         * Same as gender: a bare int code whose default 0 cannot be told apart from an unset
         * value.
         */
        public int marital;
        public String motherLanguage;
        public String nationality;
        /**
         * Stored flag only; it is not computed from whether the other fields are filled in.
         */
        public boolean profileComplete;
        public String province;
        public String username;

        public final String getAvatar() {
            return this.avatar;
        }

        public final int getBirthday() {
            return this.birthday;
        }

        public final String getCity() {
            return this.city;
        }

        public final String getCountry() {
            return this.country;
        }

        public final String getEducation() {
            return this.education;
        }

        public final String getEthnicity() {
            return this.ethnicity;
        }

        public final int getGender() {
            return this.gender;
        }

        public final String getIncome() {
            return this.income;
        }

        public final String getIndustry() {
            return this.industry;
        }

        public final int getMarital() {
            return this.marital;
        }

        public final String getMotherLanguage() {
            return this.motherLanguage;
        }

        public final String getNationality() {
            return this.nationality;
        }

        public final boolean getProfileComplete() {
            return this.profileComplete;
        }

        public final String getProvince() {
            return this.province;
        }

        public final String getUsername() {
            return this.username;
        }

        public final void setAvatar( String avatar) {
            this.avatar = avatar;
        }

        public final void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public final void setCity( String city) {
            this.city = city;
        }

        public final void setCountry( String country) {
            this.country = country;
        }

        public final void setEducation( String education) {
            this.education = education;
        }

        public final void setEthnicity( String ethnicity) {
            this.ethnicity = ethnicity;
        }

        public final void setGender(int gender) {
            this.gender = gender;
        }

        public final void setIncome( String income) {
            this.income = income;
        }

        public final void setIndustry( String industry) {
            this.industry = industry;
        }

        public final void setMarital(int marital) {
            this.marital = marital;
        }

        public final void setMotherLanguage( String motherLanguage) {
            this.motherLanguage = motherLanguage;
        }

        public final void setNationality( String nationality) {
            this.nationality = nationality;
        }

        public final void setProfileComplete(boolean profileComplete) {
            this.profileComplete = profileComplete;
        }

        public final void setProvince( String province) {
            this.province = province;
        }

        public final void setUsername( String username) {
            this.username = username;
        }
    }
}
