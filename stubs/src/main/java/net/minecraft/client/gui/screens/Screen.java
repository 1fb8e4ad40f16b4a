// Stand-in for Minecraft's Screen (host class, served by no reachable registry): the modifier-key checks.
package net.minecraft.client.gui.screens;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

public class Screen {
	public static boolean hasShiftDown() {
		return InputConstants.isKeyDown(0, GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(0, GLFW.GLFW_KEY_RIGHT_SHIFT);
	}

	public static boolean hasControlDown() {
		return InputConstants.isKeyDown(0, GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.isKeyDown(0, GLFW.GLFW_KEY_RIGHT_CONTROL);
	}
}
