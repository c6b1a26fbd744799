/*
 * Runtime class annotation whose location names a classpath XML Schema that convertToXML applies
 * while marshalling instances of that class.
 */
package com.cysabex.core.common.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XML验证标签.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface XmlValidation {
    String name() default "##default";

    String location();
}
