// Minecraft stand-in
package net.minecraft.core.particles;

public enum ParticleTypes { POOF, TOTEM_OF_UNDYING }
