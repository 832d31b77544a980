// Minecraft stand-in
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;

public record Block(String name) {
    /**
     * Here it has no properties.
     */
    public BlockState defaultBlockState() { return new BlockState(this, Map.of()); }
}
