/*
 * Checked exception carrying a field name, an error text and a proposed solution, with its French
 * message composed from them once at construction.
 */
package com.framework.exception;

public class ValidationException extends Exception {
    private String field; 
    private String error; 
    private String solution; 

    public ValidationException(String field, String error, String solution) {
        super("Erreur dans le champ '" + field + "': " + error + ". Solution: " + solution);
        this.field = field;
        this.error = error;
        this.solution = solution;
    }

    /**
     * The solution is set to a fixed placeholder, so getSolution never returns null from this
     * path, but the message omits it.
     */
    public ValidationException(String field, String error) {
        super("Erreur dans le champ '" + field + "': " + error);
        this.field = field;
        this.error = error;
        this.solution = "Aucune solution proposée";
    }

    public String getField() {
        return field;
    }

    public String getError() {
        return error;
    }

    public String getSolution() {
        return solution;
    }

    /**
     * Returns the constructor-built message, which includes the solution text only when the
     * three-argument constructor was used.
     */
    public String getFullMessage() {
        return super.getMessage();
    }

    @Override
    public String toString() {
        return "ValidationException{" +
                "field='" + field + '\'' +
                ", error='" + error + '\'' +
                ", solution='" + solution + '\'' +
                '}';
    }
}
