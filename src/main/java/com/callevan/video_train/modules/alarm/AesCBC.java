/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS7 padding, and carries the ciphertext
 * as Base64 text. The caller supplies the key and IV strings on every call. Decrypt undoes encrypt
 * only when both calls use the same key, IV and charset.
 */
package com.callevan.video_train.modules.alarm;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @describe： AES CBC 加密解密
 */
public class AesCBC {

    private static AesCBC instance;

    private static String sKey = "YOUR_AES_KEY";
    private static String ivParameter = "1234567890000000";

    private AesCBC() {
    }

    /**
     * Creates the shared instance on the first call; encrypt and decrypt keep no state in it, so
     * their results depend only on their arguments.
     */
    public static AesCBC getInstance() {
        if (instance == null) {
            instance = new AesCBC();
        }
        return instance;
    }

    // 加密
    public String encrypt(String sSrc, String charset, String key, String iv) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] raw = key.getBytes();
        SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
        // AES needs a 16, 24 or 32 byte key and a 16 byte IV; any other length makes init throw,
        // and that exception reaches the caller.
        IvParameterSpec iv1 = new IvParameterSpec(iv.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度

        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, iv1);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(charset));

        // Base64.DEFAULT breaks long output into lines, so callers that send one message per line
        // must strip the breaks.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    // 解密
    public String decrypt(String sSrc, String charset, String key, String iv) throws Exception {

        // 先用base64解密
        try {
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, charset);
        } catch (Exception ex) {
            // Any failure, such as bad Base64, a wrong key or bad padding, is logged and becomes a
            // null result, so callers must expect null.
            Log.e("AesCBC", "ex = " + ex.getLocalizedMessage());
            return null;
        }
    }

}
