package sdk.res;

import com.zeebusiness.news.R;

/**
 * Stand-in for the sign-in SDK's view id holder: each field is the id of the app's
 * resource of the same name.
 */
public class ViewId {
    public static int countdownTimerText = R.id.countdownTimerText;
    public static int email_mobile_otp_txt = R.id.email_mobile_otp_txt;
    public static int eye_verifyconfpwd = R.id.eye_verifyconfpwd;
    public static int eye_verifynewpwd = R.id.eye_verifynewpwd;
    public static int forgot_edit_email = R.id.forgot_edit_email;
    public static int forgot_login = R.id.forgot_login;
    public static int forgot_sendcode = R.id.forgot_sendcode;
    public static int header_title = R.id.header_title;
    public static int login_backarrow = R.id.login_backarrow;
    public static int otp_change_mail = R.id.otp_change_mail;
    public static int verifyforgot_confirmpwd = R.id.verifyforgot_confirmpwd;
    public static int verifyforgot_newpassword = R.id.verifyforgot_newpassword;
    public static int verifyforgot_otp = R.id.verifyforgot_otp;
    public static int verifyforgot_verify_btn = R.id.verifyforgot_verify_btn;
}
