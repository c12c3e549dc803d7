/*
 * Holds five on/off safety options that PolicyConfiguration reads when it builds its policy JSON.
 * Lombok generates isX getters for all five, along with equals, hashCode and toString. It
 * generates setters only for the four annotated fields, so safeBrowsing is fixed once the object
 * is constructed.
 */
package app.policy;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class SafetyOptionsConfiguration {
    private boolean safeBrowsing;
    @Setter
    private boolean youtubeMonitoring;
    @Setter
    private boolean safeMessaging;
    @Setter
    private boolean safeCalling;
    @Setter
    private boolean quarantine;

    public SafetyOptionsConfiguration(boolean safeBrowsing, boolean youtubeMonitoring, boolean safeMessaging,
                                      boolean safeCalling, boolean quarantine) {
        this.safeBrowsing = safeBrowsing;
        this.youtubeMonitoring = youtubeMonitoring;
        this.safeMessaging = safeMessaging;
        this.safeCalling = safeCalling;
        this.quarantine = quarantine;
    }
}
