// Minecraft stand-in
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.resources.ResourceKey;

public class PoiTypes {
    public static final ResourceKey<String> FARMER = new ResourceKey<>("farmer"), MEETING = new ResourceKey<>("meeting");
}
