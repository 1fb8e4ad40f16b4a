// Stand-in for Minecraft's ModelPart (host class, served by no reachable registry).
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {
}
