package com.cysabex.helper.common.utils;

/**
 * FreeMarkerUtil 按类名查找 (共享变量 CodeUtil)
 */
public class CodeUtils {
}
