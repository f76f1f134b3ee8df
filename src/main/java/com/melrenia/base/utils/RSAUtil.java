/*
 * RSA with PKCS#1 v1.5 padding, using a public key given as Base64 text of an X.509 encoding. Data
 * is split into blocks because one RSA operation handles at most about a key's length of bytes.
 * Encryption feeds plaintext in chunks of the key size minus 11. Decryption first Base64-decodes
 * its input, then feeds whole key-sized blocks. Each block's output is appended in order.
 */
package com.melrenia.base.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加解密，数据按块处理
 */
public class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 公钥加密，每块 (密钥字节数 - 11)
     */
    public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
        RSAPublicKey publicKey = getPublicKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding takes at least 11 bytes. A 2048-bit key (256 bytes) therefore takes
        // 245-byte chunks, and 500 bytes of data go in as 245, 245 and 10, giving 3 × 256 = 768
        // bytes out.
        return doBlocks(cipher, data, keyBytes(publicKey) - 11);
    }

    /**
     * 公钥解密Base64文本，每块为密钥字节数
     */
    public static byte[] decryptByPublicKey2(String data, String key) throws Exception {
        RSAPublicKey publicKey = getPublicKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        // Each ciphertext block is exactly one key length, so the decoded input must be a multiple
        // of it, e.g. 512 bytes under a 256-byte key is two blocks.
        return doBlocks(cipher, Base64.decode(data, Base64.DEFAULT), keyBytes(publicKey));
    }

    private static RSAPublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    private static int keyBytes(RSAPublicKey publicKey) {
        // Rounds the modulus bit length up to whole bytes: 2048 bits gives 256, 1023 bits gives
        // 128.
        return (publicKey.getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doBlocks(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data skips the loop and returns an empty array; Math.min cuts the last chunk to
        // the bytes that remain.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
