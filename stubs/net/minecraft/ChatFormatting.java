// Minecraft stand-in
package net.minecraft;

public enum ChatFormatting { YELLOW, BOLD, RED, GOLD, DARK_RED, GREEN }
