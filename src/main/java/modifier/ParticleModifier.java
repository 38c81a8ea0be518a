package modifier;

import com.syvinor.hindiapp.partical.ParticleEmitter;

/**
 * Changes a particle as it ages; ParticleEmitter applies its modifiers on every frame.
 */
public interface ParticleModifier {

    /**
     * @param particle     the particle to change
     * @param milliseconds the particle's age
     */
    void apply(ParticleEmitter.Particle particle, long milliseconds);
}
