// Minecraft stand-in
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceKey;

public record Registry<T>(Map<ResourceKey<T>, T> entries) {
    public Optional<Holder<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(entries.get(key)).map(value -> (Holder<T>) () -> value);
    }
}
