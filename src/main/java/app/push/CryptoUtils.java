/*
 * Static helpers shared across the package: an MD5 hex digest, string truncation and blank checks,
 * SDK level and permission checks, DES-CBC decryption, raw deflate compression, and one background
 * thread that runs submitted tasks in order. Most helpers swallow failures and return null, false
 * or partial output rather than throwing.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {

    /**
     * A single worker thread, so tasks passed to execute run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Shared by every desDecrypt call; it is public and not final, so reassigning it changes all
     * later decryptions.
     */
    public static byte[] iv = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};

    public static final SecureRandom random = new SecureRandom();

    /**
     * Returns the lowercase 32-character hex form of the MD5 digest of the UTF-8 bytes, or null if
     * hashing fails.
     */
    public static String md5Hex(String text) {
        String md5str = null;
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return md5str;
        }

        try {
            StringBuilder builder = new StringBuilder();
            int length = digest.length;
            for (int index = 0; index < length; ++index) {
                // Masks to 0..255 so negative bytes are not sign-extended; values below 16 get a
                // leading zero, so byte 0x0A becomes "0a" rather than "a".
                int value = digest[index] & 255;
                if (value < 16) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(value));
            }
            md5str = builder.toString();
        } catch (Throwable ignored) {

        }
        return md5str;
    }

    public static final String truncate(String value) {
        if (value == null) {
            return null;
        } else {
            // Keeps at most the first 256 characters; a 300-character string comes back 256 long.
            return value.length() > 256 ? value.substring(0, 256) : value;
        }
    }

    public static void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }

    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * On API 23 and later it checks the app's own grant, earlier it checks caller-or-self; any
     * exception yields false.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean granted = false;

        try {
            if (isSdkAtLeast(Build.VERSION_CODES.M)) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return granted;
                }
            } else if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return granted;
            }

            granted = true;
        } catch (Throwable ignored) {
        }

        return granted;
    }

    /**
     * Uses the first 8 bytes of keyBytes and the shared iv; returns null on any failure, such as a
     * key shorter than 8 bytes or bad padding.
     */
    public static byte[] desDecrypt(byte[] data, byte[] keyBytes) {
        byte[] result = null;

        try {
            DESKeySpec spec = new DESKeySpec(keyBytes);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            SecretKey key = factory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            result = cipher.doFinal(data);
        } catch (Throwable ignored) {
        }

        return result;
    }

    public static boolean isSdkBelow(int level) {
        return Build.VERSION.SDK_INT < level;
    }

    public static final boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static byte[] deflate(String text) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Raw deflate (nowrap true): output has no zlib header or checksum, so a reader must
        // inflate with nowrap too.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        DeflaterOutputStream deflaterStream = null;

        try {
            deflaterStream = new DeflaterOutputStream(output, deflater);
            byte[] bytes = text.getBytes("UTF-8");
            deflaterStream.write(bytes);
        } catch (Throwable ignored) {
        } finally {
            try {
                if (deflaterStream != null) {
                    deflaterStream.close();
                }
            } catch (Throwable ignored) {
            }

            // Frees the native memory; closing the stream does not end a deflater that was passed
            // in to it.
            deflater.end();
        }

        return output.toByteArray();
    }

}
