/*
 * Creates the AppRepository on the first request and returns that same instance afterwards;
 * synchronized stops two threads from each building a repository.
 */
package com.abs.subforsub;

import android.app.Application;

import app.shared.core.AppRepository;

/** The application: holds the one AppRepository. */
public class BaseApp extends Application {
    AppRepository repository;

    public synchronized AppRepository getRepository() {
        if (repository == null) {
            repository = new AppRepository(this);
        }
        return repository;
    }
}
