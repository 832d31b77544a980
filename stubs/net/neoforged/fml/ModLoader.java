// NeoForge stand-in: FML's loader
package net.neoforged.fml;

import java.util.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;

public class ModLoader {
    /**
     * One bus carries lifecycle and game events here, where NeoForge keeps a mod bus apart from
     * its game bus.
     */
    public final IEventBus bus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer();
    public final List<Object> mods = new ArrayList<>();

    public ModLoader(Dist dist, Class<?>... classes) {
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // A mod's one constructor takes nothing or its container
            if (mod != null && List.of(mod.dist()).contains(dist)) {
                var constructor = type.getConstructors()[0];
                try {
                    mods.add(constructor.getParameterCount() == 0 ? constructor.newInstance() : constructor.newInstance(container));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) bus.register(type);
        }
    }
}
