// Stand-in of Minecraft for this mod: an entity's position, rotation, motion, flags and level.
package net.minecraft.world.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.ladysnake.cca.internal.CcaHost;

import java.util.UUID;

/**
 * Keeps position, previous position, rotation, motion and a byte of shared flags, and derives
 * boxes, eyes and view vectors from them; tick only records the previous position for eye
 * interpolation, and move adds motion with no block collision, unlike Minecraft.
 */
public abstract class Entity {
    protected static final int FLAG_GLOWING = 6;
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_INVISIBLE = 5;

    private Level level;
    private boolean hasGlowingTag;
    private byte sharedFlags;
    private final EntityType<?> type;
    private UUID uuid = UUID.randomUUID();
    private String name;
    private double x, y, z;
    private double xo, yo, zo;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Vec3 stuckSpeedMultiplier = Vec3.ZERO;
    private boolean inWater, inLava, removed;
    private final RandomSource random = RandomSource.create();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.name = type.getDescription().getString();
    }

    /** While the host does client work, an entity is seen in the client's level, as the client's copy of it would be. */
    public Level level() { return CcaHost.onClient() ? Minecraft.getInstance().level : level; }
    public EntityType<?> getType() { return type; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Component getName() { return Component.literal(name); }
    public void setName(String name) { this.name = name; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }

    protected boolean getSharedFlag(int flag) { return (sharedFlags & 1 << flag) != 0; }

    protected void setSharedFlag(int flag, boolean value) {
        sharedFlags = (byte) (value ? sharedFlags | 1 << flag : sharedFlags & ~(1 << flag));
    }

    public boolean isCurrentlyGlowing() {
        return level().isClientSide() ? getSharedFlag(FLAG_GLOWING) : hasGlowingTag;
    }

    public boolean isCrouching() { return getSharedFlag(FLAG_SHIFT_KEY_DOWN); }
    public void setShiftKeyDown(boolean value) { setSharedFlag(FLAG_SHIFT_KEY_DOWN, value); }
    public boolean isInvisible() { return getSharedFlag(FLAG_INVISIBLE); }
    public void setInvisible(boolean value) { setSharedFlag(FLAG_INVISIBLE, value); }
    /**
     * Never a spectator in this stub.
     */
    public boolean isSpectator() { return false; }
    public boolean isInWater() { return inWater; }
    public void setInWater(boolean value) { inWater = value; }
    public boolean isInLava() { return inLava; }
    public void setInLava(boolean value) { inLava = value; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    public Vec3 position() { return new Vec3(x, y, z); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /**
     * Head yaw always equals body yaw here, while Minecraft tracks it separately.
     */
    public float getYHeadRot() { return yRot; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getBbHeight() { return isCrouching() ? type.height() * 0.83F : type.height(); }
    public float getBbWidth() { return type.width(); }
    /**
     * Eyes sit at nine tenths of the box height, not at Minecraft's per-type eye heights.
     */
    public float getEyeHeight() { return getBbHeight() * 0.9F; }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    /** Between the previous tick's and this tick's position. */
    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(xo + (x - xo) * partialTick, yo + (y - yo) * partialTick + getEyeHeight(), zo + (z - zo) * partialTick);
    }

    /**
     * The partial tick is ignored, so the view never interpolates between ticks as Minecraft's
     * does.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(xRot, yRot); }
    public Vec3 getHeadLookAngle() { return calculateViewVector(xRot, getYHeadRot()); }

    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
    public double distanceToSqr(Vec3 pos) { return position().distanceToSqr(pos); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public void push(double dx, double dy, double dz) { deltaMovement = deltaMovement.add(dx, dy, dz); }

    public void makeStuckInBlock(BlockState state, Vec3 multiplier) { stuckSpeedMultiplier = multiplier; }
    public Vec3 getStuckSpeedMultiplier() { return stuckSpeedMultiplier; }

    /** Adds the input, turned by the yaw and scaled by speed, to the motion. */
    public void moveRelative(float speed, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 in = (len > 1 ? input.normalize() : input).scale(speed);
        double sin = Math.sin(Math.toRadians(yRot));
        double cos = Math.cos(Math.toRadians(yRot));
        push(in.x * cos - in.z * sin, in.y, in.z * cos + in.x * sin);
    }

    /** Moves by the motion, slowed by a block the entity is stuck in. */
    public void move() {
        Vec3 m = deltaMovement;
        if (stuckSpeedMultiplier.lengthSqr() > 1.0E-7) {
            m = m.multiply(stuckSpeedMultiplier.x, stuckSpeedMultiplier.y, stuckSpeedMultiplier.z);
            stuckSpeedMultiplier = Vec3.ZERO;
            deltaMovement = Vec3.ZERO;
        }
        setPos(x + m.x, y + m.y, z + m.z);
    }

    /** One game tick. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
    }
}
