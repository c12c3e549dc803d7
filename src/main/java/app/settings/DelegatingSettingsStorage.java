/*
 * Wraps another SettingsStorage and passes every call straight to it. After selected writes it
 * sends a NotificationService broadcast: prevent-uninstall changes, clearAll, device state, OEM
 * license state, setup completion and the GCM registration id. Reads never broadcast. Each
 * broadcast is sent after the delegate call returns, so listeners that read the storage see the
 * new value. setDeviceState alone has logic of its own: it compares the old and new state to
 * choose events and may rewrite the status.
 */
package app.settings;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.FamilyProfileModel;

import app.core2.AppLogger;
import notifications.NotificationService;

/**
 * Forwards calls to underlying storage and broadcasts appropriate events when necessary.
 */

public abstract class DelegatingSettingsStorage implements SettingsStorage
{
	private final NotificationService broadcaster;
	private final SettingsStorage delegate;
	/**
	 * Supplies getStatusOverride. A value above 0 replaces status ids 1 and 2 in setDeviceState.
	 */
	private final WhitelabelManager statusOverride;
	private final AppLogger tracker;

	public DelegatingSettingsStorage(NotificationService broadcaster, SettingsStorage delegate, WhitelabelManager statusOverride, AppLogger tracker) {
		this.broadcaster = broadcaster;
		this.delegate = delegate;
		this.statusOverride = statusOverride;
		this.tracker = tracker;
	}

	@Override
	public int getOemLicenseState() {
		return delegate.getOemLicenseState();
	}

	@Override
	public void setDeviceTitle(String val)
	{
		delegate.setDeviceTitle(val);
	}

	@Override
	public void setFirephoenixDialogShown(boolean val)
	{
		delegate.setFirephoenixDialogShown(val);
	}

	/**
	 * Exposes the same broadcaster the setters use; setFullySetUp sends through this getter.
	 */
	public NotificationService getBroadcaster() {
		return broadcaster;
	}

	@Override
	public boolean isStatusActive()
	{
		return delegate.isStatusActive();
	}

	@Override
	public DeviceStateModel getDeviceState()
	{
		return delegate.getDeviceState();
	}

	@Override
	public void setGroupName(String val)
	{
		delegate.setGroupName(val);
	}

	@Override
	public boolean shouldPrefixManufacturer()
	{
		return delegate.shouldPrefixManufacturer();
	}

	@Override
	public void setPreventUninstallation(boolean val)
	{
		delegate.setPreventUninstallation(val);

		// Sent even when the value did not change, because the old value is never read.
		broadcaster.sendNotification(BroadcastActions.PREVENT_REMOVAL_STATUS_CHANGED);
	}

	@Override
	public boolean isPreventUninstallation()
	{
		return delegate.isPreventUninstallation();
	}

	@Override
	public void setFamilyProfile(FamilyProfileModel family)
	{
		delegate.setFamilyProfile(family);
	}

	@Override
	public long getDateNextRateMe()
	{
		return delegate.getDateNextRateMe();
	}

	@Override
	public int incrementTimeOutCount()
	{
		return delegate.incrementTimeOutCount();
	}

	@Override
	public String getGroupName()
	{
		return delegate.getGroupName();
	}

	@Override
	public void setDateNextRateMe(long val)
	{
		delegate.setDateNextRateMe(val);
	}

	@Override
	public boolean isFullySetUp()
	{
		return delegate.isFullySetUp();
	}

	@Override
	public void setGcmSent(boolean val)
	{
		delegate.setGcmSent(val);
	}

	@Override
	public boolean isUserMode()
	{
		return delegate.isUserMode();
	}

	@Override
	public void clearAll()
	{
		delegate.clearAll();
		// Only DEVICE_STATE_UPDATED is sent, not the status or license events, even though the
		// device state is emptied.
		broadcaster.sendNotification(BroadcastActions.DEVICE_STATE_UPDATED);
	}

	@Override
	public boolean isAccessibilityEnabled()
	{
		return delegate.isAccessibilityEnabled();
	}

	@Override
	public void setDeviceState(DeviceStateModel newState)
	{
		// The old status and license flag must be read before the delegate write, because
		// afterwards getDeviceState returns the new state. A null newState throws here, before
		// anything is stored.
		int oldStatus = delegate.getDeviceState().getStatus().getStatusId();
		int newStatus = newState.getStatus().getStatusId();
		boolean oldLicenseStatus = delegate.getDeviceState().getStatus().isLicensed();
		boolean newLicenseStatus = newState.getStatus().isLicensed();
		delegate.setDeviceState(newState);
		// DEVICE_STATE_UPDATED goes out on every call, before any status override is written.
		broadcaster.sendNotification(BroadcastActions.DEVICE_STATE_UPDATED);
		if (oldStatus != newStatus) {
			// Statuses 2 and 1 are replaced by the configured override, if any
			if ((newStatus == 2 || newStatus == 1) && statusOverride.getStatusOverride() > 0) {
				// Example: old status 0, new status 2, override 5. The state with 2 is stored and
				// DEVICE_STATE_UPDATED is sent. The caller's newState object is then changed to 5
				// and stored again, and DEVICE_STATUS_UPDATED follows.
				newState.getStatus().setStatusId(statusOverride.getStatusOverride());
				delegate.setDeviceState(newState);
			}
			broadcaster.sendNotification(BroadcastActions.DEVICE_STATUS_UPDATED);
		}

		// Checked independently of the status, so one call can send all three events.
		if (oldLicenseStatus != newLicenseStatus) {
			broadcaster.sendNotification(BroadcastActions.DEVICE_LICENSE_STATUS_CHANGED);
		}
	}

	@Override
	public long getSwitchModeTime()
	{
		return delegate.getSwitchModeTime();
	}

	@Override
	public void setUseAccessibility(boolean val)
	{
		delegate.setUseAccessibility(val);
	}

	@Override
	public String getDeviceName2()
	{
		return delegate.getDeviceName2();
	}

	@Override
	public void setOemLicenseState(int val) {
		delegate.setOemLicenseState(val);
		// Uses the BroadcastActions class in app.core, not the one in this package.
		broadcaster.sendNotification(app.core.BroadcastActions.oemLicenseStateChanged);
	}

	@Override
	public boolean isGcmSent()
	{
		return delegate.isGcmSent();
	}

	@Override
	public int getStatusId2()
	{
		return delegate.getStatusId2();
	}

	@Override
	public String getDeviceId()
	{
		return delegate.getDeviceId();
	}

	@Override
	public boolean isBlockPowerSettings()
	{
		return delegate.isBlockPowerSettings();
	}

	@Override
	public void setRunInForeground(boolean val)
	{
		delegate.setRunInForeground(val);
	}

	@Override
	public boolean isDeviceAdmin()
	{
		return delegate.isDeviceAdmin();
	}

	@Override
	public void setFirephoenixDialogShowAgain(boolean val)
	{
		delegate.setFirephoenixDialogShowAgain(val);
	}

	@Override
	public void setUserMode(boolean val, long time)
	{
		delegate.setUserMode(val, time);
	}

	@Override
	public boolean isDriving()
	{
		return delegate.isDriving();
	}

	@Override
	public boolean isFirephoenixDialogShowAgain()
	{
		return delegate.isFirephoenixDialogShowAgain();
	}

	@Override
	public DeviceMode getDeviceMode()
	{
		return delegate.getDeviceMode();
	}

	@Override
	public void setFullySetUp(boolean val)
	{
		delegate.setFullySetUp(val);
		// Uses the same app.core event class as setOemLicenseState, and is sent for both true and
		// false.
		getBroadcaster().sendNotification(app.core.BroadcastActions.appConfigurationCompletionChangedAction);
	}

	@Override
	public void setForceFirebaseSignIn(boolean val)
	{
		delegate.setForceFirebaseSignIn(val);
	}

	@Override
	public boolean isSupported()
	{
		return delegate.isSupported();
	}

	@Override
	public boolean isAutomaticDateTime()
	{
		return delegate.isAutomaticDateTime();
	}

	@Override
	public void setDeviceAdmin(boolean val)
	{
		delegate.setDeviceAdmin(val);
	}

	@Override
	public boolean checkPassword(String candidate)
	{
		return delegate.checkPassword(candidate);
	}

	@Override
	public String getGcmRegId() {
		return delegate.getGcmRegId();
	}

	@Override
	public void setGcmRegId(String gcmRegId) {
		delegate.setGcmRegId(gcmRegId);
		// Sent after every write, including one that leaves the id unchanged.
		broadcaster.sendNotification(BroadcastActions.REGISTRATION_ID_UPDATED);
	}

	@Override
	public boolean isChildMode() {
		return delegate.isChildMode();
	}

	@Override
	public boolean isDayLimitModeEnabled() {
		return delegate.isDayLimitModeEnabled();
	}

	@Override
	public boolean isApprovedCallsMode() {
		return delegate.isApprovedCallsMode();
	}

	@Override
	public boolean isAgentPolicyEnabled() {
		return delegate.isAgentPolicyEnabled();
	}

	@Override
	public boolean isPaymentSetupEnabled() {
		return delegate.isPaymentSetupEnabled();
	}

	@Override
	public boolean isEmergencyGestureEnabled() {
		return delegate.isEmergencyGestureEnabled();
	}
}
