package com.evvirio.coolsis;

import com.evvirio.coolsis.engine.Configuration;
import com.evvirio.coolsis.engine.CoolsisResponse;
import com.evvirio.coolsis.engine.CoolsisService;
import com.evvirio.coolsis.engine.DataServiceObserver;
import com.evvirio.coolsis.engine.Response;
import com.evvirio.coolsis.exception.CoolsisException;

import timber.log.Timber;

/**
 * Manual driver that logs each response's call name, data source and data, and prints error stack
 * traces.
 */
public class Test implements DataServiceObserver {

  public static void main(String args[]) {

    Test t = new Test();

    t.test();
  }

  public void test() {

    CoolsisService service = CoolsisService.getInstance();

    // Must come before any request, because SERVICE_URL is built from this host.
    Configuration.initializeWithServer("demo.portal.example");

    service.login("demo_user", "PASSWORD_PLACEHOLDER", 1, this, false);

    service.getTchTardies(this,224, null, false);

  }

  @Override
  public void handleResponse(Response response) {

    CoolsisResponse cr = response.getCoolsisResponse();

    Timber.d("Call=" + cr.getCallName()
            + ",Fetch=" + cr.getDataSourceName() + ", data=" + cr.getData());
  }

  @Override
  public void handleError(CoolsisException e, Response r) {

    e.printStackTrace();
  }

}
