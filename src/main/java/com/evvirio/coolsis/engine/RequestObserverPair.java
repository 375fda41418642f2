/*
 * Bundles a Request with the DataServiceObserver to notify about it, so both travel together. The
 * fields are public and also have setters, so either one can be swapped after construction.
 */
package com.evvirio.coolsis.engine;

/**
 * This class describes Request/Observer pair used in Data service.
 */
public class RequestObserverPair {

    public Request request;
    public DataServiceObserver observer;

    /**
     * Constructs a request/observer pair.
     */
    public RequestObserverPair(Request request, DataServiceObserver observer) {
        this.request = request;
        this.observer = observer;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public DataServiceObserver getObserver() {
        return observer;
    }

    public void setObserver(DataServiceObserver observer) {
        this.observer = observer;
    }
}
