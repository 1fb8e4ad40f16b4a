// Stand-in for Minecraft's Attribute (host class, served by no reachable registry).
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId) {
}
