/*
 * Creates two random 16-byte AES keys in turn. creatMainKey makes the main key, keeps it in a
 * static field and RSA-encrypts it with the server's X.509 public key. creatWorkKey then encrypts
 * a fresh work key with that main key. Each result carries a check value so the receiver can
 * confirm which key it decrypted, and any failure is rethrown as IllegalStateException.
 */
package com.elnevik.xqc.util.thirdCore.smk;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;


import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密钥管理：主密钥由服务器公钥加密上传，工作密钥由主密钥加密上传；校验值为密钥加密 8 字节 0 的前 4 字节
 */
public class SmkUtil {

    /**
     * Shared by both methods and replaced on each creatMainKey call; creatWorkKey needs it to be
     * set earlier in the same process.
     */
    private static byte[] mainKey;

    /**
     * @return {主密钥(公钥加密, Base64), 主密钥校验值, 设备 id}
     */
    public static String[] creatMainKey(Context context, String publicKey) {
        try {
            mainKey = randomKey();
            // publicKey must be Base64 text of an X.509 encoded RSA public key.
            PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return new String[]{Base64.encodeToString(cipher.doFinal(mainKey), Base64.NO_WRAP), checkValue(mainKey), deviceId};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return {工作密钥(主密钥加密, Base64), 工作密钥校验值}
     */
    public static String[] creatWorkKey(Context context) {
        try {
            // Thrown inside the try, so it reaches the caller wrapped in a second
            // IllegalStateException.
            if (mainKey == null) throw new IllegalStateException("no main key");
            byte[] workKey = randomKey();
            return new String[]{Base64.encodeToString(aes(mainKey, workKey), Base64.NO_WRAP), checkValue(workKey)};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] randomKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    private static byte[] aes(byte[] key, byte[] data) throws Exception {
        // NoPadding needs input in whole 16-byte blocks; both callers pass exactly 16 bytes, so
        // the output is one block.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static String checkValue(byte[] key) throws Exception {
        // Encrypts a 16-byte zero block with the key and prints the first 4 output bytes as
        // uppercase hex, giving 8 characters.
        byte[] out = aes(key, new byte[16]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(String.format("%02X", out[i]));
        return sb.toString();
    }
}
