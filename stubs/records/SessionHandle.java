// Stand-in for a Samsung IAP helper type (Samsung IAP, not served): the helper's bound service
// session.
package records;

public interface SessionHandle {
}
