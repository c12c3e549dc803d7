/*
 * Turns one server command JSON object into a ServerCommand. The Type number selects the command
 * class, and Token is passed to it. Payload is cleaned up by sanitizePayload and then parsed into
 * a JSONObject, or left null when there is no payload. Each command gets only the collaborators it
 * needs from the fixed set held here, so a new command type means a new case in createCommand and
 * possibly a new constructor argument.
 */
package app.server;

import android.content.Context;
import android.os.Handler;

import app.agent.DeviceSoundManager;
import app.core2.AppLogger;
import app.dayLimit.BonusTimeStore;
import app.dayLimit.DayLimitRestrictionManager;
import app.device.policy.EventLogger;
import app.location.LocationSource;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import app.util.StringUtils;
import app.util.SwitchProtectionScheduler;
import notifications.NotificationService;
import storage.LocationHistoryStore;

import com.jalvivex.core.model.command.receive.ExtendAllocatedTimeServerCommand;
import com.jalvivex.core.model.command.receive.FindDeviceServerCommand;
import com.jalvivex.core.model.command.receive.LocateDeviceServerCommand;
import com.jalvivex.core.model.command.receive.ServerCommand;
import com.jalvivex.core.model.command.receive.SwitchProtectionCommand;
import com.jalvivex.core.model.command.receive.TimeOutServerCommand;
import com.jalvivex.core.model.command.receive.UpdatePushNotificationTokenCommand;
import com.jalvivex.core.model.command.receive.UpdateStatusCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerCommandFactory {
    private final Context context;
    private final BonusTimeStore bonusTimeStore;
    private final NotificationService notificationService;
    private final EditableSettingsStorage deviceStore;
    private final DeviceSoundManager commandDispatcher;
    private final LocationSource feedbackStore;
    private final CommandStatusReporter commandStatusReporter;
    private final ScheduleManager scheduler;
    private final AppLogger serverApi;
    private final Handler handler;
    private final DayLimitRestrictionManager resultListener;
    private final LocationHistoryStore locationService;
    private final EventLogger timerService;
    private final SwitchProtectionScheduler protectionService;

    public ServerCommandFactory(Context context, BonusTimeStore bonusTimeStore, NotificationService notificationService, EditableSettingsStorage deviceStore, DeviceSoundManager commandDispatcher, LocationSource feedbackStore, CommandStatusReporter commandStatusReporter, ScheduleManager scheduler, AppLogger serverApi, Handler handler, DayLimitRestrictionManager resultListener, LocationHistoryStore locationService, EventLogger timerService, SwitchProtectionScheduler protectionService) {
        this.context = context;
        this.bonusTimeStore = bonusTimeStore;
        this.notificationService = notificationService;
        this.deviceStore = deviceStore;
        this.commandDispatcher = commandDispatcher;
        this.feedbackStore = feedbackStore;
        this.commandStatusReporter = commandStatusReporter;
        this.scheduler = scheduler;
        this.serverApi = serverApi;
        this.handler = handler;
        this.resultListener = resultListener;
        this.locationService = locationService;
        this.timerService = timerService;
        this.protectionService = protectionService;
    }

    // Unescapes the payload and strips one pair of surrounding quotes
    private String sanitizePayload(String payload) {
        // Null, the empty string and the literal text null all count as no payload and become null
        // before unescaping.
        String payload2 = StringUtils.unescapeJava(
                payload == null || payload.equals("") || payload.equals("null") ? null : payload);
        // Strips at most one quote at each end, for a payload sent as a quoted JSON string. Once
        // unescaped, the text "{}" with its quotes becomes {}. A lone quote becomes an empty
        // string, which JSONObject then rejects with a JSONException.
        if (payload2 != null && payload2.startsWith("\"")) {
            payload2 = payload2.substring(1);
        }
        return payload2 != null && payload2.endsWith("\"") ? payload2.substring(0, payload2.length() - 1) : payload2;
    }

    public ServerCommand createCommand(JSONObject request) throws JSONException {
        // A missing Type gives null, which ServerCommandExecutor logs as an unusable command. A
        // missing Payload or Token instead throws JSONException from the getters below.
        if (!request.has("Type")) {
            return null;
        }
        // The payload is parsed before the type is looked at. An entry with an unknown Type but an
        // invalid payload therefore throws instead of returning null.
        String payload = sanitizePayload(request.getString("Payload"));
        JSONObject payloadObject = null;
        // With no payload, the command constructors receive a null payloadObject.
        if (payload != null) {
            payloadObject = new JSONObject(payload);
        }
        int type = request.getInt("Type");
        long token = request.getLong("Token");
        // Each call builds a fresh command object, even for a token seen before. Duplicates are
        // caught in ServerCommandExecutor through CommandStatusReporter, not here.
        switch (type) {
            case 10:
                return new LocateDeviceServerCommand(token, payloadObject, feedbackStore, commandStatusReporter, scheduler, handler, locationService, serverApi, notificationService);
            case 20:
                return new TimeOutServerCommand(context, token, payloadObject, notificationService, deviceStore, timerService, scheduler);
            case 30:
                return new ExtendAllocatedTimeServerCommand(context, token, payloadObject, bonusTimeStore, notificationService, deviceStore, serverApi, resultListener, timerService, scheduler);
            case 40:
                return new FindDeviceServerCommand(token, payloadObject, commandDispatcher);
            case 50:
                return new SwitchProtectionCommand(token, payloadObject, protectionService);
            case 60:
                return new UpdatePushNotificationTokenCommand(token, payloadObject, deviceStore, notificationService);
            case 70:
                return new UpdateStatusCommand(token, payloadObject, notificationService, commandStatusReporter, scheduler);
            // Any other code, including 0 and negative values, gives null rather than an
            // exception.
            default:
                return null;
        }
    }
}
