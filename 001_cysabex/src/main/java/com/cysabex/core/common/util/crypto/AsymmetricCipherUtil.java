/*
 * Encrypts with a public key and decrypts with a private key for RSA, SM2 and ECIES, each shortcut
 * pair passing a fixed algorithm name to the generic encrypt or decrypt. Those rebuild the key
 * from its encoded bytes through KeyUtil, obtain a Cipher from the "BC" provider under the same
 * name, and process the whole input in one doFinal call.
 */
package com.cysabex.core.common.util.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * 非对称加解密
 */
public class AsymmetricCipherUtil extends BouncyCastleBase {
    public static ByteSource encrypt(String algorithm, byte[] rawData, byte[] publicKey) {
        try {
            PublicKey key = KeyUtil.toPublicKey(algorithm, publicKey);
            Cipher cipher = Cipher.getInstance(algorithm, "BC");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // No mode or padding is named, so the provider's defaults for that algorithm apply,
            // and the caller must decrypt with the same algorithm string.
            return new ByteSource(cipher.doFinal(rawData));
        } catch (Exception e) {
            // Checked failures such as an unknown algorithm, a badly encoded key or a bad block
            // surface as the unchecked SecurityException.
            throw new SecurityException(e);
        }
    }

    public static ByteSource decrypt(String algorithm, byte[] encryptData, byte[] privateKey) {
        try {
            PrivateKey key = KeyUtil.toPrivateKey(algorithm, privateKey);
            Cipher cipher = Cipher.getInstance(algorithm, "BC");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new ByteSource(cipher.doFinal(encryptData));
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    public static ByteSource rsa_encrypt(byte[] rawData, byte[] publicKey) {
        return encrypt("RSA", rawData, publicKey);
    }

    public static ByteSource rsa_decrypt(byte[] rawData, byte[] privateKey) {
        return decrypt("RSA", rawData, privateKey);
    }

    public static ByteSource sm2_encrypt(byte[] rawData, byte[] publicKey) {
        return encrypt("SM2", rawData, publicKey);
    }

    public static ByteSource sm2_decrypt(byte[] rawData, byte[] privateKey) {
        return decrypt("SM2", rawData, privateKey);
    }

    public static ByteSource ecc_encrypt(byte[] rawData, byte[] publicKey) {
        // KeyUtil reads "ECIES" keys with its EC key factory, the same way it reads SM2 keys.
        return encrypt("ECIES", rawData, publicKey);
    }

    public static ByteSource ecc_decrypt(byte[] rawData, byte[] privateKey) {
        return decrypt("ECIES", rawData, privateKey);
    }
}
