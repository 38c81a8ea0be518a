package modifier;

import com.syvinor.hindiapp.partical.ParticleEmitter;

/**
 * Scales a particle from one size to another, linearly between two ages. Before startMs the
 * particle has the first scale, after endMs the last.
 */
public class ScaleModifier implements ParticleModifier {

    private final float mFrom;
    private final float mTo;
    private final long mStartMs;
    private final long mEndMs;

    public ScaleModifier(float from, float to, long startMs, long endMs) {
        mFrom = from;
        mTo = to;
        mStartMs = startMs;
        mEndMs = endMs;
    }

    @Override
    public void apply(ParticleEmitter.Particle particle, long milliseconds) {
        if (milliseconds <= mStartMs) {
            particle.scale = mFrom;
        } else if (milliseconds >= mEndMs) {
            particle.scale = mTo;
        } else {
            float fraction = (float) (milliseconds - mStartMs) / (mEndMs - mStartMs);
            particle.scale = mFrom + (mTo - mFrom) * fraction;
        }
    }
}
