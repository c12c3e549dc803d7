package pinlock;

/**
 * Hears how a fingerprint check ended.
 */
public interface FingerprintListener {

    void onFingerprintError();

    void onFingerprintAuthenticated();
}
