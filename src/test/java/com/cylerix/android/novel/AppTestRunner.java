/*
 * Runs each test class under Robolectric, with the API server started as the runner is built and
 * so before any test's application exists.
 */
package com.cylerix.android.novel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.api.ApiServer;

/**
 * Robolectric with the stand-in API server: starts the server before the app is created (so
 * ApiConfig reads its address) and shares its classes with the tests' sandbox, so that tests see
 * the same server state as the app.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        ApiServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under standin.api are left to the parent class loader, not the sandbox's, so
        // ApiServer.get() is one shared object for app code and tests.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.api")
                .build();
    }
}
