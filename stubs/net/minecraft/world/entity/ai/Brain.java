// Minecraft stand-in
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain extends HashMap<MemoryModuleType, Object> {
    public boolean hasMemoryValue(MemoryModuleType type) { return containsKey(type); }
    public void setMemory(MemoryModuleType type, Object value) { put(type, value); }
}
