package response;

/**
 * An answer that tells by its status code whether the call succeeded.
 */
public interface SuccessResponse {

    boolean isSuccessful();
}
