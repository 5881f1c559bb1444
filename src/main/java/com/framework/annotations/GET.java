/*
 * Servlet path of a GET handler, matched exactly against the request's servlet path.
 */
package com.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    String value();
}
