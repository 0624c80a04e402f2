package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;

/**
 * GET to "greetingMessage": the message that greets the customer on the home screen.
 */
public class GreetingMessageRequest extends ServiceRequest {

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getPath() {
        return "greetingMessage";
    }
}
