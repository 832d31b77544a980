// MineColonies stand-in
package com.minecolonies.api.blocks;

import net.minecraft.world.level.block.Block;

public class ModBlocks {
    public static final Block blockHutTownHall = new Block("minecolonies:blockhuttownhall");
}
