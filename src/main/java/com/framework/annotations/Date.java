/*
 * Runtime field annotation holding a date pattern; validation rejects a field value that does not
 * follow that pattern.
 */
package com.framework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Date {
    /**
     * The SimpleDateFormat pattern that the value must follow, e.g. "yyyy-MM-dd".
     */
    String format();
}
