/*
 * Creates and checks digital signatures through the JCA Signature API with the "BC" provider,
 * either for a string encoded with DEFAULT_CHARSET or for an input stream read to its end. Each
 * call builds a fresh Signature, so the methods share no state besides the buffer size. Any
 * checked failure comes back as an unchecked SecurityException.
 */
package com.cysabex.core.common.util.crypto;

import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

public class SignatureUtil extends BouncyCastleBase {

    /**
     * 签名输入流的buff长度.
     */
    private static final int STREAM_BUFFER_LENGTH = 8 * 1024;

    /**
     * 使用指定算法对字符串进行签名.
     * 
     * @param algorithm 签名算法
     * @param privateKey 私钥
     * @param plain 待签名的明文
     * @return 签名后的密文
     */
    public static ByteSource sign(String algorithm, PrivateKey privateKey, String plain) {
        try {
            // Asking for the "BC" provider by name throws NoSuchProviderException unless Bouncy
            // Castle is registered. That error, like an unknown algorithm name, ends up in the
            // SecurityException below.
            Signature signature = Signature.getInstance(algorithm, "BC");
            signature.initSign(privateKey);
            // Signer and verifier must use the same charset, or the same text yields different
            // bytes and verification fails.
            signature.update(plain.getBytes(DEFAULT_CHARSET));
            return new ByteSource(signature.sign());
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * 使用指定算法对字符串流进行签名.
     * 
     * @param algorithm 签名算法
     * @param privateKey 私钥
     * @param is 待签名的明文字符流
     * @return 签名后的密文
     */
    public static ByteSource sign(String algorithm, PrivateKey privateKey, InputStream is) {
        try {
            Signature signature = Signature.getInstance(algorithm, "BC");
            signature.initSign(privateKey);
            byte[] buffer = new byte[STREAM_BUFFER_LENGTH];
            // Reads in 8 KB chunks until read returns -1, so a 20 KB stream gives updates of 8192,
            // 8192 and 4096 bytes. The stream is left open for the caller to close.
            int len = is.read(buffer);
            while (len > -1) {
                signature.update(buffer, 0, len);
                len = is.read(buffer);
            }
            return new ByteSource(signature.sign());
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * 使用指定算法对字符串签名验证.
     * 
     * @param algorithm 签名算法
     * @param publicKey 公钥
     * @param plain 明文
     * @param sign 签名
     * @return true:验证成功，false:验证失败
     */
    public static boolean verify(String algorithm, PublicKey publicKey, String plain, byte[] sign) {
        try {
            Signature signature = Signature.getInstance(algorithm, "BC");
            signature.initVerify(publicKey);
            signature.update(plain.getBytes(DEFAULT_CHARSET));
            // A mismatch returns false, but signature bytes the algorithm cannot parse raise
            // SignatureException, which surfaces as SecurityException instead.
            return signature.verify(sign);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * 使用指定算法对常字符串流签名验证.
     * 
     * @param algorithm 签名算法
     * @param publicKey 公钥
     * @param is 明文字符流
     * @param sign 签名
     * @return true:验证成功，false:验证失败
     */
    public static boolean verify(String algorithm, PublicKey publicKey, InputStream is, byte[] sign) {
        try {
            Signature signature = Signature.getInstance(algorithm, "BC");
            signature.initVerify(publicKey);
            byte[] buffer = new byte[STREAM_BUFFER_LENGTH];
            int len = is.read(buffer);
            while (len > -1) {
                signature.update(buffer, 0, len);
                len = is.read(buffer);
            }
            return signature.verify(sign);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }
}
