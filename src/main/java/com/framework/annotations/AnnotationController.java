/*
 * Runtime marker; the scan registers handlers only from non-abstract classes carrying it.
 */
package com.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationController {
    
}
