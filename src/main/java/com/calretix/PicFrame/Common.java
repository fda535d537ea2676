/*
 * Static helpers that turn "#RRGGBB" strings into colour ints, correct a bitmap's orientation from
 * its EXIF tag, copy streams, find a display name for a URI, and check device locale and
 * telephony, alongside public static frame size, thickness and colour settings. Each method stands
 * alone, except that modifyOrientation hands work to rotate or flip and converToDecimalFromHex
 * uses parseHex. Nothing has to be called in a set order.
 */
package com.calretix.PicFrame;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class Common {
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * These settings are public static fields with no synchronization, so every caller reads and
     * writes one shared copy.
     */
    public static int FrameWidth = -1;
    public static int FrameHeight = -1;
    public static int maxW = -1;
    public static int maxH = -1;
    public static int FrameThickness = 10;
    public static String BgColor = "#FFFFFF";
    public static String FgColor = "#000000";
    public static int ColorType = -1;
    public static int nBgColor = -1;
    private static final int EOF = -1;
    /**
     * Throws NumberFormatException on non-hex characters; "FF" gives 255.
     */
    public static int parseHex(String hexStr) {
        return Integer.parseInt(hexStr, 16);
    }

    /**
     * Expects "#RRGGBB", skipping index 0: "#FF8000" gives red 255, green 128, blue 0, with alpha
     * 255 from Color.rgb. A string shorter than seven characters throws
     * StringIndexOutOfBoundsException.
     */
    public static int converToDecimalFromHex(String hexTriplet) {
        int red = parseHex(hexTriplet.substring(1,3));
        int green = parseHex(hexTriplet.substring(3,5));
        int blue = parseHex(hexTriplet.substring(5,7));
        return Color.rgb(red, green, blue);
    }

    public static Bitmap modifyOrientation(Context context, Uri fileUri, Bitmap bitmap) throws IOException {
        Bitmap bit = null;

        int orientation;
        // EXIF is read from a fresh stream of the URI, apart from whatever stream decoded the
        // bitmap; try-with-resources closes it even if parsing throws.
        try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
            ExifInterface ei = new ExifInterface(in);
            // A missing tag counts as ORIENTATION_NORMAL, so the input bitmap is returned as is.
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }

        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                bit = flip(bitmap, true, false);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                bit = rotate(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bit = rotate(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                bit = flip(bitmap, false, true);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bit = rotate(bitmap, 270);
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            // Other values, including the combined flip-and-rotate ones, land here and also return
            // the input unchanged.
            default:
                bit = bitmap;
        }
        return bit;
    }

    public static Bitmap rotate(Bitmap bitmap,float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 and 270 degrees the result's width and height are swapped; filtering smooths the
        // resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap flip(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors that axis; passing both flags mirrors both axes.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static long copy(InputStream is, OutputStream os) throws IOException {
        long count = 0;
        int n = 0;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        // Loops until read returns -1 and adds up the bytes written; neither stream is flushed or
        // closed here.
        while (EOF != (n = is.read(buffer))) {
            os.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static String getFileName(Context context, Uri uri) {
        String result = null;
        // Only content URIs are queried for DISPLAY_NAME; the finally block closes the cursor on
        // every path.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // If the query is skipped, empty, or yields null, the last path segment is used instead.
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    public static boolean isCallOption(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        boolean isPhoneDevice = false;

        if (telephonyManager != null) {
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                isPhoneDevice = true;
            }
        }

        // True only when the default locale is country KR and language ko, the manufacturer string
        // matches, and the phone type is not PHONE_TYPE_NONE.
        return "KR".equalsIgnoreCase(Locale.getDefault().getCountry()) &&
                "ko".equalsIgnoreCase(Locale.getDefault().getLanguage()) &&
                Build.MANUFACTURER != null &&
                Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
                isPhoneDevice;
    }
}
