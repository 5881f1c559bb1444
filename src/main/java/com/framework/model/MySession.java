package com.framework.model;

import jakarta.servlet.http.HttpSession;

/**
 * Thin wrapper over HttpSession. Every accessor needs a non-null session, or it throws
 * NullPointerException.
 */
public class MySession {
    private HttpSession session;

    // Constructor to initialize the session
    public MySession(HttpSession session) {
        this.session = session;
    }

    // Get a session attribute by key
    public Object get(String key) {
        return session.getAttribute(key);
    }

    // Set the session
    public void setSess(HttpSession session) {
        this.session = session;
    }

    // Get the current session
    public HttpSession getSess() {
        return session;
    }

    // Add or update a session attribute
    public void add(String key, Object value) {
        session.setAttribute(key, value);
    }

    // Delete a session attribute
    public void delete(String key) {
        session.removeAttribute(key);
    }
    /**
     * Returns the same object as getSess.
     */
    public HttpSession getSession() {
        return this.session;
    }
}
