/*
 * User part of a successful result, held by ResultResponseData under getDetails. It holds a token,
 * an expire_token kept as raw text, and a nested DetailsResponseData for the account. The
 * accessors only read or replace references.
 */
package com.weltavia.hindinews.model.authentication;

import androidx.annotation.NonNull;

public class UserResponseData {

    private String expire_token;

    private DetailsResponseData details;

    private String token;

    public String getExpire_token ()
    {
        return expire_token;
    }

    public void setExpire_token (String expire_token)
    {
        this.expire_token = expire_token;
    }

    public DetailsResponseData getDetails ()
    {
        return details;
    }

    public void setDetails (DetailsResponseData details)
    {
        this.details = details;
    }

    public String getToken ()
    {
        return token;
    }

    public void setToken (String token)
    {
        this.token = token;
    }

    @NonNull
    @Override
    public String toString() {
        // details prints through DetailsResponseData.toString, so the full account record is
        // spelled out inside this text.
        return "UserResponseData{" +
                "expire_token='" + expire_token + '\'' +
                ", details=" + details +
                ", token='" + token + '\'' +
                '}';
    }

}
