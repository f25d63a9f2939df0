// Stand-in of Fabric API for this mod: registers client particle providers, made from the kind's sprites (assets/<ns>/particles/<id>.json).
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ParticleProviderRegistry {
    private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();

    public interface PendingParticleFactory<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public static ParticleProviderRegistry getInstance() {
        return INSTANCE;
    }

    /** The provider is made once the particle's id is known, when the client starts. */
    private final List<Runnable> pending = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleFactory<T> factory) {
        // The provider is built only when createProviders runs, with sprites read once from the
        // classpath; the game instead fills particle sprite sets from resource packs on each
        // reload.
        pending.add(() -> Minecraft.getInstance().particleEngine.register(type, factory.create(sprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type)))));
    }

    public void createProviders() {
        pending.forEach(Runnable::run);
        pending.clear();
    }

    private static SpriteSet sprites(Identifier id) {
        List<TextureAtlasSprite> list = new ArrayList<>();
        String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        // The definition is looked up through the context class loader, so resource packs play no
        // part, and a missing file throws.
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.getAsJsonArray("textures").forEach(t -> list.add(new TextureAtlasSprite(Identifier.parse(t.getAsString()))));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new SpriteSet() {
            @Override public TextureAtlasSprite get(RandomSource random) { return list.get((int) (random.nextFloat() * list.size())); }
        };
    }
}
