// Minecraft stand-in
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String getString) {
    public static Component empty() { return literal(""); }
    public static Component literal(String text) { return new Component(text); }
    public Component append(Component c) { return new Component(getString + c.getString); }
    /**
     * Styles are dropped here.
     */
    public Component withStyle(ChatFormatting... formats) { return this; }
}
