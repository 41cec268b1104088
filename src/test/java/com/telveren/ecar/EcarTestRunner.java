package com.telveren.ecar;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, told to leave Apache HttpClient (android-all holds older copies of some of its
 * classes) and the stand-in back-end (one instance for all tests) to the plain class loader.
 */
public class EcarTestRunner extends RobolectricTestRunner {

	public EcarTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquirePackage("ecar.server")
				.doNotAcquirePackage("com.google.gson")
				.doNotAcquirePackage("org.sqlite")
				.build();
	}
}
