package com.dalrera.jyt.utils;

import android.util.Base64;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The shipper screens' helpers that util.AppUtil doesn't hold.
 */
public class Utils {

    /** A pay password as the server keeps it: the MD5 of the password with the salt. */
    public static String encode(String password, String salt) {
        return AppUtil.md5(password + salt);
    }

    /** Whether a choice still shows its grey placeholder, that is, nothing has been chosen. */
    public static boolean compareColors(TextView textView) {
        return textView.getCurrentTextColor() == textView.getResources().getColor(R.color.black_cccccc);
    }

    /** The straight-line distance in kilometres between two points given in degrees. */
    public static Double getDistance(Double lat1, Double lng1, Double lat2, Double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A typed number without its leading zeros ("007" is "7"). */
    public static String ignoreInsideZore(String number) {
        return number.replaceFirst("^0+(?=\\d)", "");
    }

    /** The picture file as base64, as the upload command takes it; empty when it can't be read. */
    public static String imageToBase64(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
