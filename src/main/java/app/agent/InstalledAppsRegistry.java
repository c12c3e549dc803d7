package app.agent;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class InstalledAppsRegistry {
    
    private final Context context;
    private final PackageManager packageManager;
    private final ArrayList apps = new ArrayList();
    
    public InstalledAppsRegistry(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }
}
