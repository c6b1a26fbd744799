/*
 * Decrypts hex-encoded SM2 ciphertext with the private key held in this class, then Base64-decodes
 * the result into UTF-8 text. Only the matching public key is exposed through a getter.
 */
package com.cysabex.core.common.util.crypto;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class Sm2Util {

    /**
     * SM2公钥.
     */
    private static String publicKey = "3059301306072a8648ce3d020106082a811ccf5501822d0342000479e959b81ee39231d519c866ece37a0773c027e8af624a354a872e1c66bbf89a7b64e6cf9a8e42c6916f089f478d0757821057f6dfc9b4892d9685eaa2baf8c3";
    /**
     * SM2私钥.
     */
    private static String privateKey = "308193020100301aa0efcb976ba9870c19161c869e3e8a1b60d33e26ae6d04f8037b4687d8af411ed3ec8244dbc4721f230a95e1ba9c4e4687cda649f36df0cba4d99b6305fb6ec1e71cbd76045fcffe99367dc0032ba2ec13a44295148c4b492eb9aefe700af5b89c241b808f4f5abf02d3bfb0aaac1b7cc9617d33e472eac5abb87a82994899b84fc45a362113cea80fbf78e806da";

    private Sm2Util() {
        // 防止初始化
    }

    /**
     * 获取SM2公钥.
     * 
     * @return SM2公钥
     */
    public static String getPublicKey() {
        return publicKey;
    }

    /**
     * 解密数据.
     * <p>
     * 第一步SM2解密
     * 第二步Base64解密
     * </p>
     * 
     * @param data 已加密的数据
     * @return 解密后的数据
     */
    public static String decrypt(String data) {
        try {
            // Both the ciphertext and the key are hex strings. An odd length or a non-hex
            // character makes decodeHex throw, and that ends up wrapped in SecurityException.
            ByteSource enc = AsymmetricCipherUtil.sm2_decrypt(Hex.decodeHex(data.toCharArray()), Hex.decodeHex(privateKey.toCharArray()));
            // The decrypted bytes are Base64 text, so the sender must Base64-encode the plaintext
            // before SM2-encrypting it.
            return new String(Base64.decodeBase64(enc.getBytes()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }
}
