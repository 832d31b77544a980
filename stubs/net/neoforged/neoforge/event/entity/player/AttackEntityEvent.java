// NeoForge stand-in
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.*;

/**
 * Holds no player, unlike NeoForge's.
 */
public class AttackEntityEvent extends Event implements ICancellableEvent {
    private final Entity target;

    public AttackEntityEvent(Entity target) { this.target = target; }
    public Entity getTarget() { return target; }
}
