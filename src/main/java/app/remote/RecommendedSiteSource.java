/*
 * Looks up a RecommendedSite by domain; implementers supply the lookup.
 */
package app.remote;

import com.jalvivex.core.model.RecommendedSite;

public interface RecommendedSiteSource {
    RecommendedSite findRecommendedSite(String domain);
}
