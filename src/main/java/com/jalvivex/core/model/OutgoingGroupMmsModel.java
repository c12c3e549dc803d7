/*
 * A sent group MMS entry. It extends SmsModel with a group title and an unmodifiable recipient
 * list, and the constructor requires at least two recipients.
 */
package com.jalvivex.core.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class OutgoingGroupMmsModel extends SmsModel {
    private final List<String> recipients;
    private final String groupTitle;

    public OutgoingGroupMmsModel(long id, Date time, String groupTitle, List<String> recipients,
                                 int subId, String mmsId, int isSent) {
        // The superclass gets an empty address, and its text is the group title prefixed with a
        // fixed symbol and a space.
        super(id, time, "", "\uD83D\uDC65 " + groupTitle,
              SmsDirectionType.MESSAGE_TYPE_SENT, subId, mmsId, isSent, 2);
        if (recipients.size() < 2)
            throw new IllegalArgumentException("A group needs multiple recipients");

        // The list is copied before it is wrapped, so later changes to the caller's list don't
        // show through. Lists of size 0 or 1 have already thrown above.
        this.recipients = Collections.unmodifiableList(new ArrayList<>(recipients));
        this.groupTitle = groupTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<String> getRecipients() {
        return recipients;
    }
}
