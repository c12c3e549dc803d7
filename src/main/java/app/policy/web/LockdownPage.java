/*
 * Turns a lockdown policy's JSON properties into an HTML page and a set of boolean flags. The
 * constructor parses the template name, the orientation, the item list and the optional flags.
 * getPageHtml returns the page from memory or from the saved lockdownPage.html, and otherwise
 * calls buildPage, which downloads the template and each item's icon, fills the numbered
 * placeholders and writes the result back to disk. All of these files live in a lockdown folder
 * under the app's files directory, and clearCache wipes that folder together with the in-memory
 * copy so that the next request rebuilds everything.
 */
package app.policy.web;

import lockdown.LockdownSettings;

import app.policy.vanilla.LockdownIconItem;

import app.device.policy.InternetConnectionManager;

import android.content.Context;
import android.os.Handler;

import com.jalvivex.core.model.PolicyModel;

import notifications.NotificationService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core2.AppLogger;

import files.FileLoader;

public class LockdownPage implements LockdownSettings {

    /**
     * Matches every numbered placeholder, regardless of case or digit count; buildPage uses it to
     * strip the placeholders that no item filled.
     */
    private Pattern p = Pattern.compile("##icon\\d+##|##title\\d+##|##action\\d+##", Pattern.CASE_INSENSITIVE);
    
    private final Context context;
    private final FileLoader downloader;
    private final AppLogger logger;
    private final String template;
    private final List<LockdownIconItem> items;
    private final int orientation;
    /**
     * Holds the last page built or loaded; null or empty means no page is held in memory.
     */
    private String cachedPage;
    private final boolean hideStatusBar;
    private final boolean blockSettings;
    private final boolean blockMultiWindow;
    private final boolean wipeRecentTasks;
    private final InternetConnectionManager storage;
    private final Handler handler;
    private final NotificationService notificationService;
    private final boolean blockTaskManager;
    private final boolean hideNavigationBar;
    private final boolean hideSystemBar;

    public LockdownPage(PolicyModel policy, FileLoader downloader, AppLogger logger, Context context,
                        InternetConnectionManager storage, Handler handler, NotificationService notificationService) throws JSONException {
        this.downloader = downloader;
        this.logger = logger;
        this.context = context;
        this.storage = storage;
        this.handler = handler;
        this.notificationService = notificationService;

        JSONObject properties = new JSONObject(policy.getProperties());

        // Template, Orientation and Items are required, so a missing or mistyped key makes its
        // getter throw JSONException out of the constructor; each flag below falls back to false
        // only when its key is absent.
        template = properties.getString("Template");
        orientation = properties.getInt("Orientation");
        JSONArray pageActions = properties.getJSONArray("Items");

        if(properties.has("BlockSettings")) {
            blockSettings = properties.getBoolean("BlockSettings");
        } else{
            blockSettings = false;
        }

        if(properties.has("BlockMultiWindow")) {
            blockMultiWindow = properties.getBoolean("BlockMultiWindow");
        } else{
            blockMultiWindow = false;
        }

        if(properties.has("WipeRecentTasks")) {
            wipeRecentTasks = properties.getBoolean("WipeRecentTasks");
        } else{
            wipeRecentTasks = false;
        }

        if(properties.has("BlockTaskManager")) {
            blockTaskManager = properties.getBoolean("BlockTaskManager");
        } else{
            blockTaskManager = false;
        }

        if(properties.has("HideNavigationBar")) {
            hideNavigationBar = properties.getBoolean("HideNavigationBar");
        } else{
            hideNavigationBar = false;
        }

        if(properties.has("HideSystemBar")) {
            hideSystemBar = properties.getBoolean("HideSystemBar");
        } else{
            hideSystemBar = false;
        }

        if(properties.has("HideStatusBar")) {
            hideStatusBar = properties.getBoolean("HideStatusBar");
        } else{
            hideStatusBar = false;
        }

        items = new ArrayList<>(pageActions.length());

        // A skipped item shifts later items down: if JSON entry 1 fails to parse, entry 2 becomes
        // list index 1 and fills the ##...1## placeholders.
        for (int i = 0; i < pageActions.length(); i++) {
            try {
                JSONObject pageAction = pageActions.getJSONObject(i);
                items.add(new LockdownIconItem(pageAction));
            } catch (JSONException e) {
                // Skip items that cannot be parsed
                continue;
            }
        }
    }

    /**
     * Reads a file relative to the lockdown folder line by line and appends a newline after every
     * line, so any line-break style becomes a newline and a non-empty result always ends with one;
     * the inner loop returns at end of stream.
     */
    private String readFile(String fileName) throws IOException {
        FileInputStream in = null;
        try {
            do {
                in = new FileInputStream(getLockdownDir() + "/" + fileName);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line = null;
                do {
                    line = br.readLine();
                    if (line == null) {
                        br.close();
                        return sb.toString();
                    }
                    sb.append(line).append("\n");
                } while (true);
            } while (true);
        } finally {
            // Runs even when reading throws; on the normal path the reader is already closed, and
            // closing the stream again has no effect.
            if (in != null) {
                in.close();
            }
        }
    }

    private String getLockdownDir() {
        return this.context.getFilesDir() + "/lockdown";
    }

    private void downloadResource(String url) throws IOException {
        String imgDir = getLockdownDir() + "/lockdown_images";

        // Any value starting with http, which includes https, is downloaded into lockdown_images;
        // mkdir creates only that last folder, not missing parents. Any other value is fetched to
        // lockdown/ followed by the value.
        if (url.startsWith("http")) {
            File dir = new File(imgDir);
            if(!dir.exists()) {
                dir.mkdir();
            }

            downloader.download(url, imgDir);
        } else {
            downloader.fetch(url, "lockdown/" + url, -1);
        }
    }

    private String buildPage() {
        // Only a non-empty cached page short-circuits, so a null or empty cache triggers a full
        // download and rebuild.
        if (cachedPage != null && !cachedPage.isEmpty()) return cachedPage;

        // If anything throws before the placeholder strip, cachedPage stays null and null is
        // returned; if only writePage fails, the built page is still cached and returned but is
        // not saved to disk.
        try {
            downloadResource(template);
            String page = readFile(template);
            int i = 0;
            for (LockdownIconItem item : items) {
                downloadResource(item.getIcon());
                // Each item fills every occurrence of its own index. The second item fills
                // "##icon1##", "##title1##" and "##action1##"; the action placeholder takes the link
                // the item acts on (its payload, e.g. "tel:123"), which the page's web view hands on.
                page = page.replace(String.format("##icon%s##", i), getImageUrl(item.getIcon()));
                // String.replace matches literally and case-sensitively; the closing ## keeps
                // ##title1## from matching inside ##title10##, and placeholders in other letter
                // cases are left for the strip step.
                page = page.replace(String.format("##title%s##", i), item.getTitle());
                page = page.replace(String.format("##action%s##", i), item.getPayload());

                i++;
            }

            // Remove placeholders left without a matching item
            cachedPage = p.matcher(page).replaceAll("");

            // Saving the page lets a later instance return it through loadPage without downloading
            // anything again.
            writePage(cachedPage);
        } catch (Exception e) {
            logger.logError("Cannot prepare template", e);
        }

        return cachedPage;
    }

    /**
     * createNewFile throws IOException if the lockdown folder is missing; the stream then
     * overwrites the file with the page encoded in the platform default charset.
     */
    private void writePage(String page) throws IOException {
        File outFile = new File(getLockdownFile("lockdownPage.html"));
        if (!outFile.exists()) {
            outFile.createNewFile();
        }
        FileOutputStream os = new FileOutputStream(outFile, false);
        try {
            os.write(page.getBytes());
        } finally {
            os.close();
        }
    }

    @Override
    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    @Override
    public boolean isHideNavigationBar() { return hideNavigationBar; }

    @Override
    public boolean isHideSystemBar() { return hideSystemBar; }

    @Override
    public boolean isBlockMultiWindow() { return blockMultiWindow; }

    @Override
    public boolean isBlockTaskManager() {
        return blockTaskManager;
    }

    /**
     * Removes the whole lockdown folder, including the saved page, the template and the downloaded
     * images, so the next getPageHtml must download and rebuild everything.
     */
    public void clearCache() {
        cachedPage = null;

        deleteRecursive(new File(getLockdownDir()));
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; any delete
     * failure is ignored.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    public String getImageUrl(String url) {
        if (url.startsWith("http"))
        {
            String[] parts = url.split("/");
            return getImagesDirUrl() + "/" + parts[parts.length - 1];
        } else
        {
            return String.format("file://%s/%s", getLockdownDir(), url);
        }
    }

    public String getImagesDirUrl() {
        return String.format("file://%s/%s", getLockdownDir(), "lockdown_images");
    }

    public String getLockdownFile(String fileName) {
        return getLockdownDir() + "/" + fileName;
    }

    /**
     * A missing or unreadable file yields an empty string rather than null and leaves the cache
     * unset, which getPageHtml treats as a cue to rebuild; the bytes are decoded one 1024-byte
     * chunk at a time.
     */
    public String loadPage() {
        if (cachedPage != null && !cachedPage.isEmpty()) return cachedPage;

        FileInputStream in = null;
        try {
            in = new FileInputStream(getLockdownFile("lockdownPage.html"));

            StringBuffer fileContent = new StringBuffer("");

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                fileContent.append(new String(buffer, 0, read));
            }
            cachedPage = fileContent.toString();

            return cachedPage;
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Prefers the saved copy, so a page written earlier is reused until clearCache deletes it; the
     * result can still be null when buildPage fails.
     */
    public String getPageHtml() {
        String html = loadPage();
        if (html != null && !html.isEmpty()) return html;

        return buildPage();
    }
}
