package com.cysabex.core.common.util.crypto;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要算法工具类
 */
@SuppressWarnings({"unused"})
public class DigestUtil extends BouncyCastleBase {
    private static final int STREAM_BUFFER_LENGTH = 8192;
    public static final String DIGEST_MD5 = "MD5";
    public static final String DIGEST_SHA_1 = "SHA-1";
    public static final String DIGEST_SHA_224 = "SHA-224";
    public static final String DIGEST_SHA_256 = "SHA-256";
    public static final String DIGEST_SHA_384 = "SHA-384";
    public static final String DIGEST_SHA_512 = "SHA-512";
    public static final String DIGEST_SHA3_224 = "SHA3-224";
    public static final String DIGEST_SHA3_256 = "SHA3-256";
    public static final String DIGEST_SHA3_384 = "SHA3-384";
    public static final String DIGEST_SHA3_512 = "SHA3-512";
    public static final String DIGEST_SM3 = "SM3";
    public static final String HMAC_MD5 = "HMac-MD5";
    public static final String HMAC_SHA1 = "HMac-SHA1";
    public static final String HMAC_SHA_224 = "HMac-SHA224";
    public static final String HMAC_SHA_256 = "HMac-SHA256";
    public static final String HMAC_SHA_384 = "HMac-SHA384";
    public static final String HMAC_SHA_512 = "HMac-SHA512";
    public static final String HMAC_SHA3_224 = "HMac-SHA3-224";
    public static final String HMAC_SHA3_256 = "HMac-SHA3-256";
    public static final String HMAC_SHA3_384 = "HMac-SHA3-384";
    public static final String HMAC_SHA3_512 = "HMac-SHA3-512";

    /**
     * 获取一个消息摘要实例
     * @param algorithmName 消息摘要算法名称
     * @return 消息摘要实例
     */
    public static MessageDigest getDigest(final String algorithmName) {
        try {
            return MessageDigest.getInstance(algorithmName, "BC");
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * 获取字符串的摘要值(字节数组)
     *
     * @param algorithmName 消息摘要算法名称
     * @param text          待计算的文本
     * @return 原始数据的 hash 值
     */
    public static ByteSource digest(String algorithmName, String text) {
        MessageDigest instance = getDigest(algorithmName);

        if (text != null) {
            byte[] bytes = text.getBytes(DEFAULT_CHARSET);

            instance.update(bytes);

            return new ByteSource(instance.digest());
        }

        return new ByteSource();
    }

    /**
     * 获取流中数据的摘要(字节数组)
     *
     * @param algorithmName 摘要算法名称
     * @param is            待计算的流
     * @return 原始数据的 hash 值
     */
    public static ByteSource digest(String algorithmName, InputStream is) {
        try (BufferedInputStream bis = new BufferedInputStream(is)) {
            MessageDigest instance = getDigest(algorithmName);

            byte[] buffer = new byte[STREAM_BUFFER_LENGTH];

            int len = bis.read(buffer);

            while (len > -1) {
                instance.update(buffer, 0, len);

                len = bis.read(buffer);
            }

            return new ByteSource(instance.digest());
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * MD5摘要计算(byte字节数组)
     *
     * @param text 字符串
     * @return 获取摘要后的值(byte[])
     */
    public static ByteSource md5(String text) {
        return digest(DIGEST_MD5, text);
    }

    /**
     * MD5摘要计算(byte字节数组)
     *
     * @param is 数据流
     * @return 获取摘要后的值(byte[])
     */
    public static ByteSource md5(InputStream is) {
        return digest(DIGEST_MD5, is);
    }

    /**
     * SHA-1摘要计算(byte字节数组)
     *
     * @param text 字符串
     * @return 转换数据后的值
     */
    public static ByteSource sha1(String text) {
        return digest(DIGEST_SHA_1, text);
    }

    /**
     * SHA-1摘要计算(byte字节数组)
     *
     * @param is 数据流
     * @return 转换数据后的值
     */
    public static ByteSource sha1(InputStream is) {
        return digest(DIGEST_SHA_1, is);
    }

    /**
     * SHA-224(byte字节数组)
     *
     * @param text 待计算的数据
     * @return 转换数据后的值
     */
    public static ByteSource sha224(String text) {
        return digest(DIGEST_SHA_224, text);
    }

    /**
     * SHA-224(byte字节数组)
     *
     * @param is 待计算的数据流
     * @return 转换数据后的值
     */
    public static ByteSource sha224(InputStream is) {
        return digest(DIGEST_SHA_224, is);
    }

    /**
     * SHA-256(byte字节数组)
     *
     * @param text 待计算的数据
     * @return 转换数据后的值
     */
    public static ByteSource sha256(String text) {
        return digest(DIGEST_SHA_256, text);
    }

    /**
     * SHA-256(byte字节数组)
     *
     * @param is 待计算的数据流
     * @return 转换数据后的值
     */
    public static ByteSource sha256(InputStream is) {
        return digest(DIGEST_SHA_256, is);
    }

    /**
     * SHA-384(byte字节数组)
     *
     * @param text 待计算的数据
     * @return 转换数据后的值
     */
    public static ByteSource sha384(String text) {
        return digest(DIGEST_SHA_384, text);
    }

    /**
     * SHA-384(byte字节数组)
     *
     * @param is 待计算的数据流
     * @return 转换数据后的值
     */
    public static ByteSource sha384(InputStream is) {
        return digest(DIGEST_SHA_384, is);
    }

    /**
     * SHA-512(byte字节数组)
     *
     * @param text 待计算的数据
     * @return 转换数据后的值
     */
    public static ByteSource sha512(String text) {
        return digest(DIGEST_SHA_512, text);
    }

    /**
     * SHA-512(byte字节数组)
     *
     * @param is 待计算的数据
     * @return 转换数据后的值
     */
    public static ByteSource sha512(InputStream is) {
        return digest(DIGEST_SHA_512, is);
    }

    /**
     * SM3(byte字节数组)
     *
     * @param text 待计算的数据
     * @return 转换数据后的值
     */
    public static ByteSource sm3(String text) {
        return digest(DIGEST_SM3, text);
    }

    /**
     * SM3(byte字节数组)
     *
     * @param is 待计算的数据流
     * @return 转换数据后的值
     */
    public static ByteSource sm3(InputStream is) {
        return digest(DIGEST_SM3, is);
    }

    /**
     * sha3_224消息摘要算法
     * @param text 待计算的数据
     * @return 结果
     */
    public static ByteSource sha3_224(String text) {
        return digest(DIGEST_SHA3_224, text);
    }

    /**
     * sha3_224消息摘要算法
     * @param is 待计算的数据
     * @return 结果
     */
    public static ByteSource sha3_224(InputStream is) {
        return digest(DIGEST_SHA3_224, is);
    }

    /**
     * sha3_256消息摘要算法
     * @param text 待计算的数据
     * @return 结果
     */
    public static ByteSource sha3_256(String text) {
        return digest(DIGEST_SHA3_256, text);
    }

    /**
     * sha3_256消息摘要算法
     * @param is 待计算的数据
     * @return 结果
     */
    public static ByteSource sha3_256(InputStream is) {
        return digest(DIGEST_SHA3_256, is);
    }

    /**
     * sha3_384消息摘要算法
     * @param text 待计算的数据
     * @return 结果
     */
    public static ByteSource sha3_384(String text) {
        return digest(DIGEST_SHA3_384, text);
    }

    /**
     * sha3_384消息摘要算法
     * @param is 待计算的数据
     * @return 结果
     */
    public static ByteSource sha3_384(InputStream is) {
        return digest(DIGEST_SHA3_384, is);
    }

    /**
     * sha3_512消息摘要算法
     * @param text 待计算的数据
     * @return 结果
     */
    public static ByteSource sha3_512(String text) {
        return digest(DIGEST_SHA3_512, text);
    }

    /**
     * sha3_512消息摘要算法
     * @param is 待计算的数据
     * @return 结果
     */
    public static ByteSource sha3_512(InputStream is) {
        return digest(DIGEST_SHA3_512, is);
    }

    /**
     * HMAC(byte字节数组)
     * @param algorithmName 算法名称
     * @param secret        秘钥
     * @param text          待计算的数据
     * @return 转换数据后的值
     */
    public static ByteSource hmacDigest(String algorithmName, byte[] secret, String text) {
        try {
            if (text == null) {
                return new ByteSource();
            }

            SecretKey secretKey = new SecretKeySpec(secret, algorithmName);
            Mac mac = Mac.getInstance(secretKey.getAlgorithm(), "BC");
            mac.init(secretKey);

            byte[] result = mac.doFinal(text.getBytes(DEFAULT_CHARSET));

            return new ByteSource(result);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * HMAC(byte字节数组)
     * @param algorithmName 算法名称
     * @param secret        秘钥
     * @param is            待计算的数据流
     * @return 转换数据后的值
     */
    public static ByteSource hmacDigest(String algorithmName, byte[] secret, InputStream is) {
        try {
            if (is == null) {
                return new ByteSource();
            }

            SecretKey secretKey = new SecretKeySpec(secret, algorithmName);
            Mac mac = Mac.getInstance(secretKey.getAlgorithm(), "BC");
            mac.init(secretKey);

            byte[] buffer = new byte[STREAM_BUFFER_LENGTH];
            int len = is.read(buffer);
            while (len > -1) {
                mac.update(buffer, 0, len);

                len = is.read(buffer);
            }

            byte[] result = mac.doFinal();

            return new ByteSource(result);
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }
}
