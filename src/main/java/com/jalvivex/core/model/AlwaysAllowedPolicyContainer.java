/*
 * Holds a set of always-allowed entries, apps and phone numbers, built through add, addApp and
 * addPhone and queried by payload or by action code. Entries compare by payload alone. Adding a
 * second entry with an existing payload keeps the stored entry and drops the new one, because
 * HashSet.add does not replace an equal element.
 */
package com.jalvivex.core.model;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import lombok.NonNull;

public class AlwaysAllowedPolicyContainer
{
    private final Set<AlwaysAllowedPolicyContentItem> items;

    public AlwaysAllowedPolicyContainer()
    {
        items = new HashSet<>();
    }

    public AlwaysAllowedPolicyContainer(Collection <AlwaysAllowedPolicyContentItem> items)
    {
        // Copies the given collection, so later changes to the caller's collection do not reach
        // this set. Items with duplicate payloads collapse to one.
        this.items = new HashSet<>(items);
    }

    public void add(@NonNull AlwaysAllowedPolicyContentItem item)
    {
        items.add(item);
    }

    public void addApp(@NonNull ApplicationModel applicationModel, boolean limit)
    {
        // App entries use action code 20 and the bundle id as payload, with limit taken from the
        // caller.
        items.add(new AlwaysAllowedPolicyContentItem(applicationModel.getTitle(),
                20,
                applicationModel.getBundleId(),
                limit));
    }

    public void addPhone(@NonNull String name, @NonNull String phoneNumber)
    {
        // Phone entries use action code 30 and the number as payload, and limit is always false.
        items.add(new AlwaysAllowedPolicyContentItem(name,
                        30,
                phoneNumber,
                false));
    }

    public Set<AlwaysAllowedPolicyContentItem> getAllItems()
    {
        // Returns the live set, so a caller that modifies it changes this container.
        return items;
    }

    public AlwaysAllowedPolicyContentItem getById(@NonNull String bundleId)
    {
        // Linear scan matching on payload regardless of action, so a phone number matches too.
        // Returns null when nothing matches.
        for (AlwaysAllowedPolicyContentItem item : items)
        {
            if (bundleId.equals(item.payload))
            {
                return item;
            }
        }

        return null;
    }

    public Set<AlwaysAllowedPolicyContentItem> getPhoneItems()
    {
        Set<AlwaysAllowedPolicyContentItem> returnSet = new HashSet<>();
        // Keeps only action 30, the code addPhone assigns, and collects the matches into a new
        // set.
        for (AlwaysAllowedPolicyContentItem item : items)
        {
            if (item.action == 30)
            {
                returnSet.add(item);
            }
        }

        return returnSet;
    }

    public void remove(AlwaysAllowedPolicyContentItem item)
    {
        // Removal matches on payload only, so any item with the same payload removes the stored
        // one.
        items.remove(item);
    }
}
