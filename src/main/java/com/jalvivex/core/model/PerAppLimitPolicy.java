package com.jalvivex.core.model;

/**
 * Policy type 15: the per-app daily limits, stored as Gson JSON like the other object policies.
 */
public class PerAppLimitPolicy extends CPolicyModel <PerAppLimitPolicyContent>
{
    public PerAppLimitPolicy(PerAppLimitPolicyContent content)
    {
        super(15, content);
    }
}
