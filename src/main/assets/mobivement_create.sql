CREATE TABLE settings (
    key TEXT PRIMARY KEY NOT NULL,
    value TEXT
);

CREATE TABLE quarantine (
    package_name TEXT PRIMARY KEY NOT NULL,
    status INTEGER NOT NULL DEFAULT 0,
    dt_time INTEGER NOT NULL
);

CREATE TABLE traffic_collection (
    dt_time INTEGER NOT NULL,
    interface INTEGER NOT NULL,
    bundle_id TEXT NOT NULL,
    sent INTEGER NOT NULL DEFAULT 0,
    received INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (dt_time, interface, bundle_id)
);

CREATE TABLE event_log (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    dt_time INTEGER NOT NULL,
    type INTEGER NOT NULL,
    message TEXT,
    wire_time INTEGER
);

CREATE INDEX event_log_time ON event_log (dt_time, _id);

CREATE TABLE event_delivery_slots (
    slot INTEGER PRIMARY KEY NOT NULL
);

CREATE TABLE location_history (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    device_id TEXT,
    latitude REAL NOT NULL,
    longitude REAL NOT NULL,
    accuracy REAL NOT NULL,
    dt_time INTEGER NOT NULL,
    UNIQUE (device_id, dt_time)
);

CREATE TABLE geofences (
    id INTEGER PRIMARY KEY NOT NULL,
    state INTEGER NOT NULL
);

CREATE TABLE merged_policy (
    type INTEGER PRIMARY KEY NOT NULL,
    last_updated INTEGER NOT NULL,
    content TEXT
);

CREATE TABLE devices (
    device_token TEXT PRIMARY KEY NOT NULL,
    owner_token TEXT,
    title TEXT,
    state INTEGER NOT NULL DEFAULT 0,
    status INTEGER NOT NULL DEFAULT 0,
    os INTEGER NOT NULL DEFAULT 0,
    is_phone INTEGER NOT NULL DEFAULT 0,
    flags INTEGER NOT NULL DEFAULT 0,
    trial_period INTEGER NOT NULL DEFAULT 0,
    license_expires INTEGER NOT NULL DEFAULT 0,
    version_code INTEGER NOT NULL DEFAULT 0,
    version_name TEXT,
    checked_in INTEGER NOT NULL DEFAULT 0,
    time_zone INTEGER NOT NULL DEFAULT 0,
    latitude REAL,
    longitude REAL,
    accuracy REAL,
    position_time INTEGER,
    qth TEXT
);

CREATE INDEX devices_qth ON devices (qth);

CREATE TABLE applied_policy (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    type INTEGER NOT NULL,
    token INTEGER NOT NULL
);

CREATE INDEX applied_policy_type ON applied_policy (type);

CREATE TABLE app_usage (
    day INTEGER NOT NULL,
    package_name TEXT NOT NULL,
    seconds INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (day, package_name)
);

CREATE TABLE device_timeouts (
    device_token TEXT NOT NULL,
    start_time INTEGER NOT NULL,
    duration_sec INTEGER NOT NULL,
    PRIMARY KEY (device_token, start_time)
);

CREATE TABLE sms_log (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    address TEXT NOT NULL,
    body TEXT,
    dt_time INTEGER NOT NULL,
    type INTEGER NOT NULL,
    reported INTEGER NOT NULL DEFAULT 0,
    UNIQUE (address, dt_time, type)
);
