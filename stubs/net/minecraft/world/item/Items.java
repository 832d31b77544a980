// Minecraft stand-in
package net.minecraft.world.item;

public enum Items { DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_SWORD }
