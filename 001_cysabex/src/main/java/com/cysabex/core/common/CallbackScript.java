package com.cysabex.core.common;

/**
 * 回调脚本 (FileConverter_v 的字段类型)
 */
public interface CallbackScript {
}
