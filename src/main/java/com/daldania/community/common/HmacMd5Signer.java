/*
 * Signs a message type plus an info string with HMAC-MD5 and returns the result as Base64 text.
 * sign joins its two strings, encodes them as UTF-8 and passes them with the key bytes to hmacMd5.
 * hmacMd5 fits the key to the 64-byte MD5 block, hashes the inner-padded key with the message,
 * then hashes the outer-padded key with that inner digest. md5 gets a new MessageDigest on every
 * call, so no state is shared between calls.
 */
package com.daldania.community.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

public final class HmacMd5Signer {

    // HMAC with MD5, built by hand: md5((key ^ opad) + md5((key ^ ipad) + message))
    private static byte[] hmacMd5(byte[] key, byte[] message) throws NoSuchAlgorithmException {
        // 54 and 92 are 0x36 and 0x5C, the standard HMAC inner and outer pad bytes, repeated
        // across one 64-byte block.
        byte[] innerPad = new byte[64];
        byte[] outerPad = new byte[64];
        for (int i = 0; i < 64; i++) {
            innerPad[i] = (byte) 54;
            outerPad[i] = (byte) 92;
        }
        byte[] paddedKey = new byte[64];
        // A key longer than the block is replaced by its 16-byte MD5 digest; a 10-byte key stays
        // as it is and is zero-filled to 64 bytes.
        byte[] shortKey = key.length > 64 ? md5(key) : key;
        for (int i = 0; i < shortKey.length; i++) {
            paddedKey[i] = shortKey[i];
        }
        if (shortKey.length < 64) {
            for (int i = shortKey.length; i < paddedKey.length; i++) {
                paddedKey[i] = (byte) 0;
            }
        }
        byte[] innerKey = new byte[64];
        for (int i = 0; i < 64; i++) {
            innerKey[i] = (byte) ((paddedKey[i] ^ innerPad[i]) & 255);
        }
        // The inner input is 64 key bytes followed by the message, so a 5-byte message gives 69
        // bytes; writing at paddedKey.length + i works because paddedKey is always 64 long.
        byte[] innerInput = new byte[(innerKey.length + message.length)];
        for (int i = 0; i < innerKey.length; i++) {
            innerInput[i] = innerKey[i];
        }
        for (int i = 0; i < message.length; i++) {
            innerInput[paddedKey.length + i] = message[i];
        }
        byte[] innerHash = md5(innerInput);
        byte[] outerKey = new byte[64];
        for (int i = 0; i < 64; i++) {
            outerKey[i] = (byte) ((paddedKey[i] ^ outerPad[i]) & 255);
        }
        // The outer input is 64 + 16 = 80 bytes: the outer key, then the inner digest.
        byte[] outerInput = new byte[(outerKey.length + innerHash.length)];
        for (int i = 0; i < outerKey.length; i++) {
            outerInput[i] = outerKey[i];
        }
        for (int i = 0; i < innerHash.length; i++) {
            outerInput[paddedKey.length + i] = innerHash[i];
        }
        return md5(outerInput);
    }

    private static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        instance.update(data);
        return instance.digest();
    }

    public static String sign(String key, String messageType, String info) {
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(messageType));
        stringBuilder.append(info);
        String message = stringBuilder.toString();
        // For example, sign(k, "2", "abc") signs "2abc". Any exception is printed and null is
        // returned in place of a signature.
        String signature = null;
        try {
            signature = new String(Base64.encodeBase64(hmacMd5(key.getBytes(), message.getBytes("UTF-8"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

}
