/*
 * Checks each validation annotation with one passing and one failing value, using a form whose
 * fields each carry a single rule. validate returns a map from field name to message, and the map
 * is empty when every rule passes.
 */
package com.framework.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.framework.annotations.Date;
import com.framework.annotations.NotNull;
import com.framework.annotations.Numeric;
import com.framework.annotations.Required;
import com.framework.annotations.Text;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ValidatorTest {

    static class Form {
        @NotNull Object notNull;
        @Required String required;
        @Text(minLength = 2, maxLength = 4) String text;
        @Numeric Object numeric;
        @Date(format = "yyyy-MM-dd") String date;

        Form(Object notNull, String required, String text, Object numeric, String date) {
            this.notNull = notNull;
            this.required = required;
            this.text = text;
            this.numeric = numeric;
            this.date = date;
        }
    }

    @Test
    void eachRulePassesAndFails() {
        // 2024-02-29 passes because 2024 is a leap year, and the Integer 42 satisfies Numeric.
        assertTrue(Validator.validate(new Form("x", "a", "abc", 42, "2024-02-29")).isEmpty());

        // A whitespace-only string fails Required, and five characters exceed maxLength 4. The
        // String "42" fails Numeric even though it reads as a number, and month 13 fails the date
        // pattern.
        Map<String, String> errors = Validator.validate(new Form(null, "   ", "abcde", "42", "2024-13-01"));
        assertEquals("ne doit pas être nul.", errors.get("notNull"));
        assertEquals("est requis.", errors.get("required"));
        assertEquals("doit avoir entre 2 et 4 caractères.", errors.get("text"));
        assertEquals("doit être un nombre.", errors.get("numeric"));
        assertEquals("doit respecter le format yyyy-MM-dd", errors.get("date"));
        // The size check shows that the map holds only these five entries and nothing else.
        assertEquals(5, errors.size());
    }
}
