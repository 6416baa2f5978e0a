/*
 * Robolectric runner for tests whose screen uploads a file. It builds the usual class-loader
 * configuration, then keeps org.apache.http out of the sandbox so those classes load from the test
 * class path. A test class uses it through @RunWith.
 */
package com.taltevo.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * For tests whose screen uploads a file (UploadRequest, over Apache HttpClient 4.5 and HttpMime): Robolectric's
 * sandbox leaves org.apache.http to the test class path (where the pom puts httpcore/httpclient/httpmime before
 * android-all), so the legacy org.apache.http classes in android-all (without e.g. AllowAllHostnameVerifier.INSTANCE)
 * don't hide HttpClient's own.
 */
public class UploadTestRunner extends RobolectricTestRunner {

    /**
     * JUnit needs this constructor, which takes the test class, to create the runner.
     */
    public UploadTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Called for each test method. Building on super's configuration keeps Robolectric's own rules
     * and only adds the two exclusions.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The class rule too: Robolectric reuses a sandbox whose configuration is equal, and that equality
        // looks at classes, not at packages, so without it a sandbox of another test (android-all's
        // org.apache.http) would be reused.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.conn.ssl.AllowAllHostnameVerifier")
                .build();
    }
}
