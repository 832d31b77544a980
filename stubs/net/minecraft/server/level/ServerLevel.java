// Minecraft stand-in
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final PoiManager poiManager = new PoiManager();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public final List<Raid> raids = new ArrayList<>();
    public Random random = new Random();

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Flags are ignored here; in Minecraft they choose neighbour updates and client syncing.
     */
    public void setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); }
    public PoiManager getPoiManager() { return poiManager; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public ResourceKey<Level> dimension() { return new ResourceKey<>("overworld"); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    /**
     * Sound, particles and chunk loading below do nothing here.
     */
    public void playSound(Player player, BlockPos pos, String sound, Object source, float volume, float pitch) {}
    public void sendParticles(Object type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public void getChunk(BlockPos pos) {}

    public Raid getRaidAt(BlockPos pos) {
        return raids.stream().filter(raid -> raid.center.closerThan(pos, 96)).findFirst().orElse(null);
    }

    /**
     * Only each entity's position is tested against the box here, while Minecraft tests its
     * bounding box.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> !e.removed && box.contains(e.getX(), e.getY(), e.getZ()) && filter.test(e)).toList();
    }

    // First air above the column's top block, or the flat ground at y 0
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        BlockPos top = new BlockPos(pos.getX(), 320, pos.getZ());
        while (top.getY() > 0 && getBlockState(top.below()).isAir()) top = top.below();
        return top;
    }
}
