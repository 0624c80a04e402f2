/*
 * Forcible request with no fields of its own, sent as a GET to the tasDocuments path.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex.documents;

import bg.telenor.mytelenor.ws.beans.ForcibleRequest;
import app.webservice.HttpMethod;

public class DocumentsRequest extends ForcibleRequest {
  @Override public HttpMethod getHttpMethod() {
    return HttpMethod.GET;
  }

  @Override public String getPath() {
    return "tasDocuments";
  }
}
