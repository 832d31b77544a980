// Minecraft stand-in
package net.minecraft.world.entity.ai.memory;

public enum MemoryModuleType { JOB_SITE, MEETING_POINT }
