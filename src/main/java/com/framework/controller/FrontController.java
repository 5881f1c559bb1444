/*
 * Routes GET and POST requests to methods of annotated controller classes found by reflection.
 * init reads the controller-package parameter and scanControllers walks that package's class
 * files, filling urlMappings with each @GET or @POST path; failures are stored in error instead of
 * thrown. For each request, processRequest looks up the exact servlet path, picks the VerbMethod
 * whose verb matches, creates a fresh controller, injects the session, checks authorization, binds
 * and validates arguments, invokes the handler, then writes JSON or forwards to a view or error
 * URL. urlMappings and error are written only during init.
 */
package com.framework.controller;

import com.framework.annotations.AnnotationController;
import com.framework.annotations.Authentificated;
import com.framework.annotations.GET;
import com.framework.annotations.POST;
import com.framework.annotations.Param;
import com.framework.annotations.Public;
import com.framework.annotations.RequestParamName;
import com.framework.annotations.RequestParamObject;
import com.framework.annotations.RestApi;
import com.framework.annotations.RolesAllowed;
import com.framework.model.Mapping;
import com.framework.model.ModelView;
import com.framework.model.MySession;
import com.framework.model.Validator;
import com.framework.model.VerbMethod;
import com.google.gson.Gson;

import jakarta.servlet.ServletException;
import jakarta.servlet.annotation.MultipartConfig;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;
import jakarta.servlet.http.Part;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

// Contrôleur frontal pour traiter toutes les requêtes
@MultipartConfig
public class FrontController extends HttpServlet {

    private final Map<String, Mapping> urlMappings = new HashMap<>();
    private String controllerPackage;
    /**
     * Init and scan failures are stored here instead of thrown; while it is set, every request
     * answers 500.
     */
    private String error = "";

    /**
     * The parameter is checked before super.init(), so a missing one skips it; the table is
     * cleared before scanning so no earlier entries remain.
     */
    @Override
    public void init() throws ServletException {
        // Without the "controller-package" init parameter, no routes are registered and every path
        // answers 500.
        controllerPackage = getServletConfig().getInitParameter("controller-package");
        try {
            if (controllerPackage == null || controllerPackage.isEmpty()) {
                throw new Exception("Controller package not specified in init parameters.");
            }
            super.init();
            urlMappings.clear();
            scanControllers(controllerPackage);
    
        } catch (Exception e) {
            // An exception leaving scanControllers overwrites any per-class message the scan
            // stored before it.
            error = e.getMessage();
        }
    }
    /**
     * Steps run in a fixed order: stored init error, path lookup, verb match, controller creation
     * with session injection, method lookup, authorization, argument binding and validation,
     * invocation, rendering. Only the first VerbMethod with a matching verb is used.
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // Set before getWriter(), since the charset only applies to a writer obtained afterwards.
        response.setCharacterEncoding("UTF-8");
        PrintWriter out = response.getWriter();
        // Matching is exact: with a route "/users", a servlet path of "/users/" finds no mapping
        // and gets 400.
        String path = request.getServletPath();
         String httpMethod = request.getMethod();
        
        Map<String, String> errorMessages = new HashMap<>();
        // Raw values recorded by getMethodArgs under their request parameter names, exposed to an
        // error view as formData.
        HashMap<String, String> data = new HashMap<>();

        if (!error.isEmpty()) {
            handleErrorResponse(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Internal Server Error", "Erreur interne dans le traitement des données.");
            return;
        }

        if (urlMappings.containsKey(path)) {
            
            try {
                // Retrieve the mapping and find the correct method handler
                Mapping mapping = urlMappings.get(path);
                List<VerbMethod> verbMethodList = mapping.getVerbMethods();

                boolean methodFound = false;  // Flag to check if a matching verb is found

                // Loop through VerbMethods to find the correct method based on the HTTP verb
                for (VerbMethod verbMethod : verbMethodList) {
                    // Comparison ignores case. Under a forward from the error branch below,
                    // getMethod returns the wrapper's destVerb rather than the client's verb.
                    if (verbMethod.getVerb().equalsIgnoreCase(httpMethod)) {
                        methodFound = true;  // A matching verb is found

                        // Create an instance of the controller and find its method
                        Class<?> clazz = Class.forName(mapping.getClassName());
                        // A new controller per request via the no-argument constructor; if it is
                        // missing or not callable, this throws and the request gets 500.
                        Object controllerInstance = clazz.getDeclaredConstructor().newInstance();
                        // request.getSession() creates a session when none exists, so every
                        // request reaching here has one.
                        injectMySession(controllerInstance, request.getSession());

                            // Find the correct method based on the method name and verb
                    Method targetMethod = findMethod(clazz, verbMethod.getMethodName(), httpMethod);
                    // Null when no method of that name carries this verb's annotation; methodFound
                    // is already true, so this answers 400, not 405.
                    if (targetMethod == null) {
                         handleErrorResponse(response, HttpServletResponse.SC_BAD_REQUEST, "Bad Request", "Méthode introuvable pour ce verbe HTTP.");
                        return;
                    }
                    // Runs before any argument is bound, so an unauthorized request never reaches
                    // getMethodArgs or the handler.
                    if(!checkAuthorization(request, targetMethod)) {
                        handleErrorResponse(response, HttpServletResponse.SC_UNAUTHORIZED, "Unauthorized", "Cette methode est inaccessible.");
                        return; // Exit the method if user is not authorized
                    }

                        // Get the method arguments and perform validation
                        Object[] args = getMethodArgs(targetMethod, request, data);
                        // Every non-null argument is validated, including Strings, Parts and the
                        // request itself. Errors do not stop the invocation; they only change how
                        // a ModelView result is rendered, and a @RestApi result is written
                        // regardless.
                        for (Object arg : args) {
                            if (arg != null) {
                                Map<String, String> errors = Validator.validate(arg);
                                if (!errors.isEmpty()) {
                                    errorMessages.putAll(errors);  // Collect validation errors
                                }
                            }
                        }

                        // Invoke the method on the controller instance
                        Object result = targetMethod.invoke(controllerInstance, args);

                        // Handle the result (e.g., REST API response)
                        if (targetMethod.isAnnotationPresent(RestApi.class)) {                       

                                response.setContentType("application/json");
                                // Gson serializes the returned object's fields; a null result is
                                // written as the text "null".
                                String json = new Gson().toJson(result);
                                response.getWriter().print(json);
                            
                        } else if (result instanceof ModelView) {
                            // Only ModelView results reach here; any other non-@RestApi result,
                            // including null, writes nothing and leaves an empty 200 response.
                            ModelView modelView = (ModelView) result;
                        

                            // The error branch needs both errors and a non-empty errorUrl. With
                            // errors but no errorUrl, these attributes are still set and the
                            // normal view renders with them.
                            if (!errorMessages.isEmpty()) {
                                request.setAttribute("errorMessages", errorMessages);
                                request.setAttribute("formData", data);

                                String errorUrl = modelView.getErrorUrl();
                                if (errorUrl != null && !errorUrl.isEmpty()) {
                                    // errorUrl must be a registered route in the same table;
                                    // otherwise the client gets 400 naming it.
                                    Mapping map = urlMappings.get(errorUrl);
                                    if (map != null) {
                                        // First registered verb of the error route; list order
                                        // follows getDeclaredMethods, so a route with both GET and
                                        // POST handlers may yield either. An empty list gives
                                        // "GET".
                                        String destVerb = map.getVerbMethods().stream()
                                            .findFirst()
                                            .map(VerbMethod::getVerb)
                                            .orElse("GET"); 

                                            // HttpServlet dispatches a forwarded request by
                                            // getMethod(), so the wrapper makes it reach the
                                            // handler registered for errorUrl. Example: a failed
                                            // POST to /save whose errorUrl "/form" has only a GET
                                            // handler is forwarded as GET; unwrapped,
                                            // processRequest would find no POST verb for "/form"
                                            // and answer 405.
                                            if (!httpMethod.equalsIgnoreCase(destVerb)) {
                                                HttpServletRequest wrappedRequest = new HttpServletRequestWrapper(request) {
                                                    @Override
                                                    public String getMethod() {
                                                        return destVerb;
                                                    }
                                                };
        
                                            wrappedRequest.getRequestDispatcher(errorUrl).forward(wrappedRequest, response);
                                        } else {
                                            request.getRequestDispatcher(errorUrl).forward(request, response);
                                        }

                                    } else {
                                        handleErrorResponse(response, HttpServletResponse.SC_BAD_REQUEST, "Bad Request", "Aucun mapping trouvé pour l'URL d'erreur : " + errorUrl);
                                    }
                                    // The response is complete, so the view is not forwarded.
                                    return;
                                }
                            }

                            for (Map.Entry<String, Object> entry : modelView.getData().entrySet()) {
                                request.setAttribute(entry.getKey(), entry.getValue());
                            }

                            String viewUrl = modelView.getUrl();
                            // A null or empty view URL forwards nothing, leaving an empty
                            // response.
                            if (viewUrl != null && !viewUrl.isEmpty()) {
                                request.getRequestDispatcher(viewUrl).forward(request, response);
                            }
                        }

                        // Break out of the loop once the correct method has been found and invoked
                        break;
                    }
                }

                // No registered verb matched, e.g. a POST to a path with only a @GET handler: 405.
                if (!methodFound) {
                    handleErrorResponse(response, HttpServletResponse.SC_METHOD_NOT_ALLOWED, "Method Not Allowed", "Le verbe HTTP " + httpMethod + " n'est pas permis pour cette URL.");
                    return;
                }

            } catch (Exception e) {
                // Any exception above, such as a failing constructor, a binding error, an
                // exception from the handler itself wrapped by invoke, or a failed forward, gives
                // the same generic 500 page.
                handleErrorResponse(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Internal Server Error", "Erreur lors du traitement de la requête.");
                return;
            } finally {
                // Runs on every exit from the routed branch, including the early returns, so
                // nothing more is written afterwards.
                out.close();
            }
        } else {
            handleErrorResponse(response, HttpServletResponse.SC_BAD_REQUEST, "Bad Request", "Aucune méthode associée à ce chemin.");
            return;
        }
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Resolves the package to a directory through the context class loader and walks it
     * recursively, loading every .class file. Errors outside the per-class handler are rethrown
     * with a prefixed message for init to store.
     */
    private void scanControllers(String packageName) throws Exception {
        try {
            URL resource = Thread.currentThread().getContextClassLoader().getResource(packageName.replace('.', '/'));
            if (resource == null) {
                // Reaches init through the catch-all below, as "Controller scan failed: The
                // specified package does not exist: com.app".
                throw new Exception("The specified package does not exist: " + packageName);
            }

            // Classes of subpackages are named from their path below the package directory.
            Path root = Paths.get(resource.toURI());
            try (Stream<Path> paths = Files.walk(root)) {
            paths
                    .filter(path -> path.toString().endsWith(".class"))
                    .forEach(path -> {
                        // Example: with root .../com/app/ctrl, admin/UserCtrl.class gives
                        // com.app.ctrl.admin.UserCtrl, and Outer$Inner.class gives
                        // com.app.ctrl.Outer$Inner, the binary name Class.forName accepts.
                        String className = packageName + "."
                                + root.relativize(path).toString().replace(".class", "").replace(File.separatorChar, '.');
                        try {
                            // Class.forName initializes each class it loads, so static
                            // initializers under the package run during init, annotated or not.
                            Class<?> clazz = Class.forName(className);
                            if (clazz.isAnnotationPresent(AnnotationController.class)
                                    && !Modifier.isAbstract(clazz.getModifiers())) {
                                // Only methods the class declares itself are registered; inherited
                                // handlers are not.
                                for (Method method : clazz.getDeclaredMethods()) {
                                    String urlPath = null;
                                    String verb = null;

                                    if (method.isAnnotationPresent(GET.class)) {
                                        urlPath = method.getAnnotation(GET.class).value();
                                        verb = "GET"; 
                                    }
                                    // Checked after @GET, so a method carrying both is registered
                                    // only under its POST path.
                                    if (method.isAnnotationPresent(POST.class)) {
                                        urlPath = method.getAnnotation(POST.class).value();
                                        verb = "POST"; 
                                    }

                                    if (urlPath != null && verb != null) {
                                        VerbMethod verbMethod = new VerbMethod(method.getName(), verb);
                                        // The handlers of one path share its Mapping, so each
                                        // verb keeps its own handler. getDeclaredMethods has no
                                        // fixed order, so neither has the path's list of handlers.
                                        Mapping mapping = urlMappings.computeIfAbsent(urlPath, key -> new Mapping(clazz.getName()));

                                        mapping.addHttpMethod(verbMethod);
                                        System.out.println(
                                                "Mapping (else) ajoute : " + urlPath + " -> " + clazz.getName() + "."
                                                        + method.getName());
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // One failing class does not stop the walk, so the rest are still
                            // registered, yet the stored message makes every request answer 500; a
                            // later failure overwrites it.
                            error = "Error scanning controllers: " + e.getMessage();
                        }
                    });
            }
        } catch (ClassNotFoundException e) {
            throw new Exception("Class not found while scanning controllers: " + e.getMessage());
        } catch (URISyntaxException e) {
            throw new Exception("Invalid URI syntax for controller package: " + packageName);
        } catch (IOException e) {
            throw new Exception("I/O error occurred during controller scanning: " + e.getMessage());
        } catch (Exception e) {
            throw new Exception("Controller scan failed: " + e.getMessage());
        }
    }

    /**
     * Returns the first declared method with this name carrying the verb's annotation; among
     * overloads the pick follows getDeclaredMethods order. Other verbs, or no match, give null.
     */
    private Method findMethod(Class<?> clazz, String methodName, String verb) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                if (verb.equalsIgnoreCase("GET") && method.isAnnotationPresent(GET.class)) {
                    return method;
                } else if (verb.equalsIgnoreCase("POST") && method.isAnnotationPresent(POST.class)) {
                    return method;
                }

            }
        }
        return null;
    }

    private Object[] getMethodArgs(Method method, HttpServletRequest request, Map<String, String> data) throws Exception {
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];

        boolean isMultipart = request.getContentType() != null && request.getContentType().toLowerCase().contains("multipart/form-data");

        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i].isAnnotationPresent(Param.class)) {
                String paramName = parameters[i].getAnnotation(Param.class).name();
                String paramValue = request.getParameter(paramName);
                args[i] = paramValue;
                data.put(paramName, paramValue);
    
                // Text fields of a multipart body are still readable with getParameter because the
                // servlet has @MultipartConfig; getPart is used only when the parameter type can
                // hold a Part, such as Part or Object.
                if (isMultipart) {
                    // Handle file parameters
                    if (parameters[i].getType().isAssignableFrom(Part.class)) {
                        args[i] = request.getPart(paramName);
                    }
                } else {
                    // Handle regular form parameters
                    args[i] = request.getParameter(paramName);
                }
            } else if (parameters[i].isAnnotationPresent(RequestParamObject.class)) {
                Class<?> paramType = parameters[i].getType();
                // Bound fields receive the raw String value. A field of any other type makes
                // field.set throw IllegalArgumentException. That failure, like a failed
                // construction, reaches processRequest: the handler is not invoked and the
                // request gets a 500.
                Object instance = paramType.getDeclaredConstructor().newInstance();
                for (Field field : paramType.getDeclaredFields()) {
                    // Example: a field email annotated @RequestParamName("mail") reads "mail", and
                    // data records it under "mail".
                    String fieldName = getRequestParamName(field);
                    String fieldValue = request.getParameter(fieldName);
                    // A missing parameter leaves the field as the constructor set it, while data
                    // still records the name with null.
                    if (fieldValue != null) {
                        field.setAccessible(true);
                        field.set(instance, fieldValue);
                    }
                    data.put(fieldName, fieldValue);
                }
                args[i] = instance;

            } else if (parameters[i].getType().isAssignableFrom(HttpServletRequest.class)) {
                // Matches parameters typed HttpServletRequest, ServletRequest or Object not
                // claimed by an annotation above.
                args[i] = request;
            }
    
        }

        return args;
    }

    private String getRequestParamName(Field field) {
        if (field.isAnnotationPresent(RequestParamName.class)) {
            return field.getAnnotation(RequestParamName.class).value();
        }
        return field.getName();
    }

    /**
     * Each declared field whose type can hold a MySession gets this request's session: an empty
     * field receives a new MySession, a set one is rebound with setSess. Inherited fields are not
     * touched.
     */
    private void injectMySession(Object controllerInstance, HttpSession session) {
        for (Field field : controllerInstance.getClass().getDeclaredFields()) {
            if (field.getType().isAssignableFrom(MySession.class)) {
                try {
                    field.setAccessible(true);

                    MySession mySession = (MySession) field.get(controllerInstance);
                    if (mySession == null) {
                        mySession = new MySession(session);
                        field.set(controllerInstance, mySession);
                    } else {
                        mySession.setSess(session);
                    }
                } catch (IllegalAccessException e) {
                    // An access failure is only printed; the field stays as it was and the request
                    // continues.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The writer is already taken by processRequest, which sets the UTF-8 charset before it.
     */
    private void handleErrorResponse(HttpServletResponse response, int statusCode, String statusMessage, String errorMessage) throws IOException {
        // Set response status code and content type
        response.setStatus(statusCode);
        // The status comes from setStatus, not sendError, so container error pages do not apply
        // and this HTML is the whole body.
        response.setContentType("text/html;charset=UTF-8");

        PrintWriter out = response.getWriter();
        
        // Write the HTML response
        out.write("<html>");
        out.write("<head><meta charset=UTF-8><title>Erreur " + statusCode + "</title></head>");
        out.write("<body>");
        out.write("<h1>HTTP Status " + statusCode + " – " + statusMessage + "</h1>");
        out.write("<p>Message: " + errorMessage + "</p>");
        out.write("<p>Description: The origin server did not find a current representation for the target resource or is not willing to disclose that one exists.</p>");
        out.write("</body>");
        out.write("</html>");
    }

    private boolean checkAuthorization(HttpServletRequest req, Method method) {
        if (method.isAnnotationPresent(Public.class)) {
            return true;
        }
    
        if (method.isAnnotationPresent(Authentificated.class) && !isAuthentificated(req)) {
            return false; 
        }
    
        if (method.isAnnotationPresent(RolesAllowed.class)) {
            return hasRole(req, method.getAnnotation(RolesAllowed.class).value());
        }
    
        return true;
    }
    
    private boolean isAuthentificated(HttpServletRequest req) {
        return req.getSession().getAttribute("user") != null;
    }
    
    private boolean hasRole(HttpServletRequest req, String[] roles) {
        // The "role" attribute must be a String; any other type makes this cast throw, and
        // processRequest answers 500.
        String userRole = (String) req.getSession().getAttribute("role");
        if (userRole != null) {
            for (String role : roles) {
                if (role.equals(userRole)) {
                    return true;
                }
            }
        }
        return false;
    }
    

    @Override
    public String getServletInfo() {
        return "Front Controller Servlet";
    }
}
