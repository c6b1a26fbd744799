/*
 * Generates and restores keys through the "BC" provider. Secret keys come from KeyGenerator as raw
 * bytes in a ByteSource, and toSecretKey wraps such bytes back into a key. genKeyPair builds
 * asymmetric pairs, with SM2 built on the sm2p256v1 curve. toPublicKey and toPrivateKey parse the
 * X.509 and PKCS#8 encodings that Key.getEncoded gives for public and private keys, and
 * AsymmetricCipherUtil uses them on every call. Every failure is rethrown as SecurityException.
 */
package com.cysabex.core.common.util.crypto;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

/**
 * 秘钥工具类
 */
@SuppressWarnings("unused")
public class KeyUtil extends BouncyCastleBase {
    /**
     * 生成秘钥
     *
     * @param algorithm 算法名称
     * @return 秘钥
     */
    public static ByteSource generateSecretKey(String algorithm) { return generateSecretKey(algorithm, 0); }

    /**
     * 生成秘钥
     *
     * @param algorithm 算法名称
     * @param keySize   key 长度
     * @return 秘钥
     */
    public static ByteSource generateSecretKey(String algorithm, int keySize) {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(algorithm, "BC");
            // A keySize of zero or below, as passed by the one-argument overload, skips init and
            // leaves the provider's default size; generateSecretKey("AES", 256) yields a 32-byte
            // key.
            if (keySize > 0) {
                keyGen.init(keySize);
            }
            // For a secret key, getEncoded returns the raw key bytes, which toSecretKey can take
            // back.
            return new ByteSource(keyGen.generateKey().getEncoded());
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * 通过密钥 bytes 列表和算法名称恢复原始密钥对象
     *
     * @param algorithm 密钥 algorithm 名称
     * @param secret   密钥
     * @return 密钥
     */
    public static Key toSecretKey(String algorithm, byte[] secret) {
        // SecretKeySpec rejects null or empty bytes with IllegalArgumentException; a length wrong
        // for the algorithm shows up only when a Cipher is initialised with the key.
        return new SecretKeySpec(secret, algorithm);
    }

    /**
     * 通过私钥 bytes 列表和算法名称恢复原始私钥对象
     *
     * @param algorithm 密钥 algorithm 名称
     * @param secret   密钥
     * @return 私钥
     */
    public static PrivateKey toPrivateKey(String algorithm, byte[] secret) {
        try {
            // The match ignores case, so "SM2" and "ecies" both take this branch; their keys are
            // EC keys, so the factory is asked for "EC" rather than the cipher name.
            if ("sm2".equalsIgnoreCase(algorithm) || "ecies".equalsIgnoreCase(algorithm)) {
                KeySpec keySpec = new PKCS8EncodedKeySpec(secret);
                KeyFactory kf = KeyFactory.getInstance("EC", BouncyCastleProvider.PROVIDER_NAME);
                return kf.generatePrivate(keySpec);
            } else {
                KeySpec keySpec = new PKCS8EncodedKeySpec(secret);
                // Other names such as "RSA" are passed to KeyFactory unchanged, and the bytes must
                // be PKCS#8 encoded.
                KeyFactory kf = KeyFactory.getInstance(algorithm, BouncyCastleProvider.PROVIDER_NAME);
                return kf.generatePrivate(keySpec);
            }
        } catch (Exception e) {
            // Bytes that do not parse as PKCS#8 for the chosen factory fail here inside the
            // SecurityException.
            throw new SecurityException(e);
        }
    }

    /**
     * 通过公钥 bytes 列表和算法名称恢复原始公钥对象
     *
     * @param algorithm 密钥 algorithm 名称
     * @param secret   密钥
     * @return 公钥
     */
    public static PublicKey toPublicKey(String algorithm, byte[] secret) {
        try {
            // Mirrors toPrivateKey, except that the bytes must be an X.509 SubjectPublicKeyInfo
            // encoding.
            if ("sm2".equalsIgnoreCase(algorithm) || "ecies".equalsIgnoreCase(algorithm)) {
                KeySpec keySpec = new X509EncodedKeySpec(secret);
                KeyFactory kf = KeyFactory.getInstance("EC", BouncyCastleProvider.PROVIDER_NAME);
                return kf.generatePublic(keySpec);
            } else {
                KeySpec keySpec = new X509EncodedKeySpec(secret);
                KeyFactory kf = KeyFactory.getInstance(algorithm, BouncyCastleProvider.PROVIDER_NAME);
                return kf.generatePublic(keySpec);
            }
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * 生成密钥对
     *
     * @param algorithm 加密算法名称
     * @return KeyPair
     */
    public static KeyPair genKeyPair(String algorithm) { return genKeyPair(algorithm, 0); }

    /**
     * 生成密钥对
     * @param algorithm 加密算法名称
     * @param keySize   密钥长度
     * @return KeyPair
     */
    public static KeyPair genKeyPair(String algorithm, int keySize) {
        try {
            KeyPairGenerator kg = null;
            // Only "sm2" gets special handling, matched without regard to case, and keySize is
            // ignored for it because the curve fixes the size.
            if ("sm2".equalsIgnoreCase(algorithm)) {
                // The curve, base point G and order N come from the named sm2p256v1 parameters,
                // and the curve's OID string is used as the spec's name.
                X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
                ECNamedCurveParameterSpec sm2Spec = new ECNamedCurveParameterSpec(
                        GMObjectIdentifiers.sm2p256v1.toString(),
                        x9.getCurve(),
                        x9.getG(),
                        x9.getN()
                );
                // A plain EC generator set to the SM2 curve makes EC keys, which the EC branch of
                // toPublicKey and toPrivateKey reads back.
                kg = KeyPairGenerator.getInstance("EC", "BC");
                kg.initialize(sm2Spec);
            } else {
                kg = KeyPairGenerator.getInstance(algorithm, "BC");
                // keySize of zero or below keeps the provider's default, so genKeyPair("RSA") uses
                // the default modulus size while genKeyPair("RSA", 2048) asks for 2048 bits.
                if (keySize > 0) {
                    kg.initialize(keySize);
                }
            }

            // Each call builds a new generator and returns a new pair; nothing is cached between
            // calls.
            return kg.genKeyPair();
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }
}
