// NeoForge stand-in
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.*;

/**
 * Holds no player or hand, unlike NeoForge's.
 */
public class PlayerInteractEvent {
    public static class EntityInteract extends Event implements ICancellableEvent {
        private final Entity target;

        public EntityInteract(Entity target) { this.target = target; }
        public Entity getTarget() { return target; }
    }
}
