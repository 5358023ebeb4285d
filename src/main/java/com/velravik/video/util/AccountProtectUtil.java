package com.velravik.video.util;

/**
 * Masks the middle of an account name shown to other users.
 */
public class AccountProtectUtil {

    /**
     * Keeps the first and last quarter (at least one character each); e-mail addresses keep their
     * domain. "13812345678" gives "13*******78", "alice@mail.com" gives "a***e@mail.com".
     */
    public static String hidePartAccount(String account) {
        if (account == null || account.length() < 3) {
            return account;
        }
        String name = account;
        String domain = "";
        int at = account.indexOf('@');
        if (at > 0) {
            name = account.substring(0, at);
            domain = account.substring(at);
        }
        if (name.length() < 3) {
            return account;
        }
        int keep = Math.max(1, name.length() / 4);
        StringBuilder sb = new StringBuilder(name.substring(0, keep));
        for (int i = keep; i < name.length() - keep; i++) {
            sb.append('*');
        }
        sb.append(name.substring(name.length() - keep)).append(domain);
        return sb.toString();
    }
}
