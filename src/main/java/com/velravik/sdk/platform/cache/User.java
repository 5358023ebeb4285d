package com.velravik.sdk.platform.cache;

/**
 * An account of this app: its name and password, the platform's access token (token) and user id
 * (userToken), and whether it is logged in.
 */
public class User {

    private String accountName;
    private String password;
    private String token;
    private String userToken;
    private boolean login;
    private String photoUrl;
    private long loginTime;

    public User() {
    }

    public User(String token, String accountName, String password, String userToken, boolean login) {
        this.token = token;
        this.accountName = accountName;
        this.password = password;
        this.userToken = userToken;
        this.login = login;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * @return the access token the platform gave at login
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return the platform's user id
     */
    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public boolean isLogin() {
        return login;
    }

    void setLogin(boolean login) {
        this.login = login;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    long getLoginTime() {
        return loginTime;
    }

    void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
