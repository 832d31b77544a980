// MineColonies stand-in
package com.minecolonies.api.colony;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record IColony(Level level, BlockPos center, int radius) {
    public BlockPos getCenter() { return center; }

    public boolean isCoordInColony(Level in, BlockPos pos) {
        return in == level && Math.abs(pos.getX() - center.getX()) <= radius && Math.abs(pos.getZ() - center.getZ()) <= radius;
    }
}
