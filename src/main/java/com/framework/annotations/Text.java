/*
 * Field marker carrying a length range kept at runtime; by default it spans 0 to
 * Integer.MAX_VALUE, every possible String length.
 */
package com.framework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Text {
    
    int minLength() default 0;
    int maxLength() default Integer.MAX_VALUE;
}
