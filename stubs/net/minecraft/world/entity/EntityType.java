// Minecraft stand-in
package net.minecraft.world.entity;

import java.util.function.Supplier;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Supplier<T> factory) {
    public static final EntityType<Villager> VILLAGER = new EntityType<>(Villager::new);

    /**
     * The level is ignored here.
     */
    public T create(Level level) { return factory.get(); }
}
