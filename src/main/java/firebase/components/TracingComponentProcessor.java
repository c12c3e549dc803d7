/*
 * Rewrites a registrar's component list so that each named component builds its instance inside a
 * Trace section labelled with that name. Components keep their original order, and unnamed ones
 * pass through unchanged.
 */
package firebase.components;

import registry.Component;
import registry.ComponentContainer;
import registry.ComponentFactory;
import registry.ComponentProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TracingComponentProcessor implements ComponentProcessor
{
    @Override
    public List process(ComponentRegistrar original)
    {
        List components = new ArrayList();

        Iterator iterator = original.getComponents().iterator();
        while(iterator.hasNext())
        {
            final Component component = (Component)iterator.next();
            final String spanName = component.getName();
            Component result = component;

            if (spanName != null)
            {
                // Named components get their factory wrapped in a trace section.
                result = component.setFactory(new ComponentFactory() {
                    public Object create(ComponentContainer container) {
                        try {
                            // Trace.end sits in finally so the section is closed even when the
                            // factory throws, keeping begin and end calls paired.
                            Trace.begin(spanName);
                            Object instance = component.getFactory().create(container);
                            return instance;
                        } finally {
                            Trace.end();
                        }
                    }
                });
            }
            // Every component, wrapped or not, is added, so the output is as long as the input.
            components.add(result);
        }
        return components;
    }
}
