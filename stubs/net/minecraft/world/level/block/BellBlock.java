// Minecraft stand-in
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.*;

public class BellBlock extends HorizontalDirectionalBlock {
    public static final Property<BellAttachType> ATTACHMENT = new Property<>("attachment");
}
