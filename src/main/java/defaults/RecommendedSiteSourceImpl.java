package defaults;

import com.jalvivex.core.model.RecommendedSite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.remote.RecommendedSiteSource;

/**
 * Keeps the known recommended sites in memory and finds the one a domain belongs to (the site's
 * own domain or one of its subdomains, with or without "www.").
 */
public class RecommendedSiteSourceImpl implements RecommendedSiteSource {

    private final List<RecommendedSite> sites = new ArrayList<>();

    /**
     * Replaces the known sites.
     */
    public synchronized void setSites(Collection<RecommendedSite> newSites) {
        sites.clear();
        sites.addAll(newSites);
    }

    @Override
    public synchronized RecommendedSite findRecommendedSite(String domain) {
        final String host = hostOf(domain);
        if (host.isEmpty()) {
            return null;
        }
        for (RecommendedSite site : sites) {
            final String siteHost = hostOf(site.getDomain());
            if (!siteHost.isEmpty() && (host.equals(siteHost) || host.endsWith("." + siteHost))) {
                return site;
            }
        }
        return null;
    }

    /**
     * The lower-case host of an address kept with or without its scheme, e.g.
     * "https://www.example.org/kids" gives "example.org".
     */
    private static String hostOf(String address) {
        if (address == null) {
            return "";
        }
        String host = address.trim().toLowerCase(Locale.US);
        final int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int end = host.length();
        for (char separator : new char[]{'/', ':', '?', '#'}) {
            final int index = host.indexOf(separator);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        host = host.substring(0, end);
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
