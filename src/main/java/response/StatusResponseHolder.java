package response;

import errors.ApiError;

/**
 * An answer that carries the status block.
 */
public interface StatusResponseHolder {

    ApiError getStatusResponse();
}
