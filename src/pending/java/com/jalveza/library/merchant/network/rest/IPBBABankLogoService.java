package com.jalveza.library.merchant.network.rest;

import com.jalveza.library.merchant.network.exception.GenericException;
import com.jalveza.library.merchant.network.exception.NetworkException;

import java.util.List;

import retrofit.http.GET;

/**
 * Service to get the list of available bank apps.
 */

public interface IPBBABankLogoService {

    /**
     * Retrieves the list of available bank apps.
     */
    @GET("/merchant-lib/banks.json")
    List<Object> getAvailableBankApps() throws NetworkException, GenericException;

}
