package com.cysabex.core.common.util.token;

import com.cysabex.core.common.MisException;
import com.cysabex.core.common.util.Base64Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class TokenUtils {
    /**
     * 网站Token MAGIC_KEY.
     */
    private static final String MAGIC_KEY = "<MAGIC_KEY>";

    /**
     * 移动端Token MAGIC_KEY.
     */
    private static final String MAGIC_KEY_APP = "<MAGIC_KEY_APP>";
    /**
     * 集成SSO健权校验Token MAGIC_KEY.
     */
    private static final String MAGIC_KEY_ESB = "<MAGIC_KEY_ESB>";
    /**
     * 登录Token MAGIC_KEY.
     */
    private static final String MAGIC_KEY_Login = "<MAGIC_KEY_LOGIN>";

    /**
     * 水晶报表Token MAGIC_KEY.
     */
    public static final String MAGIC_KEY_report = "<MAGIC_KEY_REPORT>";

    /**
     * COffice Token MAGIC_KEY.
     */
    public static final String MAGIC_KEY_office = "<MAGIC_KEY_OFFICE>";

    /**
     * HEX.
     */
    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Token的字段分割符.
     */
    private static final String separator = ".";

    /**
     * Token分割.
     */
    private static final String separator_split = "\\.";

    /**
     * Signature分割.
     */
    private static final String separator_signature = ":";

    /**
     * 清理特殊字符.
     * 
     * @param srcToken 源token
     * @return 清理过的token
     */
    @Deprecated
    private static String cleanToken(String srcToken) {
        String destToken = null;
        if (srcToken != null && srcToken.length() != 0) {
            destToken = srcToken.replaceAll(separator_signature, separator);
        }
        return destToken;
    }

    /**
     * 生成Token.
     * 
     * @return Token
     */
    public static String createToken() {
        return createToken(UUID.randomUUID().toString());
    }

    /**
     * 生成Token.
     * 
     * @param data 数据
     * @return Token
     */
    public static String createToken(String data) {
        long expires = System.currentTimeMillis() + 300000L;
        return createToken(data, expires);
    }

    /**
     * 生成Token.
     * 
     * @param data 数据.
     * @param expires 过期时间
     * @return Token(data(base64).过期时间.签名)
     */
    public static String createToken(String data, long expires) {
        return createToken(data, expires, MAGIC_KEY);
    }

    /**
     * 生成Token.
     * 
     * @param data 数据.
     * @param expires 过期时间
     * @param magic_key 密钥.
     * @return Token(data(base64).过期时间.签名)
     */
    private static String createToken(String data, long expires, String magic_key) {
        try {
            // 1. 对data进行Base64(URL-Safe)编码
            String data_base64 = Base64Util.encodeBase64URLSafe(data);

            StringBuilder tokenBuilder = new StringBuilder();
            tokenBuilder.append(data_base64).append(separator).append(expires).append(separator).append(computeSignature(data, expires, magic_key));
            return tokenBuilder.toString();
        } catch (Exception e) {
            throw new MisException(e.getMessage(), e);
        }
    }

    /**
     * 计算签名.
     * 
     * @param data 数据.
     * @param expires 过期时间
     * @param magic_key 密钥.
     * @return 签名
     */
    private static String computeSignature(String data, long expires, String magic_key) {
        try {
            String data_base64 = Base64Util.encodeBase64URLSafe(data);
            StringBuilder signatureBuilder = new StringBuilder();
            signatureBuilder.append(data_base64).append(separator_signature).append(expires).append(separator_signature).append(magic_key);
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("No MD5 algorithm available!");
            }
            return new String(encode(digest.digest(signatureBuilder.toString().getBytes())));
        } catch (Exception e) {
            throw new MisException(e.getMessage(), e);
        }
    }

    /**
     * 根据authToken获取数据.
     * 
     * @param authToken Token(data(base64).过期时间.签名)
     * @return 数据
     */
    public static String getDataFromToken(String authToken) {
        try {
            if (null == authToken) {
                return null;
            }
            // 对token进行清理.
            String[] parts = cleanToken(authToken).split(separator_split);
            // data(base64).过期时间.签名
            // 1. 获取data并解码.
            return Base64Util.decodeBase64(parts[0]);
        } catch (Exception e) {
            throw new MisException(e.getMessage(), e);
        }
    }

    /**
     * 验证Token.
     * 
     * @param authToken Token(data(base64).过期时间.签名)
     * @param data 数据
     * @return true:成功，false:失败
     */
    public static boolean validateToken(String authToken, String data) {
        return validateToken(authToken, data, MAGIC_KEY);
    }

    /**
     * 验证Token.
     * 
     * @param authToken Token(data(base64).过期时间.签名)
     * @param data 数据
     * @return true:成功，false:失败
     */
    public static boolean validateAppToken(String authToken, String data) {
        return validateToken(authToken, data, MAGIC_KEY_APP);
    }

    /**
     * 验证ESB Token.
     * 
     * @param authToken Token(data(base64).过期时间.签名)
     * @param data 数据
     * @return true:成功，false:失败
     */
    public static boolean validateEsbToken(String authToken, String data) {
        return validateToken(authToken, data, MAGIC_KEY_ESB);
    }

    /**
     * 验证REPORT Token.
     * 
     * @param authToken Token(data(base64).过期时间.签名)
     * @param data 数据
     * @return true:成功，false:失败
     */
    public static boolean validateReportToken(String authToken, String data) {
        return validateToken(authToken, data, MAGIC_KEY_report);
    }

    /**
     * 验证COffice Token.
     * 
     * @param authToken Token(data(base64).过期时间.签名)
     * @param data 数据
     * @return true:成功，false:失败
     */
    public static boolean validateOfficeToken(String authToken, String data) {
        return validateToken(authToken, data, MAGIC_KEY_office);
    }
    
    /**
     * 验证Login Token.
     * 
     * @param authToken Token(data(base64).过期时间.签名)
     * @param data 数据
     * @return true:成功，false:失败
     */
    public static boolean validateLoginToken(String authToken, String data) {
        return validateToken(authToken, data, MAGIC_KEY_Login);
    }

    /**
     * 验证authToken是否合法.
     * 
     * @param authToken Token(data(base64).过期时间.签名)
     * @param data 数据
     * @param magic_key 密钥.
     * @return true:成功，false:失败
     */
    private static boolean validateToken(String authToken, String data, String magic_key) {
        if (authToken == null || data == null) {
            return false;
        }
        String[] parts = cleanToken(authToken).split(separator_split);
        if (parts.length != 3) {
            return false;
        }

        // data(base64).过期时间.签名
        // 1. 获取生存时间
        long expires;
        try {
            expires = Long.parseLong(parts[1]);
        } catch (NumberFormatException e) {
            return false;
        }

        // 2. 获取签名
        String signature = parts[2];

        // 3. 验证是否过期
        if (expires < System.currentTimeMillis()) {
            return false;
        }

        // 4. 验证签名
        return MessageDigest.isEqual(signature.getBytes(StandardCharsets.UTF_8),
                computeSignature(data, expires, magic_key).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * byte转十六进制char.
     * 
     * @param bytes byte
     * @return char
     */
    private static char[] encode(byte[] bytes) {
        int nBytes = bytes.length;
        char[] result = new char[2 * nBytes];

        int j = 0;

        for (int i = 0; i < nBytes; i++) {
            result[j++] = HEX[(0xF0 & bytes[i]) >>> 4];
            result[j++] = HEX[0x0F & bytes[i]];
        }
        return result;
    }

    /**
     * 生成Token（存活时间7天）.
     * 
     * @param data 数据.
     * @return Token(data(base64).过期时间.签名)
     */
    public static String createAppToken(String data) {
        long expires = System.currentTimeMillis() + 604800000L;
        return createToken(data, expires, MAGIC_KEY_APP);
    }

    /**
     * 生成Token（存活时间7天）.
     * 
     * @param data 数据.
     * @return Token(data(base64).过期时间.签名)
     */
    public static String createReportToken(String data) {
        long expires = System.currentTimeMillis() + 604800000L;
        return createToken(data, expires, MAGIC_KEY_report);
    }

    /**
     * 生成ESBToken.
     * 
     * @param data 数据.
     * @return Token(data(base64).过期时间.签名)
     */
    public static String createEsbToken(String data) {
        long expires = System.currentTimeMillis() + 300000L;
        return createToken(data, expires, MAGIC_KEY_ESB);
    }

    /**
     * 生成OfficeToken.
     *
     * @param data 数据.
     * @return Token(data(base64).过期时间.签名)
     */
    public static String createOfficeToken(String data) {
        long expires = System.currentTimeMillis() + 300000L;
        return createToken(data, expires, MAGIC_KEY_office);
    }

    /**
     * 生成ESBToken.
     * 
     * @param data 数据.
     * @param expires 存活时长(毫秒)
     * @return Token(data(base64).过期时间.签名)
     */
    public static String createEsbToken(String data, long expires) {
        return createToken(data, System.currentTimeMillis() + expires, MAGIC_KEY_ESB);
    }
    
    /**
     * 生成LoginToken.
     * 
     * @param data 数据.
     * @return Token(data(base64).过期时间.签名)
     */
    public static String createLoginToken(String data) {
        long expires = System.currentTimeMillis() + 300000L;
        return createToken(data, expires, MAGIC_KEY_Login);
    }

}
