package com.velravik.sdk.platform.cache;

import android.database.Cursor;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user and every account that logged in on this phone (kept in the SDK database,
 * newest login first), plus the session's auto-pay flag.
 */
public class UserCache {

    private static volatile UserCache INSTANCE;

    private User mUser = new User();
    private boolean mAutoPay;

    private UserCache() {
    }

    public static UserCache getCache() {
        if (INSTANCE == null) {
            synchronized (UserCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserCache();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * @return the current user; a logged-out user without a name when nobody has logged in
     */
    public synchronized User getUser() {
        return mUser;
    }

    /**
     * Makes the account the current user and keeps it as the latest login.
     */
    public synchronized void saveUser(String token, String accountName, String password, String userToken, boolean isLogin) {
        User user = new User(token, accountName, password, userToken, isLogin);
        if (accountName != null && accountName.equals(mUser.getAccountName())) {
            user.setPhotoUrl(mUser.getPhotoUrl());
        } else if (accountName != null) {
            for (User stored : new UserDao().findAll()) {
                if (accountName.equals(stored.getAccountName())) {
                    user.setPhotoUrl(stored.getPhotoUrl());
                }
            }
        }
        user.setLoginTime(System.currentTimeMillis());
        mUser = user;
        new UserDao().save(user);
    }

    /**
     * Keeps the changed current user.
     */
    public synchronized void updateUser(User user) {
        mUser = user;
        new UserDao().save(user);
    }

    /**
     * Logs the current user out: its token is dropped and it no longer logs in by itself.
     */
    public synchronized void release() {
        if (mUser.getAccountName() != null) {
            mUser.setLogin(false);
            mUser.setToken(null);
            new UserDao().save(mUser);
        }
        mUser = new User();
        mAutoPay = false;
    }

    /**
     * @return the account that logged in last, null when none did
     */
    public synchronized User getLastestLoginUser() {
        List<User> users = new UserDao().findAll();
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * @return every kept account, newest login first; null when none is kept
     */
    public synchronized List<User> findAllUser() {
        List<User> users = new UserDao().findAll();
        return users.isEmpty() ? null : users;
    }

    public synchronized void deleteUserCache(String accountName) {
        new UserDao().delete(accountName);
    }

    public boolean isAutoPay() {
        return mAutoPay;
    }

    public void setAutoPay(boolean autoPay) {
        mAutoPay = autoPay;
    }

    /**
     * Opens the database of the installed context for one call and closes it after.
     */
    private static class UserDao extends DbService {

        UserDao() {
            super(Velravik.get().getBuilder().getContext());
            getDb().execNonQuery("CREATE TABLE IF NOT EXISTS user (account_name TEXT PRIMARY KEY, password TEXT, "
                    + "token TEXT, user_token TEXT, is_login INTEGER, photo_url TEXT, login_time INTEGER)");
        }

        void save(User user) {
            try {
                getDb().execNonQuery("INSERT OR REPLACE INTO user (account_name, password, token, user_token, is_login, "
                                + "photo_url, login_time) VALUES (?, ?, ?, ?, ?, ?, ?)",
                        user.getAccountName(), user.getPassword(), user.getToken(), user.getUserToken(),
                        user.isLogin() ? 1 : 0, user.getPhotoUrl(), user.getLoginTime());
            } finally {
                close();
            }
        }

        void delete(String accountName) {
            try {
                getDb().execNonQuery("DELETE FROM user WHERE account_name = ?", accountName);
            } finally {
                close();
            }
        }

        List<User> findAll() {
            List<User> users = new ArrayList<>();
            Cursor cursor = getDb().execQuery("SELECT account_name, password, token, user_token, is_login, photo_url, "
                    + "login_time FROM user ORDER BY login_time DESC");
            try {
                while (cursor.moveToNext()) {
                    User user = new User(cursor.getString(2), cursor.getString(0), cursor.getString(1),
                            cursor.getString(3), cursor.getInt(4) == 1);
                    user.setPhotoUrl(cursor.getString(5));
                    user.setLoginTime(cursor.getLong(6));
                    users.add(user);
                }
            } finally {
                cursor.close();
                close();
            }
            return users;
        }
    }
}
