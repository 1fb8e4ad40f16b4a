// Stand-in for PlayerAnimator's PlayerAnimationRegistry (host library, served by no reachable registry): loads assets/<ns>/player_animation/<name>.json.
package dev.kosmx.playerAnim.minecraftApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class PlayerAnimationRegistry {
	public static KeyframeAnimation getAnimation(ResourceLocation id) {
		// Reads the classpath file on every call, while PlayerAnimator returns the animations it
		// loaded at resource reload.
		try (InputStream in = PlayerAnimationRegistry.class.getResourceAsStream("/assets/" + id.getNamespace() + "/player_animation/" + id.getPath() + ".json")) {
			if (in == null)
				return null;
			JsonObject emote = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("emote");
			return new KeyframeAnimation(id.toString(), emote.get("stopTick").getAsInt());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
