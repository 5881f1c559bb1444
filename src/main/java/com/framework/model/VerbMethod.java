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
        // Two instances are equal when either the verb or the method name matches, ignoring case.
        // A non-VerbMethod argument throws ClassCastException.
        VerbMethod vm = (VerbMethod) obj;
        if(this.verb.equalsIgnoreCase(vm.getVerb())) return true;
        if(this.methodName.equalsIgnoreCase(vm.getMethodName())) return true;
        return false;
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
