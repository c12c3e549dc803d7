/*
 * Catalogues content categories, each with a numeric code, string resource ids for title,
 * description and examples, an always-enabled flag and a legacy flag. When the class loads, after
 * all constants exist, the static block builds three lists from values(): the active categories
 * (not legacy), the always-enabled ones among them, and the editable ones, which are the active
 * ones minus the always-enabled. fromCode maps a code back to its constant by a linear search over
 * every constant, legacy ones included.
 */
package com.jalvivex.core.model;

import res.StringResources;

import java.util.ArrayList;
import java.util.List;

public enum ContentCategory {
    /**
     * Four-argument entries get examplesResId 0 and legacy false; the six entries that pass true
     * in this form are the only always-enabled constants.
     */
    PORNOGRAPHY(1011, StringResources.pornography_title, StringResources.pornography_description, true),
    PRONE_TO_PORN(10002, StringResources.prone_to_porn_title, StringResources.prone_to_porn_description, true),
    NUDITY(1062, StringResources.nudity_title, StringResources.nudity_description, true),
    UNFILTERED_ENGINES(10007, StringResources.unfiltered_engines_title, StringResources.unfiltered_engines_description, true),
    /**
     * YOUTUBE and VIDEO_PLATFORMS use the six-argument form with legacy true, so they are left out
     * of all three lists but can still be found by fromCode.
     */
    YOUTUBE(10005, StringResources.youtube_title, StringResources.youtube_description, StringResources.youtube_description, false, true),
    GAMBLING(1027, StringResources.gambling_title, StringResources.gambling_description, StringResources.gambling_examples, false),
    DRUGS(1010, StringResources.drugs_title, StringResources.drugs_description, StringResources.drugs_examples, false),
    ALCOHOL_TOBACCO(1076, StringResources.alcohol_tobacco_title, StringResources.alcohol_tobacco_description, StringResources.alcohol_tobacco_examples, false),
    FILE_SHARING_SITES(1031, StringResources.file_sharing_sites_title, StringResources.file_sharing_sites_description, true),
    /**
     * 0 is passed where a description resource id would go, the same value the shorter
     * constructors use for a missing examples id.
     */
    CULT_AND_OCCULT(1008, StringResources.cult_and_occult_title, 0, StringResources.cult_and_occult_examples, false),
    SOCIAL_NETWORKING(1014, StringResources.social_networking_title, 0, StringResources.social_networking_examples, false),
    DATING(1018, StringResources.dating_title, 0, StringResources.dating_examples, false),
    SEX_EDUCATION(1019, StringResources.sex_education_title, 0, StringResources.sex_education_examples, false),
    RELIGION(1020, StringResources.religion_title, 0, StringResources.religion_examples, false),
    ENTERTAINMENT_ARTS(1021, StringResources.entertainment_arts_title, 0, StringResources.entertainment_arts_examples, false),
    /**
     * The description id is passed again as the examples id, so both getters return the same
     * resource for this entry.
     */
    PERSONAL_SITES_BLOGS(1022, StringResources.personal_sites_blogs_title, StringResources.personal_sites_blogs_description, StringResources.personal_sites_blogs_description, false),
    STREAMING_MEDIA(1025, StringResources.streaming_media_title, 0, StringResources.streaming_media_examples, false),
    JOB_SEARCH(1026, StringResources.job_search_title, 0, StringResources.job_search_examples, false),
    SHAREWARE_FREEWARE(1030, StringResources.shareware_freeware_title, 0, StringResources.shareware_freeware_examples, false),
    HACKING(1033, StringResources.hacking_title, 0, StringResources.hacking_examples, false),
    GAMES(1034, StringResources.games_title, 0, StringResources.games_examples, false),
    WEAPONS(1036, StringResources.weapons_title, 0, StringResources.weapons_examples, false),
    PAY_TO_SURF(1037, StringResources.pay_to_surf_title, 0, StringResources.pay_to_surf_examples, false),
    HUNTING_FISHING(1038, StringResources.hunting_fishing_title, 0, StringResources.hunting_fishing_examples, false),
    QUESTIONABLE(1044, StringResources.questionable_title, 0, StringResources.questionable_examples, false),
    HATE_RACISM(1046, StringResources.hate_racism_title, 0, StringResources.hate_racism_examples, false),
    PERSONAL_STORAGE(1047, StringResources.personal_storage_title, StringResources.personal_storage_description, StringResources.personal_storage_description, false),
    VIOLENCE_SUICIDE(1048, StringResources.violence_suicide_title, 0, StringResources.violence_suicide_examples, false),
    KEYLOGGERS_MONITORING(1049, StringResources.keyloggers_monitoring_title, 0, StringResources.keyloggers_monitoring_examples, false),
    SEARCH_ENGINES(1050, StringResources.search_engines_title, StringResources.search_engines_description, StringResources.search_engines_description, false),
    WEB_ADS(1052, StringResources.web_ads_title, 0, StringResources.web_ads_examples, false),
    PLAGIARISM(1053, StringResources.plagiarism_title, 0, StringResources.plagiarism_examples, false),
    GROSS(1054, StringResources.gross_title, 0, StringResources.gross_examples, false),
    MALWARE_SITES(1056, StringResources.malware_sites_title, 0, StringResources.malware_sites_examples, false),
    PHISHING_OTHER_FRAUDS(1057, StringResources.phishing_other_frauds_title, 0, StringResources.phishing_other_frauds_examples, false),
    VPN_OR_PROXY_SITES(1058, StringResources.vpn_or_proxy_sites_title, StringResources.vpn_or_proxy_sites_description, true),
    SPYWARE_AND_ADWARE(1059, StringResources.spyware_and_adware_title, 0, StringResources.spyware_and_adware_examples, false),
    ILLEGAL(1064, StringResources.illegal_title, 0, StringResources.illegal_examples, false),
    INTERNET_COMMUNICATIONS(1066, StringResources.internet_communications_title, 0, StringResources.internet_communications_examples, false),
    BOT_NETS(1067, StringResources.bot_nets_title, 0, StringResources.bot_nets_examples, false),
    ABORTION(1068, StringResources.abortion_title, 0, StringResources.abortion_examples, false),
    HEALTH_MEDICINE(1069, StringResources.health_medicine_title, 0, StringResources.health_medicine_examples, false),
    SPAM_URLS(1071, StringResources.spam_urls_title, 0, StringResources.spam_urls_examples, false),
    PARKED_DOMAINS(1075, StringResources.parked_domains_title, 0, StringResources.parked_domains_examples, false),
    IMAGE_VIDEO_SEARCH(1078, StringResources.image_video_search_title, StringResources.image_video_search_description, StringResources.image_video_search_description, false),
    FASHION_BEAUTY(1079, StringResources.fashion_beauty_title, 0, StringResources.fashion_beauty_examples, false),
    WEB_HOSTING_SITES(2002, StringResources.web_hosting_sites_title, 0, StringResources.web_hosting_sites_examples, false),
    VIDEO_PLATFORMS(10001, StringResources.video_platforms_title, 0, 0, false, true);

    private final int code;
    private final int titleResId;
    private final int descriptionResId;
    private final int examplesResId;
    /**
     * Fixed per constant; a category with this set is excluded from EDITABLE_CATEGORIES.
     */
    private final boolean alwaysEnabled;
    /**
     * Set only by the constructor; legacy constants are skipped by every derived list.
     */
    private boolean legacy;

    /**
     * Each list is built once in the static block below as its own ArrayList, in declaration
     * order.
     */
    public static final List<ContentCategory> ACTIVE_CATEGORIES;
    public static final List<ContentCategory> ALWAYS_ENABLED_CATEGORIES;
    public static final List<ContentCategory> EDITABLE_CATEGORIES;

    static {
        // Enum constants are constructed before this static block runs, so values() already
        // returns every constant here.
        ACTIVE_CATEGORIES = new ArrayList<>(activeCategories());
        ALWAYS_ENABLED_CATEGORIES = new ArrayList<>(alwaysEnabledCategories());
        // Must run after the line above: editableCategories reads ALWAYS_ENABLED_CATEGORIES, and
        // ArrayList.removeAll throws NullPointerException on a null argument.
        EDITABLE_CATEGORIES = new ArrayList<>(editableCategories());
    }

    /**
     * Delegates with examplesResId 0.
     */
    ContentCategory(int code, int titleResId, int descriptionResId, boolean alwaysEnabled) {
        this(code, titleResId, descriptionResId, 0, alwaysEnabled);
    }

    /**
     * Delegates with legacy false.
     */
    ContentCategory(int code, int titleResId, int descriptionResId, int examplesResId, boolean alwaysEnabled) {
        this(code, titleResId, descriptionResId, examplesResId, alwaysEnabled, false);
    }

    ContentCategory(int code, int titleResId, int descriptionResId, int examplesResId, boolean alwaysEnabled, boolean legacy) {
        this.code = code;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.examplesResId = examplesResId;
        this.alwaysEnabled = alwaysEnabled;
        this.legacy = legacy;
    }

    /**
     * Keeps declaration order and drops the two legacy constants.
     */
    private static List<ContentCategory> activeCategories() {
        List<ContentCategory> activeCategories = new ArrayList<>();
        for (ContentCategory contentCategory : ContentCategory.values()) {
            if (!contentCategory.isLegacy())
                activeCategories.add(contentCategory);
        }
        return activeCategories;
    }

    /**
     * Filters the active list, so a legacy constant can never appear here even if it were flagged
     * always enabled.
     */
    private static List<ContentCategory> alwaysEnabledCategories() {
        List<ContentCategory> alwaysEnabledCategories = new ArrayList<>();
        for (ContentCategory category : activeCategories()) {
            if (category.isAlwaysEnabled())
                alwaysEnabledCategories.add(category);
        }
        return alwaysEnabledCategories;
    }

    /**
     * Starts from a fresh active list and removes the already-built always-enabled list; removeAll
     * compares with equals, which for enum constants is identity.
     */
    private static List<ContentCategory> editableCategories() {
        List<ContentCategory> editableCategories = new ArrayList<>(activeCategories());
        editableCategories.removeAll(ALWAYS_ENABLED_CATEGORIES);
        return editableCategories;
    }

    /**
     * Codes are distinct across the constants, so the first match is the only one; an unknown
     * code, such as 0, returns null.
     */
    public static ContentCategory fromCode(int code) {
        for (ContentCategory contentCategory : ContentCategory.values()) {
            if (contentCategory.getCode() == code) {
                return contentCategory;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public int getExamplesResId() {
        return examplesResId;
    }

    public int getTitleResId() { return titleResId; }

    public boolean isAlwaysEnabled() {
        return alwaysEnabled;
    }

    public boolean isLegacy() {
        return legacy;
    }
}
