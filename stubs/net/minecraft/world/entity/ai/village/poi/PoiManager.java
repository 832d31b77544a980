// Minecraft stand-in
package net.minecraft.world.entity.ai.village.poi;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;

public class PoiManager {
    public final Map<BlockPos, Holder<String>> types = new HashMap<>();

    public boolean exists(BlockPos pos, Predicate<Holder<String>> filter) {
        return types.containsKey(pos) && filter.test(types.get(pos));
    }

    public void add(BlockPos pos, Holder<String> type) { types.put(pos, type); }
    public void remove(BlockPos pos) { types.remove(pos); }
}
