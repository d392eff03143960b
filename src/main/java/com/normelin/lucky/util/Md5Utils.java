/*
 * Computes MD5 digests with MessageDigest and passes the salted result to HexEncoder.
 */
package com.normelin.lucky.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5Hex(String salt, String input) {
        // The salt is prepended by plain concatenation, and getBytes uses the platform default
        // charset.
        return HexEncoder.encode(md5((salt + input).getBytes()));
    }

    public static byte[] md5(byte[] input) {
        return digest(input, "MD5");
    }

    private static byte[] digest(byte[] input, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(input);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A missing algorithm yields an empty array instead of an exception.
            return new byte[0];
        }
    }
}
