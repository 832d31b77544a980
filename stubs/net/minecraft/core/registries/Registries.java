// Minecraft stand-in
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class Registries {
    public static final ResourceKey<Registry<String>> POINT_OF_INTEREST_TYPE = new ResourceKey<>("point_of_interest_type");
}
