/*
 * Tracks commands this device has sent to other devices, grouped by target device token, until
 * their responses arrive. Adding a command also schedules a feedback timer, which runs
 * FeedbackScheduledTask two minutes later unless a removal cancels it first.
 * ServerCommandResponseChecker removes commands by token as results come back and uses the
 * returned type to notify listeners. For each device, at most one command of a given nonzero type
 * is held at a time. All public methods are synchronized on this manager.
 */
package app.server;

import android.content.Context;
import android.os.Handler;

import com.jalvivex.core.model.command.send.ServerCommandModel;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.schedule.Schedule;
import app.schedule.ScheduleManager;
import text.TextManager;

public class ServerCommandFeedbackManager {
    final Context context;
    final ScheduleManager scheduler;
    final Handler handler;
    final TextManager notifier;
    /**
     * Maps a target device token to a HashSet of Command entries. A device's set is created with
     * its first command and stays in the map, empty, after its last command is removed.
     */
    private final Map commandsByDevice = new HashMap();

    public ServerCommandFeedbackManager(Context contet, ScheduleManager scheduler, Handler handler, TextManager notifier) {
        this.context = contet;
        this.scheduler = scheduler;
        this.handler = handler;
        this.notifier = notifier;
    }

    private void scheduleFeedback(final long token) {
        this.scheduler.schedule(new Schedule() {
            @Override
            public long getNextTime(long currentTime) {
                // Ignores currentTime and counts 120000 ms, two minutes, from the wall clock at
                // the moment the scheduler asks.
                return new Date().getTime() + 120000L;
            }

            @Override
            public boolean hasNext(long currentTime) {
                // Always true; the schedule stops only when FeedbackScheduledTask or a removal
                // cancels it by id.
                return true;
            }

            @Override
            public String getId() {
                // Uses the same id format as the cancel calls in removeCommandByToken,
                // removeCommandByType and FeedbackScheduledTask, so changing it here breaks all
                // three.
                return "ServerCommandFeedbackManager" + token;
            }
        }, new FeedbackScheduledTask(this, token));
    }

    public synchronized boolean addCommandFromModel(ServerCommandModel commandModel) {
        return this.addCommand(commandModel.getTargetDeviceToken(), commandModel.getCommandToken(), commandModel.getCommandType());
    }

    public synchronized boolean addCommand(String token, long commandToken, int commandType) {
        // Refuses a second pending command of the same type for the same device, returning false
        // without scheduling anything.
        if (this.containsCommandType(token, commandType)) {
            return false;
        }
        if (!this.commandsByDevice.containsKey(token)) {
            this.commandsByDevice.put(token, new HashSet());
        }
        ((Set) this.commandsByDevice.get(token)).add(new Command(commandToken, commandType));
        this.scheduleFeedback(commandToken);
        return true;
    }

    public synchronized Set getTargetDeviceTokens() {
        // Returns the map's live key view, not a copy, so later adds show through it.
        return this.commandsByDevice.keySet();
    }

    public synchronized boolean containsCommandType(String token, int commandType) {
        // Type 0 is never reported as present, so addCommand never refuses a command of type 0.
        if (this.commandsByDevice.containsKey(token) && commandType != 0) {
            Iterator i = ((Set) this.commandsByDevice.get(token)).iterator();
            while (i.hasNext()) {
                if (((Command) i.next()).getType() == commandType) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public synchronized int removeCommandFromModel(ServerCommandModel commandModel) {
        return this.removeCommandByToken(commandModel.getTargetDeviceToken(), commandModel.getCommandToken());
    }

    public synchronized int removeCommandByToken(String token, long commandToken) {
        // An unknown device returns 0 before any cancel. For a known device, the timer for
        // commandToken is cancelled even when no matching command is found.
        if (!this.commandsByDevice.containsKey(token)) {
            return 0;
        }
        Set deviceSet = (Set) this.commandsByDevice.get(token);
        Command removeCommand = null;
        Iterator i = deviceSet.iterator();
        while (i.hasNext()) {
            Command commandFound = (Command) i.next();
            if (commandFound.getToken() == commandToken) {
                removeCommand = commandFound;
            }
        }
        if (removeCommand != null) {
            deviceSet.remove(removeCommand);
        }
        this.scheduler.cancel("ServerCommandFeedbackManager" + commandToken);
        // Returns the removed command's type, or 0 when none matched; callers treat a value above
        // 0 as a tracked command.
        return removeCommand != null ? removeCommand.type : 0;
    }

    public synchronized int removeCommandByType(String token, int commandType) {
        if (!this.commandsByDevice.containsKey(token)) {
            return 0;
        }
        Set deviceSet = (Set) this.commandsByDevice.get(token);
        Command removeCommand = null;
        Iterator i = deviceSet.iterator();
        while (i.hasNext()) {
            Command commandFound = (Command) i.next();
            if (commandFound.getType() == commandType) {
                removeCommand = commandFound;
            }
        }
        if (removeCommand != null) {
            deviceSet.remove(removeCommand);
            // Here the timer is cancelled only when a command was actually removed.
            this.scheduler.cancel("ServerCommandFeedbackManager" + removeCommand.getToken());
        }
        return removeCommand != null ? removeCommand.type : 0;
    }

    /**
     * Equality covers both token and type, so a set can hold the same token twice with different
     * types.
     */
    private static class Command {
        private final long token;
        private final int type;

        public Command(long token, int type) {
            this.token = token;
            this.type = type;
        }

        /**
         * Lets a subclass decline equality; equals asks the other object, which keeps the relation
         * symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof Command;
        }

        public long getToken() {
            return this.token;
        }

        public int getType() {
            return this.type;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof Command)) {
                return false;
            } else {
                Command other = (Command) o;
                if (!other.canEqual(this)) {
                    return false;
                } else if (this.getToken() != other.getToken()) {
                    return false;
                } else {
                    return this.getType() == other.getType();
                }
            }
        }

        @Override
        public int hashCode() {
            long commandToken = this.getToken();
            // Folds the 64-bit token into an int, then mixes in the type. For example, token 5 and
            // type 10 give (59 + 5) * 59 + 10 = 3786.
            int result = 59 + (int) (commandToken ^ commandToken >>> 32);
            result = result * 59 + this.getType();
            return result;
        }

        @Override
        public String toString() {
            return "ServerCommandFeedbackManager.Command(Token=" + this.getToken() + ", Type=" + this.getType() + ")";
        }
    }
}
