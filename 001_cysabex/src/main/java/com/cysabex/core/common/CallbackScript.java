package com.cysabex.core.common;

/**
 * 回调脚本 (FileConverter_v 的字段类型; the project calls none of its members)
 */
public interface CallbackScript {
}
