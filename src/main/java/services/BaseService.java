package services;

/**
 * Base of the objects that present the outcome of backend calls to the user.
 */
public class BaseService {
}
