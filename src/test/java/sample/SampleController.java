/*
 * Sample handlers used by the integration tests; most return a message page built by message.
 * Handlers receive values through Param or RequestParamObject arguments, the raw request, or the
 * session field. login stores user and role in the session and logout removes them. The
 * integration test shows profil and admin opening and closing as those values change.
 */
package sample;

import com.framework.annotations.AnnotationController;
import com.framework.annotations.Authentificated;
import com.framework.annotations.GET;
import com.framework.annotations.POST;
import com.framework.annotations.Param;
import com.framework.annotations.Public;
import com.framework.annotations.RequestParamObject;
import com.framework.annotations.RolesAllowed;
import com.framework.model.ModelView;
import com.framework.model.MySession;
import com.framework.model.UserAuthenticator;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.Part;

// Contrôleur de l'application d'exemple
@AnnotationController
public class SampleController {
    private MySession session; // Injectée par le FrontController

    private static ModelView message(String message) {
        ModelView mv = new ModelView("/WEB-INF/views/message.jsp");
        mv.add("message", message);
        return mv;
    }

    @Public
    @GET("/hello")
    public ModelView hello(@Param(name = "who") String who, HttpServletRequest request) {
        return message("Bonjour " + who + " (" + request.getMethod() + ")");
    }

    /**
     * Same path as hello but with POST, so the HTTP verb decides which handler runs.
     */
    @POST("/hello")
    public ModelView echo(@Param(name = "texte") String texte) {
        return message("Reçu : " + texte);
    }

    @GET("/formulaire")
    public ModelView formulaire() {
        return new ModelView("/WEB-INF/views/formulaire.jsp");
    }

    @POST("/personne")
    public ModelView enregistrer(@RequestParamObject Personne personne) {
        ModelView mv = message("Personne : " + personne.name + ", née le " + personne.birthDate);
        // If Personne fails validation, the request is sent to /formulaire instead of this message
        // page.
        mv.setErrorUrl("/formulaire");
        return mv;
    }

    @POST("/login")
    public ModelView login(@Param(name = "username") String username, @Param(name = "password") String password) {
        // A failed check writes nothing to the session, so the user stays anonymous.
        if (!UserAuthenticator.authenticate(username, password)) {
            return message("Identifiants invalides");
        }
        session.add("user", username);
        session.add("role", UserAuthenticator.getUserRole(username));
        return message("Connecté : " + username);
    }

    @GET("/logout")
    public ModelView logout() {
        session.delete("user");
        session.delete("role");
        return message("Déconnecté");
    }

    @Authentificated
    @GET("/profil")
    public ModelView profil() {
        return message("Profil de " + session.get("user"));
    }

    @RolesAllowed("ADMIN")
    @GET("/admin")
    public ModelView admin() {
        return message("Administration");
    }

    @POST("/upload")
    public ModelView upload(@Param(name = "fichier") Part fichier) {
        // getSize counts the part's bytes, so the test's bonjour gives 7.
        return message("Fichier " + fichier.getSubmittedFileName() + " : " + fichier.getSize() + " octets");
    }

    @GET("/erreur")
    public ModelView erreur() {
        // Always throws; the integration test expects this to show up as a 500 page.
        throw new IllegalStateException("Erreur voulue");
    }
}
