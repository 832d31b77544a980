// Minecraft stand-in
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    public final List<String> messages = new ArrayList<>();
    public int tickCount;

    public ServerPlayer(ServerLevel level) { this.level = level; }
    public ServerLevel serverLevel() { return level; }
    public double getEyeY() { return getY() + 1.62; }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    /**
     * Records the text instead of sending it, and overlay text gets an action bar prefix.
     */
    public void sendSystemMessage(Component message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + message.getString());
    }
}
