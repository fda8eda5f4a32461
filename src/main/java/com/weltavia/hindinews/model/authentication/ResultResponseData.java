/*
 * Success part of an authorization reply, reached through AuthorizeResponseData.getResult. It
 * keeps the reply's flags, session id, token and otp as raw strings and nests a UserResponseData
 * for the user. Every getter returns its field and every setter stores what it is given. The
 * nested user field is the only one whose accessors use a name that differs from the field.
 */
package com.weltavia.hindinews.model.authentication;

import androidx.annotation.NonNull;

public class ResultResponseData {

    private String isSend;

    private String message;

    private String sessionId;

    private String isRegister;

    private String isLogin;

    /**
     * Separate from the token inside the nested UserResponseData; nothing here keeps the two
     * equal.
     */
    private String token;

    /**
     * Single String here, whereas the otp in DetailsResponseData is a String array.
     */
    private String otp;

    private String isVerify;

    /**
     * Reached through getDetails and setDetails rather than accessors named after the field, so
     * code looking for getUserResponseData won't find it.
     */
    private UserResponseData userResponseData;

    private String isLogout;

    private String isUpdate;

    public String getIsSend ()
    {
        return isSend;
    }

    public void setIsSend (String isSend)
    {
        this.isSend = isSend;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public String getSessionId ()
    {
        return sessionId;
    }

    public void setSessionId (String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getIsRegister ()
    {
        return isRegister;
    }

    public void setIsRegister (String isRegister)
    {
        this.isRegister = isRegister;
    }

    public String getIsLogin ()
    {
        return isLogin;
    }

    public void setIsLogin (String isLogin)
    {
        this.isLogin = isLogin;
    }

    public String getToken ()
    {
        return token;
    }

    public void setToken (String token)
    {
        this.token = token;
    }

    public String getOtp ()
    {
        return otp;
    }

    public void setOtp (String otp)
    {
        this.otp = otp;
    }

    public String getIsVerify ()
    {
        return isVerify;
    }

    public void setIsVerify (String isVerify)
    {
        this.isVerify = isVerify;
    }

    /**
     * Returns the nested UserResponseData despite the name; the account details themselves sit one
     * level further down, in its own getDetails.
     */
    public UserResponseData getDetails ()
    {
        return userResponseData;
    }

    public void setDetails (UserResponseData userResponseData)
    {
        this.userResponseData = userResponseData;
    }

    public String getIsLogout ()
    {
        return isLogout;
    }

    public void setIsLogout (String isLogout)
    {
        this.isLogout = isLogout;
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
        // The nested user object prints through its own toString, which in turn prints its
        // DetailsResponseData, so one call dumps the whole tree under this result.
        return "ResultResponseData{" +
                "isSend='" + isSend + '\'' +
                ", message='" + message + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", isRegister='" + isRegister + '\'' +
                ", isLogin='" + isLogin + '\'' +
                ", token='" + token + '\'' +
                ", otp='" + otp + '\'' +
                ", isVerify='" + isVerify + '\'' +
                ", userResponseData=" + userResponseData +
                ", isLogout='" + isLogout + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                '}';
    }

}
