package lib.videoplayer.config;

/**
 * Stand-in for the live video player SDK's player settings. The SDK reports them with its
 * analytics, which the stand-in does not send, so they are only kept.
 */
public class PlayerConfig {

    private String accountName;
    private String appName;
    private String appVersion;
    private String language;
    private String siteUrl;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}
