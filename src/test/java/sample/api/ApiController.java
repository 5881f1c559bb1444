/*
 * Handler in a subpackage that is still picked up; the returned map becomes the JSON response body
 * instead of being forwarded to a view.
 */
package sample.api;

import com.framework.annotations.AnnotationController;
import com.framework.annotations.GET;
import com.framework.annotations.Param;
import com.framework.annotations.RestApi;

import java.util.Map;

// Contrôleur d'un sous-paquet du paquet scanné
@AnnotationController
public class ApiController {
    @RestApi
    @GET("/api/hello")
    public Map<String, String> api(@Param(name = "who") String who) {
        return Map.of("message", "Bonjour " + who);
    }
}
