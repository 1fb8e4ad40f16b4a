// Stand-in for NeoForge's Dist (host class, served by no reachable registry).
package net.neoforged.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER
}
