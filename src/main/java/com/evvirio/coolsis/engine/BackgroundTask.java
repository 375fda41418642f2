/*
 * Runs CoolsisClient.makeCall on a worker thread and reports the outcome on the main thread.
 * doInBackground expects its params as [CoolsisClient, Request] and stores any CoolsisException in
 * a field. onPostExecute then passes that exception and its associated response to handleError, or
 * passes the response to handleResponse. Anything the observer throws is logged, not rethrown.
 */
package com.evvirio.coolsis.engine;

import android.os.AsyncTask;

import com.evvirio.coolsis.exception.CoolsisException;
import com.google.gson.Gson;

import timber.log.Timber;

public class BackgroundTask extends AsyncTask<Object, Void, Response> {

  private DataServiceObserver observer;
  private CoolsisException exception;

  public BackgroundTask(DataServiceObserver observer) {
    super();
    this.observer = observer;
  }

  @Override
  protected Response doInBackground(Object[] objects) {

    CoolsisClient client = (CoolsisClient)objects[0];
    Request request = (Request)objects[1];

    Response response = null;
    try {
      response = client.makeCall(request, observer);
    } catch (CoolsisException ex) {
      exception = ex;
    }

    return response;
  }

  @Override
  protected void onPostExecute(Response response) {
    try {
      if (observer == null) {
        // Without an observer the result is only logged, serialized to JSON.
        Timber.w("Observer is null for %s", new Gson().toJson(response));
      } else {
        if (exception != null) {
          observer.handleError(exception, exception.getAssociatedResponse());
        } else {
          observer.handleResponse(response);
        }
      }
    } catch (Throwable t) {
      Timber.e(t);
    }
  }
}
