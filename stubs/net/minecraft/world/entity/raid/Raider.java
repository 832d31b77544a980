// Minecraft stand-in
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.Entity;

public class Raider extends Entity {
    private final Raid raid;

    public Raider(Raid raid) { this.raid = raid; }
    public Raid getCurrentRaid() { return raid; }
}
