// Minecraft stand-in
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;

public class RegistryAccess {
    private final Registry<String> poiTypes = new Registry<>(Map.of(PoiTypes.FARMER, "farmer", PoiTypes.MEETING, "meeting"));

    public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        // Any key but the POI registry gives empty here.
        return Optional.ofNullable(key.equals(Registries.POINT_OF_INTEREST_TYPE) ? (Registry<E>) poiTypes : null);
    }
}
