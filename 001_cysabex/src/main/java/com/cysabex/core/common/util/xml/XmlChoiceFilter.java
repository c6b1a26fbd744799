/*
 * Runtime-visible annotation for methods or fields that carries a name, defaulting to "##default",
 * and an optional ref, empty by default.
 */
package com.cysabex.core.common.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XML选择标签.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface XmlChoiceFilter {

    String name() default "##default";

    String ref() default "";
}
