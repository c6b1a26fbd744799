/*
 * Contract with one method that returns an application name as a string.
 */
package com.cysabex.support.config;

public interface AutoConfigureZxtxx {
    String getAppName();
}
