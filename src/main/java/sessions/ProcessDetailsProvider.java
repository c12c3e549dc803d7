/*
 * Reports the processes running under the app's uid by querying ActivityManager, and picks out the
 * current process among them. getProcessDetails keeps only entries with the app's uid and marks as
 * default the one whose name matches the application's process name. getCurrentProcessDetails
 * searches that list for the current pid; if it is absent, it builds a fallback record from
 * getProcessName with importance 0 and not marked default. getProcessName picks a name source
 * suited to the running Android version.
 */
package sessions;

import U1.n_2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import q7.p_2;

public final class ProcessDetailsProvider {
    /**
     * Single shared instance; the constructor is private, so every caller goes through it.
     */
    public static final ProcessDetailsProvider INSTANCE = new ProcessDetailsProvider();

    private ProcessDetailsProvider() {
    }

    private final ProcessDetails createProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        return new ProcessDetails(processName, pid, importance, isDefaultProcess);
    }

    public final List getProcessDetails(Context context) {
        ActivityManager activityManager;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
        C7.l_2.e(context, "context");
        // The uid and the application's process name both come from the application info; the name
        // is used below to flag the default entry.
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        List processes = null;
        // Anything other than an ActivityManager, including null, leaves the manager null, and
        // then no processes are listed.
        if (systemService instanceof ActivityManager) {
            activityManager = (ActivityManager) systemService;
        } else {
            activityManager = null;
        }
        // getRunningAppProcesses can return null; both that and a missing manager leave processes
        // null, which the next branch handles.
        if (!(activityManager == null || (runningAppProcesses = activityManager.getRunningAppProcesses()) == null)) {
            processes = runningAppProcesses;
        }
        if (processes == null) {
            processes = p_2.g();
        }
        Iterable<ActivityManager.RunningAppProcessInfo> iterable = (Iterable) p_2.t(processes);
        ArrayList<ActivityManager.RunningAppProcessInfo> sameUidProcesses = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : iterable) {
            // Entries whose uid differs from the application's uid are dropped.
            if (runningAppProcessInfo.uid == uid) {
                sameUidProcesses.add(runningAppProcessInfo);
            }
        }
        ArrayList details = new ArrayList(p_2.o(sameUidProcesses, 10));
        for (ActivityManager.RunningAppProcessInfo info : sameUidProcesses) {
            String infoProcessName = info.processName;
            C7.l_2.d(infoProcessName, "runningAppProcessInfo.processName");
            // An entry is default when its name equals the application's process name; for example
            // com.example is default but com.example:remote is not.
            details.add(new ProcessDetails(infoProcessName, info.pid, info.importance, C7.l_2.a(info.processName, processName)));
        }
        return details;
    }

    public final ProcessDetails getCurrentProcessDetails(Context context) {
        Object processDetails;
        C7.l_2.e(context, "context");
        int myPid = Process.myPid();
        Iterator it = ((Iterable) getProcessDetails(context)).iterator();
        while (true) {
            if (!it.hasNext()) {
                processDetails = null;
                break;
            }
            processDetails = it.next();
            // The first entry with a matching pid wins; any later entries with the same pid are
            // ignored.
            if (((ProcessDetails) processDetails).getPid() == myPid) {
                break;
            }
        }
        ProcessDetails currentProcess = (ProcessDetails) processDetails;
        if (currentProcess != null) {
            return currentProcess;
        }
        // Reached when the list is empty or lacks this pid; the fallback reports importance 0 and
        // isDefaultProcess false even if this is the main process.
        return createProcessDetails(getProcessName(), myPid, 0, false);
    }

    public final String getProcessName() {
        // API 33 and up use Process.myProcessName. API 28 to 32 use Application.getProcessName.
        // Older versions, or a null from that call, fall through to the next source, and an empty
        // string is the final result, so this never returns null.
        if (Build.VERSION.SDK_INT >= 33) {
            String myProcessName = Process.myProcessName();
            C7.l_2.d(myProcessName, "myProcessName()");
            return myProcessName;
        }
        String processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (processName != null) {
            return processName;
        }
        String fallbackName = n_2.a();
        if (fallbackName != null) {
            return fallbackName;
        }
        return "";
    }
}
