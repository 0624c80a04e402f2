/*
 * Lets one Retrofit instance use a different body format in each direction. Lookups for
 * request-body converters go to the request factory and lookups for response-body converters go to
 * the response factory, with every argument forwarded unchanged.
 */
package de.evlabex.paymentsdk.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Delegates request bodies to one converter factory and response bodies to another. <br/>
 * Use {@link #create(Converter.Factory, Converter.Factory)} to initialize.
 */
public class CustomConverter extends Converter.Factory {

    /**
     * Both factories are set once through create and never replaced. Neither is checked for null,
     * so a null factory only surfaces as a NullPointerException on the first converter lookup that
     * reaches it.
     */
    private Converter.Factory responseConverter;
    private Converter.Factory requestConverter;

    private CustomConverter(Converter.Factory responseConverter, Converter.Factory requestConverter) {
        this.responseConverter = responseConverter;
        this.requestConverter = requestConverter;
    }

    public static CustomConverter create(Converter.Factory responseConverter, Converter.Factory requestConverter) {
        return new CustomConverter(responseConverter, requestConverter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestConverter.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return responseConverter.responseBodyConverter(type, annotations, retrofit);
    }
}
