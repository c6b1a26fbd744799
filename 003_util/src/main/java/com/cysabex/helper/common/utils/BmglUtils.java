package com.cysabex.helper.common.utils;

/**
 * FreeMarkerUtil 按类名查找 (共享变量 BmglUtil); the project calls none of its members
 */
public class BmglUtils {
}
