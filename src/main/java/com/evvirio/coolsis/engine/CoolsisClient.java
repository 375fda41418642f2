/*
 * Sends each Request through a single CoolsisHttpClient and turns the server's status codes into
 * CoolsisException subclasses. makeCall is shared by the inline path of callSingle and by
 * BackgroundTask. In both cases an exception carries the response when one was received, so
 * observers can read it through getAssociatedResponse.
 */
package com.evvirio.coolsis.engine;

import com.evvirio.coolsis.exception.CannotConnectToServerException;
import com.evvirio.coolsis.exception.CoolsisException;
import com.evvirio.coolsis.exception.HostUnknownException;
import com.evvirio.coolsis.exception.LoginRequiredException;
import com.evvirio.coolsis.exception.SpaModuleNotAvailableException;
import com.evvirio.coolsis.exception.SystemFailureException;

import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * This class is responsible for initiating service requests.
 * If not asked to run in the background, executes request directly and notifies observer.
 * Otherwise, delegates background thread execution to BackgroundTask, which will notify observer.
 */
public class CoolsisClient {

  /**
   * One HTTP client per CoolsisClient, so its cookie store carries the session across calls until
   * a LogoutUser call clears it.
   */
  private CoolsisHttpClient coolsisHttpClient;

  public CoolsisClient() {
    coolsisHttpClient = new CoolsisHttpClient();
  }

  public CoolsisHttpClient getCoolsisHttpClient() {
    return coolsisHttpClient;
  }

  public void callSingle(final Request request,
                         final DataServiceObserver observer,
                         boolean isBackground) {


    if (isBackground) {
      // The arguments go in the order BackgroundTask.doInBackground casts them: this client first,
      // then the request.
      new BackgroundTask(observer).execute(this, request);

    } else {

      try {

        Response response = makeCall(request, observer);
        // In inline mode the observer is called on the caller's thread and must not be null.
        observer.handleResponse(response);

      } catch (CoolsisException ce) {

        observer.handleError(ce, ce.getAssociatedResponse());

      }
    }
  }

  public Response makeCall(Request request, DataServiceObserver observer) throws CoolsisException {

    Response response = null;

    try {

      response = coolsisHttpClient.sendRequest(request);

      // Cookies are cleared after the logout request has been sent, so that request still carries
      // the session. This happens before the status checks, so cookies are cleared even when
      // logout returns an error status.
      if (request.getRequestParameters().get("memberName") != null && request.getRequestParameters().get("memberName").equals("LogoutUser")) {

        coolsisHttpClient.cleanCookieStore();

      }

      // A response without a status skips every check below and is returned as-is.
      if (response.getCoolsisResponse().getStatus() == null) {
        // no status code returned...
        return response;
      }

      // Critical statuses are turned into exceptions here.
      if (response.getCoolsisResponse().getStatus() == -7) {

        throw new LoginRequiredException();

      } else if (response.getCoolsisResponse().getStatus() == -4) {
        HashMap<String, String> errors = response.getCoolsisResponse().getErrors();
        // A -4 status with no errors still fails, with the message "Unhandled exception".
        if (errors.isEmpty()) {
          throw new SystemFailureException("Unhandled exception");
        }
        if(errors.size()>1){
          Timber.e("Unexpected errors: %s", errors);
        }
        // we would send just the first error.
        throw new SystemFailureException(errors.entrySet().iterator().next().getValue());

      } else if (response.getCoolsisResponse().getStatus() == -999) {

        throw new SpaModuleNotAvailableException();

      } else if (response.getCoolsisResponse().getStatus() == -1) {
        // deal with unknown error description
        Object unknownError = response.getCoolsisResponse().getData();
        // For -1, String data becomes the failure message; any other data, including null, gives
        // CannotConnectToServerException.
        if (unknownError != null && unknownError instanceof String) {
          throw new SystemFailureException((String) unknownError);
        }
        throw new CannotConnectToServerException();
      }

      return response;

    } catch (CoolsisException ce) {

      // Status exceptions get the response attached here. If sendRequest itself threw, response is
      // still null.
      ce.setAssociatedResponse(response);
      throw ce;

    } catch (UnknownHostException e) {

      // Converted without an associated response.
      throw new HostUnknownException();

    } catch (Exception e) {

      Timber.e(e);
      // Any other failure is wrapped together with the response, which may be null, for example a
      // null CoolsisResponse making the status check throw.
      throw new CoolsisException(e, response);
    }

  }

  public InputStream getDataFromUrl(String sourcePath) {
    return coolsisHttpClient.getDataFromUrl(sourcePath);
  }
}
