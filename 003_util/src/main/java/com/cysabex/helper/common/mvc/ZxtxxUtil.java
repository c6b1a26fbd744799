package com.cysabex.helper.common.mvc;

/**
 * FreeMarkerUtil 按类名查找 (共享变量 ZxtxxUtil)
 */
public class ZxtxxUtil {
}
