/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex characters.
 */
package com.elnevik.xqc.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class ParseMD5 {

    /**
     * 32 位小写 MD5（UTF-8）
     */
    public static String parseStrToMd5L32(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned before formatting, so byte -1 gives
                // "ff" and byte 10 gives "0a"; 16 bytes yield 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
