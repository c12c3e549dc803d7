/*
 * Dagger factory that builds a FirebasePerformance from seven providers. get() reads each provider
 * once, in constructor order, casts the results to the parameter types of newInstance and passes
 * them on, so every get() call constructs a new instance rather than reusing one. create and
 * newInstance are static entry points: the first wraps providers in a factory, and the second
 * builds directly from ready values.
 */
package perf;

import B3.b_2;
import C3.e_2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerfInitializerFactory implements Factory<FirebasePerformance> {

	/**
	 * The providers are raw types, so the casts in get() check types only at run time; a provider
	 * yielding another type fails there with ClassCastException.
	 */
	private final Provider appProvider;
	private final Provider transportProvider;
	private final Provider installationsProvider;
	private final Provider settingsProvider;
	private final Provider remoteConfigProvider;
	private final Provider configResolverProvider;
	private final Provider sessionManagerProvider;

	public PerfInitializerFactory(Provider appProvider, Provider transportProvider, Provider installationsProvider, Provider settingsProvider, Provider remoteConfigProvider, Provider configResolverProvider, Provider sessionManagerProvider) {
		this.appProvider = appProvider;
		this.transportProvider = transportProvider;
		this.installationsProvider = installationsProvider;
		this.settingsProvider = settingsProvider;
		this.remoteConfigProvider = remoteConfigProvider;
		this.configResolverProvider = configResolverProvider;
		this.sessionManagerProvider = sessionManagerProvider;
	}

	public static PerfInitializerFactory create(Provider appProvider, Provider transportProvider, Provider installationsProvider, Provider settingsProvider, Provider remoteConfigProvider, Provider configResolverProvider, Provider sessionManagerProvider) {
		return new PerfInitializerFactory(appProvider, transportProvider, installationsProvider, settingsProvider, remoteConfigProvider, configResolverProvider, sessionManagerProvider);
	}

	public static FirebasePerformance newInstance(FirebaseApp firebaseApp, b_2 transportProvider, e_2 installationsProvider, b_2 settingsProvider, RemoteConfigManager remoteConfigManager, com.google.firebase.perf.config.a_2 configResolver, SessionManager sessionManager) {
		return new FirebasePerformance(firebaseApp, transportProvider, installationsProvider, settingsProvider,
									   remoteConfigManager, configResolver, sessionManager);
	}

	@Override
	public FirebasePerformance get() {
		// The transport and settings providers are both cast to b_2, so swapping their order would
		// still compile.
		return newInstance((FirebaseApp) appProvider.get(),
						   (b_2) transportProvider.get(),
						   (e_2) installationsProvider.get(),
						   (b_2) settingsProvider.get(),
						   (RemoteConfigManager) remoteConfigProvider.get(),
						   (com.google.firebase.perf.config.a_2) configResolverProvider.get(),
						   (SessionManager) sessionManagerProvider.get());
	}
}
