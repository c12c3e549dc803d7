/*
 * CPolicyModel with type code 10 and no properties, whose content is the given string collection.
 */
package com.jalvivex.core.model;

import java.util.Collection;

public class BlackListPolicy extends CPolicyModel <Void>
{
    public BlackListPolicy(Collection<String> content)
    {
        super(10, 0, null, content, null, 0);
    }
}
