/*
 * Callback receiving either a Response, or a CoolsisException together with its Response.
 */
package com.evvirio.coolsis.engine;

import com.evvirio.coolsis.exception.CoolsisException;

public interface DataServiceObserver {

     void handleResponse(Response response);

     void handleError(CoolsisException exception, Response response);
}
