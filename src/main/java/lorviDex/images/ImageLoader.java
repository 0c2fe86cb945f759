package lorviDex.images;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the image for a key and shares one texture per key. No images ship with the program, so
 * every key gets a blank placeholder of a fixed size.
 */
public final class ImageLoader {

	public static final int WIDTH = 64, HEIGHT = 16;

	private final Map<String, ManagedTexture> textures = new HashMap<>();

	/** Answers the callback with the key's region; true when it will be (here: has been) loaded. */
	public boolean load (String key, Callback callback) {
		ManagedTexture texture = textures.computeIfAbsent(key, k -> new ManagedTexture(WIDTH, HEIGHT));
		texture.addReferences(1);
		TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion();
		region.texture = texture;
		region.packedWidth = texture.width;
		region.packedHeight = texture.height;
		region.u2 = region.v2 = 1;
		callback.onSize(region);
		callback.onLoaded(region);
		return true;
	}

	public interface Callback {
		void onSize (TextureAtlas.AtlasRegion region);

		void onLoaded (TextureAtlas.AtlasRegion region);
	}
}
