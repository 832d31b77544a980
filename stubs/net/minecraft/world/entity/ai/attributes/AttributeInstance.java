// Minecraft stand-in
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    public double baseValue = 0.5;

    public void setBaseValue(double value) { baseValue = value; }
}
