/*
 * Holds a class name together with a growable list of VerbMethod entries, each pairing a method
 * name with an uppercased verb.
 */
package com.framework.model;

import java.util.ArrayList;
import java.util.List;

public class Mapping {
    private String className; // Nom de la classe contenant les méthodes
    private List<VerbMethod> verbMethods; // Liste des verbes et méthodes associées

    public Mapping(String className) {
        this.className = className;
        this.verbMethods = new ArrayList<>();
    }

    public Mapping(String className, List<VerbMethod> verbMethods) {
        this.className = className;
        // Copies the given list, so later changes to the caller's list don't reach this mapping; a
        // null list throws NullPointerException.
        this.verbMethods = new ArrayList<>(verbMethods);
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns the internal list itself, so callers can change it directly.
     */
    public List<VerbMethod> getVerbMethods() {
        return verbMethods;
    }

    /**
     * No duplicate check, so the same verb and method name can be added twice.
     */
    public void addHttpMethod(VerbMethod method) {
        this.verbMethods.add(method);
    }

    @Override
    public String toString() {
        return "Mapping{" +
                "className='" + className + '\'' +
                ", verbMethods=" + verbMethods +
                '}';
    }
}
