/*
 * Holds one instance of each service the command layer uses. All of them are passed into the
 * constructor and handed back unchanged by the getters, so callers can fetch any collaborator from
 * one shared object. Nothing here builds, checks or swaps the services, and every field is final
 * and set once.
 */
package app.command;

import rest.DeviceReportService;

public class ComponentRegistry {
    private final AccountServiceApi transport;
    private final GeofenceSink geofenceSink;
    private final DeviceSink deviceSink;
    private final PolicySink policySink;
    private final TokenSink tokenSink;
    private final SupportService updateSink;
    private final PaymentSink paymentSink;
    private final IdentitySink identitySink;
    private final ClassificationSink classificationSink;
    private final CommandSink commandSink;
    /**
     * Typed as CommandPoller, but named and exposed as a poll sink through getPollSink.
     */
    private final CommandPoller pollSink;
    private final EventSink eventSink;
    /**
     * The only collaborator here whose type comes from the rest package rather than app.command.
     */
    private final DeviceReportService settings;
    private final RequestDispatcher requestSink;

    /**
     * Takes fourteen collaborators, one per field, and stores them without null checks, so a null
     * passed here only shows up when a caller uses the matching getter's result.
     */
    public ComponentRegistry(AccountServiceApi transport, GeofenceSink geofenceSink, DeviceSink deviceSink, PolicySink policySink, TokenSink tokenSink, SupportService updateSink, PaymentSink paymentSink, IdentitySink identitySink, ClassificationSink classificationSink, CommandSink commandSink, CommandPoller pollSink, EventSink eventSink, DeviceReportService settings, RequestDispatcher requestSink) {
        this.transport = transport;
        this.geofenceSink = geofenceSink;
        this.deviceSink = deviceSink;
        this.policySink = policySink;
        this.tokenSink = tokenSink;
        this.updateSink = updateSink;
        this.paymentSink = paymentSink;
        this.identitySink = identitySink;
        this.classificationSink = classificationSink;
        this.commandSink = commandSink;
        this.pollSink = pollSink;
        this.eventSink = eventSink;
        this.settings = settings;
        this.requestSink = requestSink;
    }

    public ClassificationSink getClassificationSink() {
        return this.classificationSink;
    }

    public CommandSink getCommandSink() {
        return this.commandSink;
    }

    public PolicySink getPolicySink() {
        return this.policySink;
    }

    public DeviceSink getDeviceSink() {
        return this.deviceSink;
    }

    public TokenSink getTokenSink() {
        return this.tokenSink;
    }

    public CommandPoller getPollSink() {
        return this.pollSink;
    }

    public IdentitySink getIdentitySink() {
        return this.identitySink;
    }

    public PaymentSink getPaymentSink() {
        return this.paymentSink;
    }

    public RequestDispatcher getRequestSink() {
        return this.requestSink;
    }

    public GeofenceSink getGeofenceSink() {
        return this.geofenceSink;
    }

    public EventSink getEventSink() {
        return this.eventSink;
    }

    public DeviceReportService getSettings() {
        return this.settings;
    }

    /**
     * Returns the SupportService passed in as updateSink; the getter name follows the field, not
     * the type.
     */
    public SupportService getUpdateSink() {
        return this.updateSink;
    }

    public AccountServiceApi getTransport() {
        return this.transport;
    }
}
