/*
 * When the invoked handler has it, its return value is written as JSON through Gson.
 */
package com.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RestApi {
    String value() default "";
}
