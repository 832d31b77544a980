// MineColonies stand-in
package com.minecolonies.api.colony;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class IColonyManager {
    private static final IColonyManager INSTANCE = new IColonyManager();
    public final List<IColony> colonies = new ArrayList<>();

    public static IColonyManager getInstance() { return INSTANCE; }

    public IColony getIColony(Level level, BlockPos pos) {
        return colonies.stream().filter(c -> c.isCoordInColony(level, pos)).findFirst().orElse(null);
    }
}
