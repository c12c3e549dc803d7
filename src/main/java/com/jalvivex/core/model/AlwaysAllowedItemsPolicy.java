/*
 * Wraps an AlwaysAllowedPolicyContainer as the properties of a CPolicyModel with type code 120.
 */
package com.jalvivex.core.model;

public class AlwaysAllowedItemsPolicy extends CPolicyModel <AlwaysAllowedPolicyContainer>
{
    public AlwaysAllowedItemsPolicy(AlwaysAllowedPolicyContainer container)
    {
        super(120, container);
    }
}
