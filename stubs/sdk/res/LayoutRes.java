package sdk.res;

import com.zeebusiness.news.R;

/**
 * Stand-in for the sign-in SDK's layout resource holder: each field is the id of the app's
 * resource of the same name.
 */
public class LayoutRes {
    public static int activity_user_forgot_new_password = R.layout.activity_user_forgot_new_password;
    public static int activity_user_forgot_password = R.layout.activity_user_forgot_password;
}
