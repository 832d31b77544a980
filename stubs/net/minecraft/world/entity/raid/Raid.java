// Minecraft stand-in
package net.minecraft.world.entity.raid;

import net.minecraft.core.BlockPos;

public class Raid {
    public final BlockPos center;
    public boolean started;

    public Raid(BlockPos center) { this.center = center; }
    public boolean isStarted() { return started; }
}
