/*
 * Immutable record of one app usage interval, holding a bundle id, start and end times and an
 * integer subtype, exposed through getters only.
 */
package com.jalvivex.core.model;

public class AppUsageModel
{
    private final String bundleId;
    private final long startTime;
    private final long endTime;
    /**
     * An integer carried through unchanged; no values are interpreted here.
     */
    private final int subType;

    public AppUsageModel(String bundleId, long startTime, long endTime, int subType)
    {
        this.bundleId = bundleId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subType = subType;
    }

    public String getBundleId()
    {
        return bundleId;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public int getSubType()
    {
        return subType;
    }
}
