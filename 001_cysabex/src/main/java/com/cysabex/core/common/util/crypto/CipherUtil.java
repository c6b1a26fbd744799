package com.cysabex.core.common.util.crypto;

import com.cysabex.core.common.util.crypto.deprecated.AES;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 加密解密工具类
 */
@SuppressWarnings("unused")
public class CipherUtil extends BouncyCastleBase {
    public interface CipherService {
        /**
         * 加密
         *
         * @param rawData 原始数据
         * @return 加密数据
         */
        ByteSource encrypt(byte[] rawData);

        /**
         * 加密流
         *
         * @param rawData     原始流
         * @param encryptData 加密流
         */
        void encrypt(InputStream rawData, OutputStream encryptData);

        /**
         * 解密
         *
         * @param encryptData 加密数据
         * @return 原始数据
         */
        ByteSource decrypt(byte[] encryptData);

        /**
         * 解密流
         *
         * @param encryptData 加密流
         * @param rawData     原始流
         */
        void decrypt(InputStream encryptData, OutputStream rawData);
    }

    /**
     * 加解密工具类实现
     */
    public static class CipherServiceImpl implements CipherService {
        private Cipher encryptCipher;
        private Cipher decryptCipher;
        private String algorithm;
        private String mode = "ECB";
        private String padding = "PKCS5Padding";
        private byte[] key;
        private byte[] iv;

        public CipherServiceImpl() {
        }

        /**
         * 构造函数
         * @param algorithm 密钥算法: AES/DES
         * @param key 密钥
         */
        public CipherServiceImpl(String algorithm, byte[] key) {
            this.algorithm = algorithm;
            this.key = key;
        }

        /**
         * 构造函数
         * @param algorithm 密钥算法: AES/DES
         * @param key 密钥
         * @param iv    初始化向量 (非空时使用 CBC 模式)
         */
        public CipherServiceImpl(String algorithm, byte[] key, byte[] iv) {
            this.algorithm = algorithm;
            this.key = key;
            this.iv = iv;
            if (iv != null && iv.length > 0) {
                this.mode = "CBC";
            }
        }

        /**
         * 构造函数
         * @param algorithm 密钥算法: AES/DES
         * @param mode 模式: 工作模式 CBC/ECB/...
         * @param padding 填充算法: PKCS5Padding/..
         * @param key 密钥
         */
        public CipherServiceImpl(String algorithm, String mode, String padding, byte[] key) {
            this.algorithm = algorithm;
            this.mode = mode;
            this.padding = padding;
            this.key = key;
        }

        /**
         * 构造函数
         * @param algorithm 密钥算法: AES/DES
         * @param mode 模式: 工作模式 CBC/ECB/...
         * @param padding 填充算法: PKCS5Padding/..
         * @param key 密钥
         * @param iv 初始化向量
         */
        public CipherServiceImpl(String algorithm, String mode, String padding, byte[] key, byte[] iv) {
            this.algorithm = algorithm;
            this.mode = mode;
            this.padding = padding;
            this.key = key;
            this.iv = iv;
        }

        /**
         * 初始化加密解密实例
         *
         * @return this
         */
        public CipherService init() {
            try {
                SecretKeySpec secretKey = new SecretKeySpec(key, algorithm);

                // 加密初始化
                encryptCipher = Cipher.getInstance(String.format("%s/%s/%s", algorithm, mode, padding), "BC");

                if (iv == null || iv.length == 0) {
                    encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
                } else {
                    encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
                }

                // 解密初始化
                decryptCipher = Cipher.getInstance(String.format("%s/%s/%s", algorithm, mode, padding), "BC");

                if (iv == null || iv.length == 0) {
                    decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
                } else {
                    decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
                }

                return this;
            } catch (Exception e) {
                throw new SecurityException(e);
            }
        }

        /**
         * 进行加密处理
         *
         * @param rawData 原始数据
         * @return 加密数据
         */
        @Override
        public ByteSource encrypt(byte[] rawData) {
            try {
                return new ByteSource(encryptCipher.doFinal(rawData));
            } catch (Exception e) {
                throw new SecurityException(e);
            }
        }

        /**
         * 加密流
         *
         * @param rawData     原始流
         * @param encryptData 加密流
         */
        @Override
        public void encrypt(InputStream rawData, OutputStream encryptData) {
            try (BufferedInputStream bis = new BufferedInputStream(rawData);
                 BufferedOutputStream bos = new BufferedOutputStream(encryptData);
                 CipherOutputStream cos = new CipherOutputStream(bos, encryptCipher)) {
                // 缓存区
                byte[] buf = new byte[1024 * 1024];

                IOUtils.copyLarge(bis, cos, buf);
            } catch (Exception e) {
                throw new SecurityException(e);
            }
        }

        /**
         * 进行解密处理
         *
         * @param encryptData 加密数据
         * @return 原始数据
         */
        @Override
        public ByteSource decrypt(byte[] encryptData) {
            try {
                return new ByteSource(decryptCipher.doFinal(encryptData));
            } catch (Exception e) {
                throw new SecurityException(e);
            }
        }

        /**
         * 解密流
         *
         * @param encryptData 加密流
         * @param rawData     原始流
         */
        @Override
        public void decrypt(InputStream encryptData, OutputStream rawData) {
            try (BufferedInputStream bis = new BufferedInputStream(encryptData);
                 CipherInputStream cis = new CipherInputStream(bis, decryptCipher);
                 BufferedOutputStream bos = new BufferedOutputStream(rawData)) {
                // 缓存区
                byte[] buf = new byte[1024 * 1024];

                IOUtils.copyLarge(cis, bos, buf);
            } catch (Exception e) {
                throw new SecurityException(e);
            }
        }

        public String getAlgorithm() {
            return algorithm;
        }

        public void setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getPadding() {
            return padding;
        }

        public void setPadding(String padding) {
            this.padding = padding;
        }

        public byte[] getKey() {
            return key;
        }

        public void setKey(byte[] key) {
            this.key = key;
        }

        public byte[] getIv() {
            return iv;
        }

        public void setIv(byte[] iv) {
            this.iv = iv;
        }
    }

    /**
     * 创建CipherService
     * @param algorithm 密钥算法: AES/DES
     * @param key       密钥
     * @return          加解密工具类实例
     */
    public static CipherService create(String algorithm, byte[] key) {
        return new CipherServiceImpl(algorithm, key).init();
    }

    /**
     * 创建CipherService
     * @param algorithm 密钥算法: AES/DES
     * @param mode 模式: 工作模式 CBC/ECB/...
     * @param padding 填充算法: PKCS5Padding/..
     * @param key 密钥
     * @return          加解密工具类实例
     */
    public static CipherService create(String algorithm,String mode, String padding, byte[] key) {
        return new CipherServiceImpl(algorithm, mode, padding , key).init();
    }

    /**
     * 创建CipherService
     * @param algorithm 密钥算法: AES/DES
     * @param key       密钥
     * @param iv        初始化向量 (非空时使用 CBC 模式)
     * @return          加解密工具类实例
     */
    public static CipherService create(String algorithm, byte[] key, byte[] iv) {
        return new CipherServiceImpl(algorithm, key, iv).init();
    }

    /**
     * 创建CipherService
     * @param algorithm 密钥算法: AES/DES
     * @param mode 模式: 工作模式 CBC/ECB/...
     * @param padding 填充算法: PKCS5Padding/..
     * @param key 密钥
     * @param iv        初始化向量
     * @return          加解密工具类实例
     */
    public static CipherService create(String algorithm,String mode, String padding, byte[] key, byte[] iv) {
        return new CipherServiceImpl(algorithm, mode, padding , key, iv).init();
    }

    /**
     * 进行aes解密处理
     *
     * @param encryptData       加密数据
     * @param decryptionKey     解密 key
     * @return 原始数据
     */
    @Deprecated
    public static ByteSource aesDecrypt(byte[] encryptData, byte[] decryptionKey) {
        try {
            if (encryptData == null) {
                return new ByteSource();
            }
            AES aes = new AES();
            aes.init(decryptionKey);

            return new ByteSource(aes.decrypt(encryptData));
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * 进行 AES 解密处理
     *
     * @param base64RawEncrypted 通过 Base64 编码后的原始加密数据
     * @param base64DecryptionKey 通过 Base64 编码后的解密 Key
     * @return 解密后的数据(为原始数据)
     */
    @Deprecated
    public static ByteSource aesDecrypt(String base64RawEncrypted, String base64DecryptionKey) {
        return aesDecrypt(Base64.decodeBase64(base64RawEncrypted), Base64.decodeBase64(base64DecryptionKey));
    }

    /**
     * 进行 AES 加密处理
     *
     * @param rawData      原始数据
     * @param encryptionKey 加解密 KEY
     * @return 加密后的数据
     */
    @Deprecated
    public static ByteSource aesEncrypt(byte[] rawData, byte[] encryptionKey) {
        try {
            AES aes = new AES();
            aes.init(encryptionKey);
            return new ByteSource(aes.encrypt(rawData));
        } catch (Exception e) {
            throw new SecurityException(e);
        }
    }

    /**
     * 进行 AES 加密处理
     *
     * @param toEncrypt        原始数据
     * @param base64EncryptKey 加解密 KEY
     * @return 加密后的数据
     */
    @Deprecated
    public static ByteSource aesEncrypt(String toEncrypt, String base64EncryptKey) throws UnsupportedEncodingException {
        if (StringUtils.isEmpty(toEncrypt)) {
            return new ByteSource();
        }

        return aesEncrypt(toEncrypt.getBytes(StandardCharsets.UTF_8), Base64.decodeBase64(base64EncryptKey));
    }
}
