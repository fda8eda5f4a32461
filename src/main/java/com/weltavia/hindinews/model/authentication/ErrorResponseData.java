/*
 * Holds the error part of an authorization reply: several text fields plus a nested
 * DetailsResponseData, each reached through a getter and setter that only copy the reference. No
 * field is checked or converted, so exist and isVerify stay as raw strings.
 */
package com.weltavia.hindinews.model.authentication;

import androidx.annotation.NonNull;

public class ErrorResponseData {

    private String internal_error;

    /**
     * Same account-details type that UserResponseData nests; it is null unless set.
     */
    private DetailsResponseData details;

    private String message;

    private String exist;

    private String type;

    private String isVerify;

    public String getInternal_error ()
    {
        return internal_error;
    }

    public void setInternal_error (String internal_error)
    {
        this.internal_error = internal_error;
    }

    public DetailsResponseData getDetails ()
    {
        return details;
    }

    public void setDetails (DetailsResponseData details)
    {
        this.details = details;
    }

    public String getMessage ()
    {
        return message;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public String getExist ()
    {
        return exist;
    }

    public void setExist (String exist)
    {
        this.exist = exist;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public String getIsVerify ()
    {
        return isVerify;
    }

    public void setIsVerify (String isVerify)
    {
        this.isVerify = isVerify;
    }

    @NonNull
    @Override
    public String toString()
    {
        // details renders through DetailsResponseData.toString, so its arrays appear element by
        // element inside this text.
        return "ErrorResponseData{" +
                "internal_error='" + internal_error + '\'' +
                ", details=" + details +
                ", message='" + message + '\'' +
                ", exist='" + exist + '\'' +
                ", type='" + type + '\'' +
                ", isVerify='" + isVerify + '\'' +
                '}';
    }

}
