package com.dalrera.jyt.utils;

import com.dalrera.jyt.util.AppUtil;

/**
 * The shipper screens' helpers that util.AppUtil doesn't hold.
 */
public class Utils {

    /** A pay password as the server keeps it: the MD5 of the password with the salt. */
    public static String encode(String password, String salt) {
        return AppUtil.md5(password + salt);
    }
}
