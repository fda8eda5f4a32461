/*
 * Inner response of a profile update reply, read through UpdateProfileResponseData.getResponse. It
 * holds four strings, including isUser and isotp, with a getter and setter for each and no
 * conversion to other types.
 */
package com.weltavia.hindinews.model.authentication;

import androidx.annotation.NonNull;

public class ProfileResponseData {

    private String msg;

    private String ufor;

    private String isUser;

    private String isotp;

    public String getMsg ()
    {
        return msg;
    }

    public void setMsg (String msg)
    {
        this.msg = msg;
    }

    public String getUfor ()
    {
        return ufor;
    }

    public void setUfor (String ufor)
    {
        this.ufor = ufor;
    }

    public String getIsUser ()
    {
        return isUser;
    }

    public void setIsUser (String isUser)
    {
        this.isUser = isUser;
    }

    public String getIsotp ()
    {
        return isotp;
    }

    public void setIsotp (String isotp)
    {
        this.isotp = isotp;
    }

    @NonNull
    @Override
    public String toString()
    {
        // Each field is quoted, so a null one prints as 'null' rather than being left out.
        return "ProfileResponseData{" +
                "msg='" + msg + '\'' +
                ", ufor='" + ufor + '\'' +
                ", isUser='" + isUser + '\'' +
                ", isotp='" + isotp + '\'' +
                '}';
    }

}
