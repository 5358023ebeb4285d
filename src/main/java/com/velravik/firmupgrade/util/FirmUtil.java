/*
 * Places downloaded firmware under the app's private files directory and checks that a file exists
 * and matches an MD5. A file name joins the ROM version and md5, for example version "1.2" and md5
 * "ab12" give "1.2_ab12.bin" in files/firmware. checkFileIfExistAndCorrect checks existence first,
 * so a missing path is never hashed.
 */
package com.velravik.firmupgrade.util;

import com.velravik.video.base.context.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where downloaded firmware files go, and their checks.
 */
public class FirmUtil {

    public static String generateFirmFileDir() {
        // Needs BaseApplication.mContext to be set; the directory is not created here.
        return new File(BaseApplication.mContext.getFilesDir(), "firmware").getAbsolutePath();
    }

    public static String generateFirmFileName(String romVersion, String md5) {
        return romVersion + "_" + md5 + ".bin";
    }

    public static String generateFirmFilePath(String fileName) {
        return new File(generateFirmFileDir(), fileName).getAbsolutePath();
    }

    public static boolean checkIfExist(String filePath) {
        File file = new File(filePath);
        // A directory at the path gives false.
        return file.exists() && file.isFile();
    }

    /**
     * True when the file's MD5 equals md5 (hex, case ignored).
     */
    public static boolean checkFileMd5(String filePath, String md5) {
        // A null md5 is a mismatch, decided before the file is opened.
        if (md5 == null) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            // Reads in 8 KB chunks, so large files are hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte into 0..255, so %02x writes two lowercase digits,
                // for example -1 gives "ff"; 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            // Case is ignored, so an uppercase expected md5 still matches.
            return hex.toString().equalsIgnoreCase(md5);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } finally {
            // in stays null when opening failed, so it is closed only after a successful open.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean checkFileIfExistAndCorrect(String filePath, String md5) {
        return checkIfExist(filePath) && checkFileMd5(filePath, md5);
    }
}
