/*
 * Checks VerbMethod equality: the verb's letter case is ignored, while a different first argument,
 * a different verb or an object of another type makes them unequal.
 */
package com.framework.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class VerbMethodTest {

    @Test
    void equalOnlyWithTheSameVerbAndMethod() {
        // GET and get compare equal.
        assertEquals(new VerbMethod("hello", "GET"), new VerbMethod("hello", "get"));
        assertNotEquals(new VerbMethod("hello", "GET"), new VerbMethod("echo", "GET"));
        assertNotEquals(new VerbMethod("hello", "GET"), new VerbMethod("hello", "POST"));
        assertNotEquals(new VerbMethod("hello", "GET"), "hello");
    }
}
