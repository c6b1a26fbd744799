package com.cysabex.core.common.util.crypto;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class Sm2Util {

    /**
     * SM2公钥.
     */
    private static String publicKey = "3059301306072a8648ce3d020106082a811ccf5501822d03420004426a47ad2f4b321cedc2de44cebc42121f616c886971505a4adc9d009470e11f5da36445c31e1875b88aa0c3c02066f372b38ead095898581606880cd6664f00";
    /**
     * SM2私钥.
     */
    private static String privateKey = "<SM2_PRIVATE_KEY_HEX>";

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
            ByteSource enc = AsymmetricCipherUtil.sm2_decrypt(Hex.decodeHex(data.toCharArray()), Hex.decodeHex(privateKey.toCharArray()));
            return new String(Base64.decodeBase64(enc.getBytes()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }
}
