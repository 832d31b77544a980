// Minecraft stand-in
package net.minecraft.core;

public enum Direction {
    NORTH, EAST, SOUTH, WEST;

    public Direction getClockWise() { return values()[(ordinal() + 1) % 4]; }
}
