package com.framework.model;

import java.util.Objects;

public class VerbMethod {
    private String methodName;
    private String verb;

    public VerbMethod(String methodName, String verb) {
        this.methodName = methodName;
        // The verb is stored upper-case, so "get" and "GET" match. A null verb throws
        // NullPointerException.
        this.verb = verb.toUpperCase();
    }

    public String getMethodName() {
        return methodName;
    }

    public String getVerb() {
        return verb;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal when both the verb and the method name match, as hashCode uses
        // both. A non-VerbMethod argument is never equal.
        if (!(obj instanceof VerbMethod)) return false;
        VerbMethod vm = (VerbMethod) obj;
        return this.verb.equalsIgnoreCase(vm.getVerb()) && Objects.equals(this.methodName, vm.getMethodName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(methodName, verb);
    }

    @Override
    public String toString() {
        return "VerbMethod{" +
                "methodName='" + methodName + '\'' +
                ", verb='" + verb + '\'' +
                '}';
    }
}
