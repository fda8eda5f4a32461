package sdk.res;

import com.zeebusiness.news.R;

/**
 * Stand-in for the sign-in SDK's drawable resource holder: each field is the id of the app's
 * resource of the same name.
 */
public class DrawableRes {
    public static int password_hide = R.drawable.password_hide;
    public static int password_show = R.drawable.password_show;
}
