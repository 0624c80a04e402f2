package app.webservice;

/**
 * Each constant needs a case in buildRequest; a constant without one makes execute return null.
 */
public enum HttpMethod {
    POST, GET, PUT, DELETE
}
