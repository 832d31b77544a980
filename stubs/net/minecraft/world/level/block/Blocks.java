// Minecraft stand-in
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air"), BELL = new Block("bell"), COMPOSTER = new Block("composter");
}
