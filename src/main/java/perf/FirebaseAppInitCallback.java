/*
 * Calls FirebasePerformance.getInstance() and, when that throws IllegalStateException, hands a
 * warning text and the exception to logger.k instead of letting the exception propagate.
 */
package perf;

public final class FirebaseAppInitCallback implements com.google.firebase.perf.application.a_2.a_3 {
	private static final M3.a_2 logger = M3.a_2.e();

	@Override
	public void a() {
		try {
			FirebasePerformance.getInstance();
		} catch (IllegalStateException ex) {
			logger.k("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", new Object[]{ex});
		}
	}
}
