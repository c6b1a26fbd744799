package com.cysabex.helper.common;

/**
 * FreeMarkerUtil 按类名查找 (共享变量 PublicPageHelper); the project calls none of its members
 */
public class PublicPageHelper {
}
