package taltefen.javatarsmp.client;

import com.google.common.collect.MapMaker;

import java.util.Map;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Weak keys compare by identity, so each render state instance gets its own entry.
 */
public class InvisibilityTracker {
    // Weakly keyed, so render states that are no longer used can be garbage collected
    public static final Map<LivingEntityRenderState, Boolean> FULLY_INVISIBLE = new MapMaker().weakKeys().makeMap();
}
