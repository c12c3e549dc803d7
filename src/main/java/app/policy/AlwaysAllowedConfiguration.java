/*
 * Holds the always-allowed settings: three item flags plus raw lists of selected apps and
 * contacts. Lombok adds getters, equals, hashCode and toString but no setters, so the lists change
 * only through the objects the getters return. PolicyConfiguration casts their elements to
 * application and contact models.
 */
package app.policy;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class AlwaysAllowedConfiguration {

    private boolean dictionaryItem;
    private boolean wikipediaItem;
    private boolean khanItem;

    private List selectedApps;
    private ArrayList selectedContacts;

    public AlwaysAllowedConfiguration(boolean dictionaryItem, boolean wikipediaItem, boolean khanItem,
                                      List selectedApps, ArrayList selectedContacts) {
        this.dictionaryItem = dictionaryItem;
        this.wikipediaItem = wikipediaItem;
        this.khanItem = khanItem;
        this.selectedApps = selectedApps;
        this.selectedContacts = selectedContacts;
    }
}
