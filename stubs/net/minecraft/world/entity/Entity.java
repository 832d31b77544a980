// Minecraft stand-in
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.effect.MobEffects;

public class Entity {
    private final Set<String> tags = new HashSet<>();
    public final Set<MobEffects> effects = new HashSet<>();
    private double x, y, z;
    public boolean removed;

    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean hasEffect(MobEffects effect) { return effects.contains(effect); }
    public void teleportTo(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /**
     * Only flags the entity here; it stays in the level, but lookups skip it.
     */
    public void discard() { removed = true; }
}
