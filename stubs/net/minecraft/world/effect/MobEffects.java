// Minecraft stand-in
package net.minecraft.world.effect;

public enum MobEffects { BAD_OMEN, RAID_OMEN, HERO_OF_THE_VILLAGE, INVISIBILITY }
