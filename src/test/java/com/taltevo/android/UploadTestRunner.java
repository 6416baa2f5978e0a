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

    public UploadTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
