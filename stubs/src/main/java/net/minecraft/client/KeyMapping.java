// Stand-in for Minecraft's KeyMapping (host class, served by no reachable registry).
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private final String category;
	private boolean isDown;

	public KeyMapping(String name, int keyCode, String category) {
		this.name = name;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}
}
