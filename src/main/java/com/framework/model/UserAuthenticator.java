package com.framework.model;

import java.util.HashMap;
import java.util.Map;

public class UserAuthenticator {
    // Liste simple pour associer "username" à "password"
    private static Map<String, String> users = new HashMap<>();
    /**
     * Roles use the same usernames as keys as the password map. When adding a user, update both
     * maps together.
     */
    private static Map<String, String> userRoles = new HashMap<>();

    static {
        // Exemple d'utilisateurs avec mots de passe
        users.put("admin", "passwordAdmin");
        userRoles.put("admin", "ADMIN");

        users.put("personnel", "passwordPersonnel");
        userRoles.put("personnel", "PERSONNEL");

        users.put("simpleUser", "passwordSimple");
        userRoles.put("simpleUser", "SIMPLE_USER");
    }

    // Vérifie si l'utilisateur existe et si le mot de passe est correct
    public static boolean authenticate(String username, String password) {
        // The containsKey check avoids calling equals on null for unknown users. A null password
        // for a known user returns false.
        return users.containsKey(username) && users.get(username).equals(password);
    }

    // Récupère le rôle d'un utilisateur
    public static String getUserRole(String username) {
        // Returns null for an unknown username.
        return userRoles.get(username);
    }
}
