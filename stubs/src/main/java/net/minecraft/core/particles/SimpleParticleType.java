// Stand-in for Minecraft's SimpleParticleType (host class, served by no reachable registry).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public record SimpleParticleType(ResourceLocation id) {
}
