/*
 * Plain data holder for an authorization reply: a status string plus a result object and an error
 * object, each set and read through its own setter and getter. Nothing here checks which of result
 * or error is filled, so either may be null.
 */
package com.weltavia.hindinews.model.authentication;

import androidx.annotation.NonNull;

public class AuthorizeResponseData {

    private ResultResponseData result;

    private ErrorResponseData error;

    private String status;

    public ResultResponseData getResult ()
    {
        return result;
    }

    public void setResult (ResultResponseData result)
    {
        this.result = result;
    }

    public ErrorResponseData getError ()
    {
        return error;
    }

    public void setError (ErrorResponseData error)
    {
        this.error = error;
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
        // Nested result and error print through their own toString methods, and a null one prints
        // as null.
        return "AuthorizeResponseData{" +
                "result=" + result +
                ", error=" + error +
                ", status='" + status + '\'' +
                '}';
    }

}
