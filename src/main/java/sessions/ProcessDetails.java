/*
 * Immutable record of one running process of the app: its name, pid, importance and whether it is
 * the app's default process. Equality compares all four fields, and hashCode combines the same
 * fields with the usual multiply-by-31 chain, so equal records hash alike.
 */
package sessions;

public final class ProcessDetails {
    private final int importance;
    private final boolean isDefaultProcess;
    private final int pid;
    private final String processName;

    public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {
        C7.l_2.e(processName, "processName");
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    public final int getImportance() {
        return this.importance;
    }

    public final int getPid() {
        return this.pid;
    }

    public final String getProcessName() {
        return this.processName;
    }

    public final boolean isDefaultProcess() {
        return this.isDefaultProcess;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProcessDetails)) {
            return false;
        }
        ProcessDetails processDetails = (ProcessDetails) obj;
        if (!C7.l_2.a(this.processName, processDetails.processName)) {
            return false;
        }
        if (this.pid != processDetails.pid) {
            return false;
        }
        if (this.importance != processDetails.importance) {
            return false;
        }
        if (this.isDefaultProcess != processDetails.isDefaultProcess) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field; the boolean is
        // added last, with no multiply after it.
        int hashCode = ((((this.processName.hashCode() * 31) + Integer.hashCode(this.pid)) * 31) + Integer.hashCode(this.importance)) * 31;
        boolean isDefault = this.isDefaultProcess;
        // The boolean contributes 1 for true and 0 for false; for example name hash h, pid 10,
        // importance 100 and true give ((h*31+10)*31+100)*31+1.
        int defaultBit = 1;
        if (!isDefault) {
            defaultBit = isDefault ? 1 : 0;
        }
        return hashCode + defaultBit;
    }

    public String toString() {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid + ", importance=" + this.importance + ", isDefaultProcess=" + this.isDefaultProcess + ')';
    }
}
