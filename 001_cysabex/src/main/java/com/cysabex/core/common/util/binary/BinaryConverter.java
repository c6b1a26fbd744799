package com.cysabex.core.common.util.binary;

import org.apache.commons.codec.binary.BinaryCodec;

public class BinaryConverter {
    /**
     * 获取二进制字符串
     * @param bytes 原始字节碼
     * @return 二进制字符串
     */
    public static String toBinaryString(byte[] bytes) {
        return BinaryCodec.toAsciiString(bytes);
    }

    /**
     * 获取二进制字节碼
     * @param binaryString 二进制字符串
     * @return 二进制字节碼
     */
    public static byte[] toByteArray(String binaryString) {
        if (binaryString == null) {
            return new byte[0];
        }
        return BinaryCodec.fromAscii(binaryString.toCharArray());
    }
}
