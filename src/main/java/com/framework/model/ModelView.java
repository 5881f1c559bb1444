/*
 * Result of a controller method: the view path to forward to, an optional path used when
 * validation fails, and named values for the view.
 */
package com.framework.model;

import java.util.HashMap;
import java.util.Map;

public class ModelView {
    private String url; // Vue vers laquelle la requête est transférée
    private String errorUrl; // Chemin mappé utilisé quand la validation échoue
    private Map<String, Object> data = new HashMap<>(); // Données copiées dans les attributs de la requête

    public ModelView(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    /**
     * Returns the map itself, not a copy, so changes made through it change this model.
     */
    public Map<String, Object> getData() {
        return data;
    }

    // Add or update a model value
    public void add(String key, Object value) {
        data.put(key, value);
    }
}
