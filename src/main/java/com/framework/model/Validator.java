/*
 * Checks an object's declared fields against constraint annotations through reflection and returns
 * a map from field name to its French error texts. Each field is read once, then run through the
 * NotNull, Required, Text, Numeric and Date checks in that order. A field with no failures gets no
 * entry, so an empty map means the object passed. Date checks hand off to a strict
 * SimpleDateFormat parse.
 */
package com.framework.model;

import com.framework.annotations.Date;
import com.framework.annotations.NotNull;
import com.framework.annotations.Numeric;
import com.framework.annotations.Required;
import com.framework.annotations.Text;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Validator {

    public static Map<String, String> validate(Object object) {
        Class<?> objectClass = object.getClass();
        Map<String, String> errorMessages = new HashMap<>();

        // getDeclaredFields includes private fields but not superclass fields, so inherited
        // constraints are not checked.
        for (Field field : objectClass.getDeclaredFields()) {
            // Needed to read private fields; without it field.get would throw
            // IllegalAccessException for them.
            field.setAccessible(true);
            try {
                Object value = field.get(object);
                String fieldName = field.getName();
                List<String> errors = new ArrayList<>();

                if (field.isAnnotationPresent(NotNull.class) && value == null) {
                    errors.add("ne doit pas être nul.");
                }

                // Whitespace-only values fail too, since "  " trims to empty.
                if (field.isAnnotationPresent(Required.class) && (value == null || value.toString().trim().isEmpty())) {
                    errors.add("est requis.");
                }

                if (field.isAnnotationPresent(Text.class)) {
                    Text text = field.getAnnotation(Text.class);
                    // A null value counts as length 0, so it fails whenever minLength is above
                    // zero.
                    String strValue = (value != null) ? value.toString() : "";
                    if (strValue.length() < text.minLength() || strValue.length() > text.maxLength()) {
                        errors.add("doit avoir entre " + text.minLength() + " et " + text.maxLength() + " caractères.");
                    }
                }

                // Only the runtime type is checked: a String holding "42" still fails, and null
                // passes.
                if (field.isAnnotationPresent(Numeric.class) && value != null && !(value instanceof Number)) {
                    errors.add("doit être un nombre.");
                }

                // The value's toString is parsed, so String fields fit this check; null is
                // skipped.
                if (field.isAnnotationPresent(Date.class) && value != null) {
                    Date dateAnnotation = field.getAnnotation(Date.class);
                    if (!isValidDateFormat(value.toString(), dateAnnotation.format())) {
                        errors.add("doit respecter le format " + dateAnnotation.format());
                    }
                }

                if (!errors.isEmpty()) {
                    String existing = errorMessages.getOrDefault(fieldName, "");
                    String newErrors = String.join("; ", errors);
                    // Example: a null field marked NotNull and Required maps to "ne doit pas être
                    // nul.; est requis.".
                    errorMessages.put(fieldName, existing.isEmpty() ? newErrors : existing + "; " + newErrors);
                }

            } catch (IllegalAccessException e) {
                // This message replaces any earlier errors stored for the field.
                errorMessages.put(field.getName(), "Erreur lors de la validation : champ inaccessible.");
            }
        }

        return errorMessages;
    }

    private static boolean isValidDateFormat(String value, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Strict mode rejects out-of-range parts such as month 13 instead of rolling them into
            // the next year.
            sdf.setLenient(false);
            // parse succeeds when a leading part matches, so trailing characters after a valid
            // date are accepted.
            sdf.parse(value);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
