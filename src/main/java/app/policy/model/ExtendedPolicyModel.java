/*
 * Combines SnackbarWrapper with the Subscriber interface and adds no members of its own.
 */
package app.policy.model;

import app.base.SnackbarWrapper;
import app.base.Subscriber;

public abstract class ExtendedPolicyModel extends SnackbarWrapper implements Subscriber {}
