/*
 * Carries one user's account fields, either nested under an error reply or under the user part of
 * a successful result, and exposes each through a plain getter and setter pair. Seven fields are
 * String arrays and the rest are single Strings. No value is parsed, validated or converted, so
 * timestamps and flag-like values stay as raw text. Getters hand back the stored references and
 * setters keep the ones passed in, so an array read from here and then edited changes this object
 * too. toString is the only method that does more than copy a reference.
 */
package com.weltavia.hindinews.model.authentication;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class DetailsResponseData {

    /**
     * Array-typed, unlike most fields here; it is null until set, and a null array reaches
     * toString as the text null.
     */
    private String[] password;

    private String[] first_name;

    private String[] mobile;

    private String[] email;

    private String[] otp;

    private String[] uuid;

    /**
     * Plain String, unlike the array-typed otp above; the two are separate fields, and no link is
     * kept between them.
     */
    private String otp_for_point;

    /**
     * Timestamp kept as raw text; no date parsing happens in this class, nor for created_at,
     * updated_at and otp_created_at.
     */
    private String last_login;

    private String created_at;

    private String last_name;

    private String source;

    private String profile_image;

    private String updated_at;

    /**
     * Verification and subscription markers such as this one, email_verify and is_subscribe are
     * Strings, so callers compare text, not booleans.
     */
    private String mobile_verify;

    private String user_id;

    private String email_verify;

    private String is_subscribe;

    private String otp_verify_for_point;

    private String otp_created_at;

    private String status;

    private String username;

    /**
     * Another array field; toString prints it with Arrays.toString like the other six.
     */
    private String[] uniqueid;

    /**
     * Shares its name with the isUpdate in ResultResponseData but is a separate value; nothing
     * copies one into the other.
     */
    private String isUpdate;

    /**
     * Returns the live array, not a copy, so writes to its elements are seen by later reads; the
     * other array getters behave the same.
     */
    public String[] getPassword ()
    {
        return password;
    }

    /**
     * Stores the passed array as is, so a later change to the caller's array shows up here too.
     */
    public void setPassword (String[] password)
    {
        this.password = password;
    }

    public String[] getFirst_name ()
    {
        return first_name;
    }

    public void setFirst_name (String[] first_name)
    {
        this.first_name = first_name;
    }

    public String[] getMobile ()
    {
        return mobile;
    }

    public void setMobile (String[] mobile)
    {
        this.mobile = mobile;
    }

    public String[] getEmail ()
    {
        return email;
    }

    public void setEmail (String[] email)
    {
        this.email = email;
    }

    public String[] getOtp ()
    {
        return otp;
    }

    public void setOtp (String[] otp)
    {
        this.otp = otp;
    }

    public String[] getUuid ()
    {
        return uuid;
    }

    public void setUuid (String[] uuid)
    {
        this.uuid = uuid;
    }

    public String getOtp_for_point ()
    {
        return otp_for_point;
    }

    public void setOtp_for_point (String otp_for_point)
    {
        this.otp_for_point = otp_for_point;
    }

    public String getLast_login ()
    {
        return last_login;
    }

    public void setLast_login (String last_login)
    {
        this.last_login = last_login;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public String getLast_name ()
    {
        return last_name;
    }

    public void setLast_name (String last_name)
    {
        this.last_name = last_name;
    }

    public String getSource ()
    {
        return source;
    }

    public void setSource (String source)
    {
        this.source = source;
    }

    public String getProfile_image ()
    {
        return profile_image;
    }

    public void setProfile_image (String profile_image)
    {
        this.profile_image = profile_image;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    public String getMobile_verify ()
    {
        return mobile_verify;
    }

    public void setMobile_verify (String mobile_verify)
    {
        this.mobile_verify = mobile_verify;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    public String getEmail_verify ()
    {
        return email_verify;
    }

    public void setEmail_verify (String email_verify)
    {
        this.email_verify = email_verify;
    }

    public String getIs_subscribe ()
    {
        return is_subscribe;
    }

    public void setIs_subscribe (String is_subscribe)
    {
        this.is_subscribe = is_subscribe;
    }

    public String getOtp_verify_for_point ()
    {
        return otp_verify_for_point;
    }

    public void setOtp_verify_for_point (String otp_verify_for_point)
    {
        this.otp_verify_for_point = otp_verify_for_point;
    }

    public String getOtp_created_at ()
    {
        return otp_created_at;
    }

    public void setOtp_created_at (String otp_created_at)
    {
        this.otp_created_at = otp_created_at;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getUsername ()
    {
        return username;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }

    public String[] getUniqueid ()
    {
        return uniqueid;
    }

    public void setUniqueid (String[] uniqueid)
    {
        this.uniqueid = uniqueid;
    }

    public String getIsUpdate ()
    {
        return isUpdate;
    }

    public void setIsUpdate (String isUpdate)
    {
        this.isUpdate = isUpdate;
    }

    @NonNull
    @Override
    public String toString()
    {
        // Array fields go through Arrays.toString, which prints each element, e.g. an array
        // holding a and b as [a, b], and a null array as null. String fields are wrapped in single
        // quotes, so a null one prints as 'null'.
        return "DetailsResponseData{" +
                "password=" + Arrays.toString(password) +
                ", first_name=" + Arrays.toString(first_name) +
                ", mobile=" + Arrays.toString(mobile) +
                ", email=" + Arrays.toString(email) +
                ", otp=" + Arrays.toString(otp) +
                ", uuid=" + Arrays.toString(uuid) +
                ", otp_for_point='" + otp_for_point + '\'' +
                ", last_login='" + last_login + '\'' +
                ", created_at='" + created_at + '\'' +
                ", last_name='" + last_name + '\'' +
                ", source='" + source + '\'' +
                ", profile_image='" + profile_image + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", mobile_verify='" + mobile_verify + '\'' +
                ", user_id='" + user_id + '\'' +
                ", email_verify='" + email_verify + '\'' +
                ", is_subscribe='" + is_subscribe + '\'' +
                ", otp_verify_for_point='" + otp_verify_for_point + '\'' +
                ", otp_created_at='" + otp_created_at + '\'' +
                ", status='" + status + '\'' +
                ", username='" + username + '\'' +
                ", uniqueid=" + Arrays.toString(uniqueid) +
                ", isUpdate='" + isUpdate + '\'' +
                '}';
    }

}
