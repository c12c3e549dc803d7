/*
 * Stand-in for the app's own server (the real one commands other machines and is not rebuilt).
 * This class is its memory: accounts (login name, salted password hash), the devices of each
 * account (token, API token, mode, title, trial, protection off or on, check-in time, push token and
 * push configuration, the static info, applications, events, positions and traffic they report), the
 * policies set for each device, the commands queued for each device with the results reported
 * for them, payments, family objects, billing deliveries, support messages, pushed events and
 * uploaded logs. Nothing is written to disk. Every method answers from this state; a refused call
 * throws Failure, which the server turns into {"isSuccessful":false,"content":message}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class FamilyState {

    static final int CHILD = 1;
    static final int PARENT = 2;
    static final int SERVER_AGENT_VERSION = 1;
    static final int GEOFENCE_POLICY_TYPE = 150;
    private static final long DAY = 86_400_000L;
    static final long TRIAL_LENGTH = 14 * DAY;
    static final int PROTECTION_SWITCH_COMMAND = 50;
    static final int PROTECTION_DISABLED_EVENT = 2001;
    static final int PROTECTION_ENABLED_EVENT = 2002;
    private static final double EARTH_RADIUS_METRES = 6_371_000;

    /** A call the server refuses; its message goes back as the reply's content. */
    static final class Failure extends Exception {
        Failure(String message) {
            super(message);
        }
    }

    static final class Account {
        final String id = UUID.randomUUID().toString();
        String login, userName, name, salt, hash;
        final Map<String, Device> devices = new LinkedHashMap<>();
    }

    static final class Device {
        final String token = UUID.randomUUID().toString();
        final Account account;
        final String serial;
        String apiToken = UUID.randomUUID().toString();
        String title, pushToken, pushConfiguration, oemLicence, defaultConfiguration, language;
        int status, os;
        long trialEnd, checkedIn;
        boolean protectionOff;
        final JsonObject info = new JsonObject();
        JsonArray applications = new JsonArray();
        final List<JsonObject> policies = new ArrayList<>(), events = new ArrayList<>(), positions = new ArrayList<>(),
                traffic = new ArrayList<>(), requests = new ArrayList<>();
        final List<Command> commands = new ArrayList<>();

        Device(Account account, String serial) {
            this.account = account;
            this.serial = serial;
        }
    }

    /** A command queued for a device; result stays null until the device reports it. */
    static final class Command {
        final String sender, payload;
        final long token;
        final int type;
        JsonObject result;

        Command(String sender, long token, int type, String payload) {
            this.sender = sender;
            this.token = token;
            this.type = type;
            this.payload = payload;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, JsonObject> familyObjects = new HashMap<>(), payments = new LinkedHashMap<>();
    private final Map<String, byte[]> logs = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> supportMessages = new ArrayList<>(), pushes = new ArrayList<>(), deliveries = new ArrayList<>();


    JsonObject login(JsonObject body) throws Failure {
        Account account = findAccount(str(body, "UserName"));
        if (account == null || !account.hash.equals(hash(str(body, "Password"), account.salt))) {
            throw new Failure("Invalid user name or password.");
        }
        return deviceState(enroll(account, body));
    }

    JsonObject register(JsonObject body) throws Failure {
        String email = str(body, "Email");
        String login = email.isEmpty() ? str(body, "UserName") : email;
        if (login.isEmpty() || str(body, "Password").isEmpty()) {
            throw new Failure("An e-mail address and a password are required.");
        }
        if (findAccount(login) != null || findAccount(str(body, "UserName")) != null) {
            throw new Failure("An account with this e-mail or user name already exists.");
        }
        Account account = new Account();
        account.login = key(login);
        account.userName = key(str(body, "UserName"));
        account.name = str(body, "Name");
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.salt = Base64.getEncoder().encodeToString(salt);
        account.hash = hash(str(body, "Password"), account.salt);
        accounts.put(account.login, account);
        return deviceState(enroll(account, body));
    }

    /** By login name, or else by user name. */
    private Account findAccount(String login) {
        String key = key(login);
        return key.isEmpty() ? null : accounts.values().stream()
                .filter(a -> a.login.equals(key) || a.userName.equals(key)).findFirst().orElse(null);
    }

    /** The same serial number in one account is the same device enrolled again. */
    private Device enroll(Account account, JsonObject body) {
        String serial = str(body, "DeviceSerialNumber");
        Device device = serial.isEmpty() ? null
                : account.devices.values().stream().filter(d -> serial.equals(d.serial)).findFirst().orElse(null);
        if (device == null) {
            device = new Device(account, serial);
            device.trialEnd = System.currentTimeMillis() + TRIAL_LENGTH;
            account.devices.put(device.token, device);
            devices.put(device.token, device);
        } else {
            device.apiToken = UUID.randomUUID().toString();
        }
        device.title = str(body, "Title");
        device.status = num(body, "AppType") == CHILD ? CHILD : PARENT;
        device.os = (int) num(body, "DeviceOs");
        device.defaultConfiguration = str(body, "DefaultConfiguration");
        return device;
    }

    JsonObject deviceState(Device device) {
        JsonObject state = status(device);
        state.addProperty("DeviceToken", device.token);
        return state;
    }

    private JsonObject status(Device device) {
        JsonObject status = new JsonObject();
        status.addProperty("Status", device.status);
        status.addProperty("Flags", flags(device));
        status.addProperty("ApiToken", device.apiToken);
        status.addProperty("DeviceName", device.title);
        status.addProperty("ServerAgentVersion", SERVER_AGENT_VERSION);
        status.add("Policies", array(device.policies));
        return status;
    }

    /**
     * 2 in trial, 4 trial expired; the licensed bit (1) is never set, as the stand-in grants no
     * licence.
     */
    private long flags(Device device) {
        return device.trialEnd > System.currentTimeMillis() ? 2 : 4;
    }


    JsonObject updateStatus(JsonObject body) throws Failure {
        Device device = device(body);
        device.checkedIn = System.currentTimeMillis();
        return status(device);
    }

    /** UpdateStaticInfo and UpdateSerial: every field sent is kept as the device's info. */
    JsonObject updateInfo(JsonObject body) throws Failure {
        Device device = device(body);
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getKey().equals("DeviceToken")) {
                device.info.add(field.getKey(), field.getValue());
            }
        }
        return new JsonObject();
    }

    JsonObject updateOemLicense(JsonObject body) throws Failure {
        Device device = device(body);
        if (device.oemLicence == null) {
            device.oemLicence = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        }
        return content(device.oemLicence);
    }

    /** The device's protection is off from its event 2001 to its event 2002. */
    JsonObject sendEvents(JsonObject body) throws Failure {
        Device device = device(body);
        for (JsonObject event : objects(body, "Events")) {
            if (num(event, "Type") == PROTECTION_DISABLED_EVENT || num(event, "Type") == PROTECTION_ENABLED_EVENT) {
                device.protectionOff = num(event, "Type") == PROTECTION_DISABLED_EVENT;
            }
            device.events.add(event);
        }
        return new JsonObject();
    }

    JsonObject sendApplications(JsonObject body) throws Failure {
        Device device = device(body);
        device.applications = array(objects(body, "Applications"));
        device.language = str(body, "Lang");
        return new JsonObject();
    }

    JsonObject updatePushConfig(JsonObject body) throws Failure {
        device(body).pushConfiguration = str(body, "Configuration");
        return new JsonObject();
    }

    JsonObject registerC2dm(JsonObject body) throws Failure {
        device(body).pushToken = str(body, "C2DMKey");
        return new JsonObject();
    }

    JsonObject renameDevice(JsonObject body) throws Failure {
        Device target = target(body);
        if (str(body, "Title").isEmpty()) {
            throw new Failure("The device name is empty.");
        }
        target.title = str(body, "Title");
        return new JsonObject();
    }

    JsonObject deleteDevice(JsonObject body) throws Failure {
        Device target = target(body);
        target.account.devices.remove(target.token);
        devices.remove(target.token);
        return new JsonObject();
    }


    /** A policy replaces the target's policy of the same Type and SubType. */
    JsonObject applyPolicy(JsonObject body) throws Failure {
        Device target = target(body);
        if (!body.has("Policy") || !body.get("Policy").isJsonObject() || !has(body.getAsJsonObject("Policy"), "Type")) {
            throw new Failure("The policy is missing.");
        }
        JsonObject policy = body.getAsJsonObject("Policy").deepCopy();
        policy.entrySet().removeIf(field -> field.getValue().isJsonNull());
        if (num(policy, "Token") == 0) {
            policy.addProperty("Token", System.currentTimeMillis());
        }
        target.policies.removeIf(p -> num(p, "Type") == num(policy, "Type") && num(p, "SubType") == num(policy, "SubType"));
        target.policies.add(policy);
        return new JsonObject();
    }

    JsonObject deletePolicy(JsonObject body) throws Failure {
        long type = num(body, "PolicyType");
        target(body).policies.removeIf(p -> num(p, "Type") == type);
        return new JsonObject();
    }

    JsonObject getPolicies(JsonObject body) throws Failure {
        return reply("Policies", array(target(body).policies));
    }

    /** The stand-in keeps no catalogue of recommended sites, so the list it holds is empty. */
    JsonObject getRecommendedSites(JsonObject body) throws Failure {
        target(body);
        return reply("Sites", new JsonArray());
    }

    JsonObject getApplications(JsonObject body) throws Failure {
        return reply("Applications", target(body).applications.deepCopy());
    }

    /** SubmitRequest and RefreshRequest: the request is kept on the target device. */
    JsonObject keepRequest(String kind, JsonObject body) throws Failure {
        JsonObject request = stamped(body);
        request.addProperty("Kind", kind);
        target(body).requests.add(request);
        return new JsonObject();
    }


    JsonObject familyDevices(JsonObject body, boolean childrenOnly) throws Failure {
        JsonArray list = new JsonArray();
        for (Device d : device(body).account.devices.values()) {
            if (!childrenOnly || d.status == CHILD) {
                list.add(deviceModel(d));
            }
        }
        return reply("Devices", list);
    }

    private JsonObject deviceModel(Device d) {
        JsonObject model = new JsonObject();
        model.addProperty("Title", d.title);
        model.addProperty("DeviceToken", d.token);
        model.addProperty("OS", d.os);
        if (!d.positions.isEmpty()) {
            model.add("Position", d.positions.get(d.positions.size() - 1).deepCopy());
        }
        model.addProperty("State", (d.protectionOff ? 256 : 0) | (isOutOfGeofence(d) ? 2 : 0));
        model.addProperty("Status", d.status);
        model.addProperty("Flags", flags(d));
        model.addProperty("VersionCode", num(d.info, "VersionCode"));
        model.addProperty("CheckedIn", d.checkedIn);
        model.addProperty("TimeZone", num(d.info, "TimeZone"));
        model.addProperty("IsPhone", has(d.info, "IsPhone") && d.info.get("IsPhone").getAsBoolean());
        model.addProperty("TrialPeriod", d.trialEnd);
        model.addProperty("LicenseExpires", 0);
        model.addProperty("VersionName", str(d.info, "VersionName"));
        return model;
    }

    JsonObject familyProfile(JsonObject body) throws Failure {
        Account account = device(body).account;
        JsonObject reply = new JsonObject();
        reply.addProperty("Hash", account.hash);
        reply.addProperty("Nub", account.salt);
        return reply;
    }


    JsonObject sendCommand(JsonObject body) throws Failure {
        Device target = target(body);
        String sender = str(body, "DeviceToken");
        long token = num(body, "Token");
        if (target.commands.stream().noneMatch(c -> c.token == token && c.sender.equals(sender))) {
            target.commands.add(new Command(sender, token, (int) num(body, "Type"), str(body, "Payload")));
        }
        return new JsonObject();
    }

    JsonObject getCommands(JsonObject body) throws Failure {
        JsonArray list = new JsonArray();
        for (Command c : device(body).commands) {
            if (c.result == null) {
                JsonObject command = new JsonObject();
                command.addProperty("Type", c.type);
                command.addProperty("Token", c.token);
                command.addProperty("Payload", c.payload);
                list.add(command);
            }
        }
        return reply("Commands", list);
    }

    JsonObject reportStatus(JsonObject body) throws Failure {
        Device device = device(body);
        for (JsonObject result : objects(body, "Results")) {
            for (Command c : device.commands) {
                if (c.token == num(result, "Token")) {
                    result.addProperty("Succeeded", has(result, "Succeeded") && result.get("Succeeded").getAsBoolean());
                    c.result = result;
                    if (c.type == PROTECTION_SWITCH_COMMAND && result.get("Succeeded").getAsBoolean()) {
                        device.protectionOff = has(payload(c), "Status") && !payload(c).get("Status").getAsBoolean();
                    }
                }
            }
        }
        return new JsonObject();
    }

    /** The results the target reported for the commands this device sent it. */
    JsonObject getCommandsResponses(JsonObject body) throws Failure {
        Device target = target(body);
        String sender = str(body, "DeviceToken");
        JsonArray list = new JsonArray();
        for (Command c : target.commands) {
            if (c.result != null && c.sender.equals(sender)) {
                list.add(c.result.deepCopy());
            }
        }
        return reply("Results", list);
    }


    JsonObject sendDataReport(JsonObject body) throws Failure {
        device(body).traffic.addAll(objects(body, "NetworkTraffic"));
        return new JsonObject();
    }

    JsonObject getFamilyObject(JsonObject body) throws Failure {
        JsonObject object = familyObjects.get(str(body, "Id"));
        if (object == null) {
            throw new Failure("Unknown family object.");
        }
        return reply("Model", object.deepCopy());
    }

    JsonObject deliver(JsonObject body) {
        deliveries.add(stamped(body));
        return new JsonObject();
    }

    /**
     * The payment is kept and answered as received (a purchase delivered again is kept once), for
     * the target device or the sender when none is named. The stand-in can't check a payment with
     * a store, so it grants no licence: the device stays on its trial.
     */
    JsonObject sendPayment(JsonObject body) throws Failure {
        if (!str(body, "TargetDeviceToken").isEmpty()) {
            target(body);
        } else {
            device(body);
        }
        String transaction = str(body, "TransactionId");
        if (transaction.isEmpty()) {
            throw new Failure("The purchase token is missing.");
        }
        payments.putIfAbsent(transaction, body.deepCopy());
        return new JsonObject();
    }

    /** The client polls with no body; a device named in it gets its geofence policies too. */
    JsonObject poll(JsonObject body) {
        JsonObject reply = reply("Time", new JsonPrimitive(System.currentTimeMillis()));
        Device device = devices.get(str(body, "DeviceToken"));
        if (device != null) {
            reply.add("Geofences", array(device.policies.stream().filter(p -> num(p, "Type") == GEOFENCE_POLICY_TYPE).collect(Collectors.toList())));
        }
        return reply;
    }

    /** An unsigned token in the three-part form whose payload names the device and its family. */
    JsonObject firebaseToken(JsonObject body) throws Failure {
        Device device = device(body);
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", device.token);
        claims.addProperty("family", device.account.id);
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return content(encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)));
    }

    JsonObject sendGeofenceStatus(JsonObject body) throws Failure {
        device(body).positions.addAll(objects(body, "Positions"));
        return new JsonObject();
    }


    /** Events the target reported, newest first, within the request's window and count. */
    JsonObject getEvents(JsonObject body) throws Failure {
        return reply("Events", array(reported(body)));
    }

    /**
     * The calls the rules ended are the target's call events (211 an incoming call, 212 an
     * outgoing one), each with the number its message names; no app call uploads the call log, so
     * the calls made stay empty.
     */
    JsonObject getCalls(JsonObject body) throws Failure {
        JsonArray blocked = new JsonArray();
        for (JsonObject event : reported(body, 211, 212)) {
            JsonObject message = message(event);
            JsonObject call = new JsonObject();
            call.addProperty("PhoneNumber", str(message, "PhoneNumber"));
            call.addProperty("CallerName", str(message, "CallerName"));
            call.addProperty("Direction", num(event, "Type") == 211 ? 1 : 2);
            call.addProperty("TimeStamp", num(event, "TimeStamp"));
            blocked.add(call);
        }
        JsonObject reply = reply("CallsBlocked", blocked);
        reply.add("CallsMade", new JsonArray());
        return reply;
    }

    /**
     * The flagged texts are the target's text alerts (213 a refused incoming message, 214 and 215
     * a harmful incoming and outgoing one), each with the number and text its message names; no
     * app call uploads the message log, so the good messages stay empty.
     */
    JsonObject getMessages(JsonObject body) throws Failure {
        JsonArray marked = new JsonArray();
        for (JsonObject event : reported(body, 213, 214, 215)) {
            JsonObject message = message(event);
            JsonObject text = new JsonObject();
            text.addProperty("Body", str(message, "Message"));
            text.addProperty("PhoneNumber", str(message, "PhoneNumber"));
            text.addProperty("CallerName", str(message, "CallerName"));
            text.addProperty("Direction", num(event, "Type") == 215 ? 2 : 1);
            text.addProperty("Type", 1);
            text.addProperty("TimeStamp", num(event, "TimeStamp"));
            marked.add(text);
        }
        JsonObject reply = reply("MarkedMessages", marked);
        reply.add("GoodMessages", new JsonArray());
        return reply;
    }

    /**
     * App usage and browsing: no app call uploads these, so the target's lists are empty; the
     * reply still names the target's keys.
     */
    JsonObject emptyReport(JsonObject body, String... keys) throws Failure {
        target(body.has("Request") && body.get("Request").isJsonObject() ? body.getAsJsonObject("Request") : body);
        JsonObject reply = new JsonObject();
        for (String key : keys) {
            reply.add(key, new JsonArray());
        }
        return reply;
    }

    /**
     * The target's events of the given types (any type when none is given), newest first, within
     * the request's window: the last Hours, or FromDateTime to ToDateTime, kept within MinTimestamp
     * and MaxTimestamp; at most MaxResultsCount of them when it is positive.
     */
    private List<JsonObject> reported(JsonObject body, int... types) throws Failure {
        Device target = target(body);
        long now = System.currentTimeMillis();
        long from = num(body, "Hours") > 0 ? now - num(body, "Hours") * 3_600_000L : Math.max(num(body, "FromDateTime"), num(body, "MinTimestamp"));
        long to = num(body, "Hours") > 0 ? Long.MAX_VALUE
                : Math.min(positiveOr(num(body, "ToDateTime"), Long.MAX_VALUE), positiveOr(num(body, "MaxTimestamp"), Long.MAX_VALUE));
        long max = positiveOr(num(body, "MaxResultsCount"), Long.MAX_VALUE);
        List<JsonObject> list = new ArrayList<>();
        for (int i = target.events.size() - 1; i >= 0 && list.size() < max; i--) {
            JsonObject event = target.events.get(i);
            long time = num(event, "TimeStamp");
            if (time >= from && time <= to && (types.length == 0 || Arrays.stream(types).anyMatch(t -> t == num(event, "Type")))) {
                list.add(event.deepCopy());
            }
        }
        return list;
    }

    /** An event's message read as the JSON object the device writes there; empty when it is none. */
    private static JsonObject message(JsonObject event) {
        try {
            JsonElement message = JsonParser.parseString(str(event, "Message"));
            return message.isJsonObject() ? message.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }


    /** A command's payload as the object the device reads; the parent's app may send it as a JSON string of it. */
    private static JsonObject payload(Command command) {
        try {
            JsonElement payload = JsonParser.parseString(command.payload);
            while (payload.isJsonPrimitive() && payload.getAsJsonPrimitive().isString()) {
                payload = JsonParser.parseString(payload.getAsString());
            }
            return payload.isJsonObject() ? payload.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /**
     * Whether the device's last position lies outside every geofence its policies hold (type 150,
     * properties {"Latitude", "Longitude", "Radius" in metres}); false without a position or a
     * geofence.
     */
    private static boolean isOutOfGeofence(Device d) {
        if (d.positions.isEmpty()) {
            return false;
        }
        JsonObject position = d.positions.get(d.positions.size() - 1);
        boolean hasGeofence = false;
        for (JsonObject policy : d.policies) {
            if (num(policy, "Type") != GEOFENCE_POLICY_TYPE) {
                continue;
            }
            try {
                JsonObject geofence = JsonParser.parseString(str(policy, "Properties")).getAsJsonObject();
                boolean inside = distance(position, geofence) <= geofence.get("Radius").getAsDouble();
                hasGeofence = true;
                if (inside) {
                    return false;
                }
            } catch (RuntimeException e) {
                // a geofence that can't be read holds no place
            }
        }
        return hasGeofence;
    }

    /** Metres between two places given by Latitude and Longitude (haversine on a sphere). */
    private static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("Latitude").getAsDouble()), lat2 = Math.toRadians(b.get("Latitude").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.get("Longitude").getAsDouble() - a.get("Longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }


    JsonObject submitSupport(JsonObject body) {
        supportMessages.add(stamped(body));
        return new JsonObject();
    }

    /** Keeps a file of the download bucket under its path. */
    void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** A file of the download bucket, or null when none is kept under the path. */
    byte[] getFile(String path) {
        return files.get(path);
    }

    JsonObject uploadLog(String name, byte[] bytes) throws Failure {
        if (name == null || name.isEmpty()) {
            throw new Failure("The file name is missing.");
        }
        logs.put(name, bytes);
        return new JsonObject();
    }

    /** An event pushed by one device to one target, or to the rest of its family. */
    JsonObject push(JsonObject body) throws Failure {
        Device source = device(body);
        if (!str(body, "TargetDeviceToken").isEmpty()) {
            target(body);
        }
        JsonObject push = stamped(body);
        push.addProperty("Family", source.account.id);
        pushes.add(push);
        return new JsonObject();
    }


    public synchronized byte[] uploadedLog(String name) { return logs.get(name); }
    public synchronized List<JsonObject> supportMessages() { return new ArrayList<>(supportMessages); }
    public synchronized List<JsonObject> pushedEvents() { return new ArrayList<>(pushes); }
    public synchronized List<JsonObject> payments() { return new ArrayList<>(payments.values()); }
    public synchronized List<JsonObject> deliveries() { return new ArrayList<>(deliveries); }
    public synchronized String pushToken(String deviceToken) { return devices.containsKey(deviceToken) ? devices.get(deviceToken).pushToken : null; }
    /** The positions a device reported, oldest first (null for an unknown device). */
    public synchronized List<JsonObject> positions(String deviceToken) {
        Device device = devices.get(deviceToken);
        return device == null ? null : new ArrayList<>(device.positions);
    }

    /** The devices enrolled in the account of a login name (null without such an account), each as its state plus its title, serial, the configuration sent at enrollment and the last check-in time. */
    public synchronized List<JsonObject> accountDevices(String login) {
        Account account = findAccount(login);
        if (account == null) {
            return null;
        }
        List<JsonObject> list = new ArrayList<>();
        for (Device device : account.devices.values()) {
            JsonObject json = deviceState(device);
            json.addProperty("Title", device.title);
            json.addProperty("DeviceSerialNumber", device.serial);
            json.addProperty("DefaultConfiguration", device.defaultConfiguration);
            json.addProperty("CheckedIn", device.checkedIn);
            list.add(json);
        }
        return list;
    }

    /** Family objects ({Id, Name, Data, Type, Token}) are the server's own data; no app call writes them. */
    public synchronized void putFamilyObject(JsonObject object) {
        familyObjects.put(str(object, "Id"), object.deepCopy());
    }


    private Device device(JsonObject body) throws Failure {
        Device device = devices.get(str(body, "DeviceToken"));
        if (device == null) {
            throw new Failure("Unknown device.");
        }
        return device;
    }

    /** The target must be a device of the sender's own family. */
    private Device target(JsonObject body) throws Failure {
        Device sender = device(body);
        Device target = sender.account.devices.get(str(body, "TargetDeviceToken"));
        if (target == null) {
            throw new Failure("Unknown target device.");
        }
        return target;
    }

    private static JsonObject content(String text) {
        return reply("content", new JsonPrimitive(text));
    }

    /** A copy of what was sent, with the time it was received. */
    private static JsonObject stamped(JsonObject body) {
        JsonObject copy = body.deepCopy();
        copy.addProperty("Received", System.currentTimeMillis());
        return copy;
    }

    private static JsonObject reply(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(key, value);
        return reply;
    }

    private static String hash(String password, String salt) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(Base64.getMimeDecoder().decode(salt));
            sha1.update(password.getBytes(StandardCharsets.UTF_16LE));
            return Base64.getEncoder().encodeToString(sha1.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(String login) {
        return login == null ? "" : login.trim().toLowerCase(Locale.ROOT);
    }

    private static long positiveOr(long value, long otherwise) {
        return value > 0 ? value : otherwise;
    }

    static boolean has(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull();
    }

    static String str(JsonObject json, String key) {
        return !has(json, key) ? "" : json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : json.get(key).toString();
    }

    static long num(JsonObject json, String key) {
        try {
            return has(json, key) ? json.get(key).getAsLong() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static List<JsonObject> objects(JsonObject json, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (has(json, key) && json.get(key).isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray(key)) {
                if (item.isJsonObject()) {
                    list.add(item.getAsJsonObject().deepCopy());
                }
            }
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item.deepCopy());
        }
        return array;
    }
}
