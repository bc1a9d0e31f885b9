package com.dalrera.jyt.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.dalrera.jyt.util.BitmapUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The shipper screens' photo helpers: reading a picked photo scaled down, the rotation a camera
 * recorded, turning, saving.
 */
public class ImageUtil {

    /** The photo that uri names (a capture's file at path, or a picked one), its longer side at most about maxSize. */
    public static Bitmap rarBitmap(ContentResolver resolver, Uri uri, String path, int maxSize) throws IOException {
        return BitmapUtils.decodeUri(resolver, uri, maxSize);
    }

    /** The rotation in degrees that the photo's EXIF data asks for; 0 when it has none. */
    public static int getBitmapDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as a JPEG file; false when it can't be written. */
    public static boolean saveFile(String path, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
