/*
 * Prepares performance monitoring at construction. It passes the application context to the config
 * and to the app state monitor, and registers a FirebaseAppInitCallback with the monitor. It then
 * optionally sets up the app start trace, and finally starts gauge collection through the
 * SessionManager singleton.
 */
package perf;

import P2.r_2;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerfInitializer {
	public PerfInitializer(FirebaseApp firebaseApp,
						   r_2 appStartProviderOpt,
						   Executor executor) {
		Context context = firebaseApp.getApplicationContext();
		com.google.firebase.perf.config.a_2 config = com.google.firebase.perf.config.a_2.g();
		config.O(context);
		com.google.firebase.perf.application.a_2 appStateMonitor = com.google.firebase.perf.application.a_2.b();
		appStateMonitor.i(context);
		appStateMonitor.j(new FirebaseAppInitCallback());
		// The start trace is prepared only when a provider is supplied; its c_2 runs on the given
		// executor, not on the calling thread.
		if (appStartProviderOpt != null) {
			AppStartTrace appStartTrace = AppStartTrace.n();
			appStartTrace.w(context);
			executor.execute(new AppStartTrace.c_2(appStartTrace));
		}
		SessionManager.getInstance().initializeGaugeCollection();
	}
}
