/*
 * Manual driver for the service layer. It points Configuration at a host, logs in and requests a
 * page of teacher tardies, acting as its own observer. It logs each response's call name, data
 * source and data, and prints the stack trace of each error.
 */
package com.evvirio.coolsis;

import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.DataServiceObserver;
import com.evvirio.coolsis.engine.Range;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.exception.CoolsisException;

import timber.log.Timber;

public class Test implements DataServiceObserver {

  public static void main(String args[]) {

    Test t = new Test();

    t.test();
  }

  public void test() {

    // getInstance returns the shared service, so the configuration set next applies to both calls
    // below.
    CoolsisService service = CoolsisService.getInstance();

    // Must come before any request, because SERVICE_URL is built from this host (setting coolsis.host).
    Configuration.initializeWithServer(System.getProperty("coolsis.host", "demo.portal.example"));

    service.login("demo_user", "PASSWORD_PLACEHOLDER", 1, this, false);

    service.getTchTardies(this,224, new Range(0, 10), false);

  }

  @Override
  public void handleResponse(Response response) {

    CoolsisResponse cr = response.getCoolsisResponse();

    Timber.d("Call=" + cr.getCallName()
            + ",Fetch=" + cr.getDataSourceName() + ", data=" + cr.getData());
  }

  /**
   * Errors from either call arrive here; the associated response is ignored.
   */
  @Override
  public void handleError(CoolsisException e, Response r) {

    e.printStackTrace();
  }

}
