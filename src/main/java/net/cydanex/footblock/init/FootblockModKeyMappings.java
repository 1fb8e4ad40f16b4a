/*
 * Declares five client-side key bindings whose press sends a key message to the server; the server
 * maps the message number back to a procedure. Each binding is an anonymous KeyMapping that
 * remembers its last state. Holding a key therefore sends one message rather than one per update.
 */
package net.cydanex.footblock.init;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.cydanex.footblock.network.FootblockModKeyMessage;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class FootblockModKeyMappings {
	// Message keys 0 to 4 must match the switch in FootblockModKeyMessage.pressAction.
	public static final KeyMapping PERFORM_SKILL_MOVE = key("perform_skill_move", GLFW.GLFW_KEY_R, 0);
	public static final KeyMapping CURVE_SHOT = key("curve_shot", GLFW.GLFW_KEY_G, 1);
	public static final KeyMapping KNUCKLEBALL = key("knuckleball", GLFW.GLFW_KEY_H, 2);
	public static final KeyMapping TACKLE = key("tackle", GLFW.GLFW_KEY_V, 3);
	public static final KeyMapping SLIDE_TACKLE = key("slide_tackle", GLFW.GLFW_KEY_Z, 4);

	private static KeyMapping key(String name, int keyCode, int messageKey) {
		// The translation key becomes, for example, key.footblock.perform_skill_move, grouped
		// under the mod's own category.
		return new KeyMapping("key.footblock." + name, keyCode, "key.categories.footblock") {
			private boolean isDownOld = false;

			@Override
			public void setDown(boolean isDown) {
				super.setDown(isDown);
				// Sends only on an up-to-down change: true after false sends, while true after
				// true and any false do not.
				if (isDownOld != isDown && isDown) {
					LocalPlayer player = Minecraft.getInstance().player;
					// Modifier keys, movement input and pitch are captured at the moment of the
					// press.
					PacketDistributor.sendToServer(new FootblockModKeyMessage(messageKey, Screen.hasShiftDown(), Screen.hasControlDown(), player.input.forwardImpulse, player.input.leftImpulse, player.getXRot()));
				}
				isDownOld = isDown;
			}
		};
	}

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(PERFORM_SKILL_MOVE);
		event.register(CURVE_SHOT);
		event.register(KNUCKLEBALL);
		event.register(TACKLE);
		event.register(SLIDE_TACKLE);
	}
}
