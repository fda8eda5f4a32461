/*
 * Top level of a profile update reply: a status string plus a nested ProfileResponseData, each
 * with a getter and setter and no checks.
 */
package com.weltavia.hindinews.model.authentication;

import androidx.annotation.NonNull;

public class UpdateProfileResponseData {

    private ProfileResponseData response;

    private String status;

    public ProfileResponseData getResponse ()
    {
        return response;
    }

    public void setResponse (ProfileResponseData response)
    {
        this.response = response;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    @NonNull
    @Override
    public String toString()
    {
        // The nested response prints through ProfileResponseData.toString; a null response prints
        // as null.
        return "UpdateProfileResponseData{" +
                "response=" + response +
                ", status='" + status + '\'' +
                '}';
    }

}
