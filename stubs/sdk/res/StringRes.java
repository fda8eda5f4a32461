package sdk.res;

import com.zeebusiness.news.R;

/**
 * Stand-in for the sign-in SDK's string resource holder: each field is the id of the app's
 * resource of the same name.
 */
public class StringRes {
    public static int forgot_reset_sub_header = R.string.forgot_reset_sub_header;
    public static int mailto = R.string.mailto;
    public static int mobileto = R.string.mobileto;
    public static int otp_chagnemail = R.string.otp_chagnemail;
    public static int otp_mobile = R.string.otp_mobile;
    public static int otp_resend = R.string.otp_resend;
    public static int validate_confirmpassword = R.string.validate_confirmpassword;
    public static int validate_email_mobile = R.string.validate_email_mobile;
    public static int validate_newpassword = R.string.validate_newpassword;
    public static int validate_otp = R.string.validate_otp;
    public static int validate_passwordlenth = R.string.validate_passwordlenth;
    public static int validate_unique_password = R.string.validate_unique_password;
}
