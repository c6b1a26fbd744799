package com.cysabex.helper.common;

/**
 * FreeMarkerUtil 按类名查找 (共享变量 PublicPageHelper)
 */
public class PublicPageHelper {
}
