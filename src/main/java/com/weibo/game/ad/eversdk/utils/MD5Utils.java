/*
 * Produces the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes by hashing with
 * MessageDigest and mapping each digest byte to two characters through the HEX_DIGITS table;
 * NetUtils and SignUtil hash their signature strings through it.
 */
package com.weibo.game.ad.eversdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private static final String TAG = MD5Utils.class.getSimpleName();
    /**
     * Index n holds the character for nibble value n, so any value 0 to 15 maps directly.
     */
    private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /*
     * 生成字符串的md5校验值
     *
     * @param string
     * @return
     */
    public static String getStringMD5(String string) {
        MessageDigest messagedigest = null;
        try {
            // If no MD5 provider exists the error is printed and an empty string returned, while
            // an encoding failure below returns null, so callers may receive either.
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsaex) {
            System.out.println(TAG + " " + nsaex.toString());
            return "";
        }
        // 通过update方法将认证信息和数字签名值输入给 messagedigest 对象
        byte[] byteArray = null;
        try {
            messagedigest.update(string.getBytes("UTF-8"));
            byteArray = messagedigest.digest();
            // 创建具有指定字节数的新字符数组,拿到byteArray,之后进行字符转换
            char charArray[] = new char[byteArray.length * 2];
            // 字节数组转换字符数组
            int index = 0;
            for (byte b : byteArray) {
                // The unsigned shift and mask take the high nibble and the next line the low one;
                // for byte 0xAB (-85) this gives 'a' then 'b', so 16 digest bytes yield 32
                // characters.
                charArray[index++] = HEX_DIGITS[b >>> 4 & 0xf];
                charArray[index++] = HEX_DIGITS[b & 0xf];
            }
            // 用字符组成的字符数组 生成字符串 并且return
            return new String(charArray);
        } catch (UnsupportedEncodingException e) {
            System.out.println(TAG + " " + e.toString());
            return null;
        }
    }
}
