/*
 * Builds the client-side particle for one point of the agility sphere. Each spawn request goes
 * through the nested provider, which picks a random sprite from its set and places one quad at the
 * given position. The velocity arguments are dropped, and the quad is removed after a fixed
 * five-tick lifetime.
 */
package taltefen.javatarsmp.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * One point of the agility power's sphere. It stays where the server put it for a short moment.
 */
public class AgilitySphereParticle extends SingleQuadParticle {
    protected AgilitySphereParticle(ClientLevel world, double x, double y, double z, TextureAtlasSprite sprite) {
        super(world, x, y, z, sprite);
        // The particle is removed once its age reaches this many client ticks, so a point lasts a
        // quarter of a second at 20 ticks per second.
        this.lifetime = 5;
    }

    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, RandomSource random) {
            // Each point gets its own random sprite from the set. The type and the three velocity
            // values are ignored, so the quad keeps the position it was spawned at.
            return new AgilitySphereParticle(world, x, y, z, sprites.get(random));
        }
    }
}
