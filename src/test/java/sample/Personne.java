/*
 * Form object filled from the request parameters nom and naissance; its rules send an invalid
 * submission back to the form page.
 */
package sample;

import com.framework.annotations.Date;
import com.framework.annotations.RequestParamName;
import com.framework.annotations.Required;
import com.framework.annotations.Text;

// Objet de formulaire rempli par @RequestParamObject
public class Personne {
    @RequestParamName("nom")
    @Required
    @Text(minLength = 2, maxLength = 20)
    String name;

    @RequestParamName("naissance")
    @Date(format = "yyyy-MM-dd")
    String birthDate;
}
