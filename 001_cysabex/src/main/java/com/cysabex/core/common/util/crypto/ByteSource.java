/*
 * Wraps a byte array and converts it to Base64, hex or UTF-8 text, or loads it from hex or Base64.
 * The array is stored as given and handed back by getBytes itself, so changes the caller makes
 * afterwards show through. Each outward conversion maps null bytes to null and empty bytes to "".
 * fromHex and fromBase64 replace the held bytes and return this for chaining.
 */
package com.cysabex.core.common.util.crypto;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 字節碼
 */
@SuppressWarnings("unused")
public class ByteSource implements Serializable {
    public ByteSource() {}

    public ByteSource(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Stays null after the no-argument constructor until fromHex or fromBase64 sets it.
     */
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * 对当前数据进行 Base64 编码处理
     *
     * @return base 64 字符串
     */
    public String toBase64() {
        if (bytes == null) {
            return null;
        }

        // Returns "" for zero-length bytes without calling the encoder, keeping null and empty
        // apart.
        if (bytes.length == 0) {
            return "";
        }

        return Base64.encodeBase64String(bytes);
    }


    /**
     * 获取二进制的十六进制字符串
     *
     * @return 十六进制字符串
     */
    public String toHex() {
        if (bytes == null) {
            return null;
        }

        if (bytes.length == 0) {
            return "";
        }

        return Hex.encodeHexString(bytes);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("bytes", bytes)
                .toString();
    }

    /**
     * 将当前数据转为字符串返回
     * UTF-8编码方式
     *
     * @return UTF-8 字符串
     */
    public String convertString() {
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return "";
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 当前内容是否空
     * @return true 为空
     */
    public boolean isEmpty() {
        // Unlike the converters, this reports true for both null and zero-length bytes.
        return ArrayUtils.isEmpty(bytes);
    }

    /**
     * 从十六进制字符串转换到二进制字节码
     * @param hexString 十六进制字符串
     * @return this
     */
    public ByteSource fromHex(String hexString) {
        try {
            // The field is assigned only after decoding succeeds, so on failure the old bytes
            // remain. An odd-length or non-hex string, or a null one through toCharArray, is
            // rethrown as RuntimeException.
            bytes = Hex.decodeHex(hexString.toCharArray());
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 从 Base64 字符串转换到二进制字节码
     *
     * @param base64String Base64 字符串
     * @return this
     */
    public ByteSource fromBase64(String base64String) {
        try {
            // As with fromHex, the previous bytes are replaced only when decoding returns
            // normally.
            bytes = Base64.decodeBase64(base64String);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
