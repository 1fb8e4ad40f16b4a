// Stand-in for Minecraft's ArmorMaterial (host class, served by no reachable registry).
package net.minecraft.world.item;

public record ArmorMaterial(String name) {
}
