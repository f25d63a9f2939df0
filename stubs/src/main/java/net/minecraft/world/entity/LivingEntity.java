// Stand-in of Minecraft for this mod: health, attributes, effects, equipment, damage and movement.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    private static final Logger LOGGER = LoggerFactory.getLogger("LivingEntity");

    public int invulnerableTime;
    private final AttributeMap attributes = new AttributeMap();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.maxHealth() != 20) attributes.getInstance(Attributes.MAX_HEALTH).setBaseValue(type.maxHealth());
        health = getMaxHealth();
    }

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getInstance(attribute).getValue(); }

    public float getHealth() { return health; }
    public void setHealth(float value) { health = Math.max(0, Math.min(value, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }

    @Override
    public boolean isAlive() { return !isRemoved() && !dead; }

    @Override
    public boolean isInvisible() { return super.isInvisible() || hasEffect(MobEffects.INVISIBILITY); }

    // Effects

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean canBeAffected(MobEffectInstance effect) { return true; }

    /** Asks canBeAffected first; a new effect starts as the given instance, an existing one takes the stronger or longer one. */
    public boolean addEffect(MobEffectInstance effect) {
        if (!canBeAffected(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null) {
            old.update(effect);
            return true;
        }
        activeEffects.put(effect.getEffect(), effect);
        effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.value().removeAttributeModifiers(attributes);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) any |= removeEffect(effect);
        return any;
    }

    /** One tick of every effect: its tick hook when due, then the countdown. */
    protected void tickEffects() {
        if (!(level() instanceof ServerLevel serverLevel)) return;
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(instance.getEffect()) != instance) continue;
            MobEffect effect = instance.getEffect().value();
            boolean keep = true;
            if (effect.shouldApplyEffectTickThisTick(instance.getDuration(), instance.getAmplifier())) {
                keep = effect.applyEffectTick(serverLevel, this, instance.getAmplifier());
            }
            if (activeEffects.get(instance.getEffect()) != instance) continue;
            if (!keep || !instance.tickDown()) removeEffect(instance.getEffect());
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        if (invulnerableTime > 0) invulnerableTime--;
        tickEffects();
    }

    // Equipment

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(net.minecraft.world.InteractionHand hand) {
        return hand == net.minecraft.world.InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    // Damage

    public boolean canAttack(LivingEntity target) {
        // Minecraft also refuses player targets on peaceful difficulty, and targets that cannot be
        // seen as enemies, such as invulnerable creative players; this stub checks only that the
        // target is alive and not a spectator.
        return target.isAlive() && !target.isSpectator();
    }

    /** Resistance takes 20% a level, unless the damage type bypasses effects. */
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        // Minecraft also cuts damage by protection enchantments here unless the damage type
        // bypasses enchantments; this stub applies only Resistance.
        if (source.is(TagKey.BYPASSES_EFFECTS)) {
            return amount;
        }
        if (this.hasEffect(MobEffects.RESISTANCE)) {
            int level = (this.getEffect(MobEffects.RESISTANCE).getAmplifier() + 1) * 5;
            amount = Math.max(amount * (25 - level) / 25.0F, 0.0F);
        }
        return amount;
    }

    /** While hurt recently, only the part of a new hit above the last one counts. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean recentlyHurt = invulnerableTime > 10;
        if (!isAlive() || recentlyHurt && amount <= lastHurt) return false;
        for (ServerLivingEntityEvents.AllowDamage listener : ServerLivingEntityEvents.ALLOW_DAMAGE.listeners()) {
            if (!listener.allowDamage(this, source, amount)) return false;
        }
        float taken = recentlyHurt ? amount - lastHurt : amount;
        lastHurt = amount;
        if (!recentlyHurt) invulnerableTime = 20;
        // Unlike Minecraft, armour and absorption hearts never reduce the hit here, and no totem
        // is tried before death.
        float dealt = getDamageAfterMagicAbsorb(source, taken);
        if (health - dealt <= 0) {
            boolean allow = true;
            for (ServerLivingEntityEvents.AllowDeath listener : ServerLivingEntityEvents.ALLOW_DEATH.listeners()) {
                allow &= listener.allowDeath(this, source, dealt);
            }
            if (allow) {
                die(source);
                return true;
            }
        }
        setHealth(health - dealt);
        // The blocked argument is always false, as this stub has no shield blocking.
        for (ServerLivingEntityEvents.AfterDamage listener : ServerLivingEntityEvents.AFTER_DAMAGE.listeners()) {
            listener.afterDamage(this, source, taken, dealt, false);
        }
        return true;
    }

    public void die(DamageSource source) {
        // Dying here only zeroes health, marks the entity dead and fires AFTER_DEATH; Minecraft
        // also drops loot and removes the body after its death ticks, which never happens in this
        // stub.
        health = 0;
        dead = true;
        LOGGER.debug("{} died", getName().getString());
        for (ServerLivingEntityEvents.AfterDeath listener : ServerLivingEntityEvents.AFTER_DEATH.listeners()) {
            listener.afterDeath(this, source);
        }
    }

    // Saving: what the player's own data keeps beside its components

    public void saveWithoutId(Map<String, Object> data) {
        Map<String, Object> bases = new LinkedHashMap<>();
        for (AttributeInstance a : attributes.all()) bases.put(a.getAttribute().id().toString(), a.getBaseValue());
        List<Map<String, Object>> effects = new ArrayList<>();
        for (MobEffectInstance e : activeEffects.values()) {
            effects.add(Map.of("id", e.getEffect().id().toString(), "duration", e.getDuration(), "amplifier", e.getAmplifier()));
        }
        data.put("Attributes", bases);
        data.put("active_effects", effects);
        data.put("Health", health);
    }

    /** As the game loads an entity: effects are put back as saved, without starting again. */
    @SuppressWarnings("unchecked")
    public void load(Map<String, Object> data) {
        Map<String, Object> bases = (Map<String, Object>) data.getOrDefault("Attributes", Map.of());
        for (AttributeInstance a : attributes.all()) {
            if (bases.get(a.getAttribute().id().toString()) instanceof Number base) a.setBaseValue(base.doubleValue());
        }
        for (Map<String, Object> e : (List<Map<String, Object>>) data.getOrDefault("active_effects", List.of())) {
            Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT.get(Identifier.parse((String) e.get("id")));
            activeEffects.put(effect, new MobEffectInstance(effect, ((Number) e.get("duration")).intValue(), ((Number) e.get("amplifier")).intValue()));
        }
        if (data.get("Health") instanceof Number saved) setHealth(saved.floatValue());
    }

    // Movement

    public void travel(Vec3 input) {
        if (isInWater() || isInLava()) {
            double y = getY();
            if (isInLava()) travelInLava(input, 0.08, false, y);
            else travelInWater(input, 0.08, false, y);
        } else {
            // Unlike Minecraft, land movement here applies no gravity and no block friction: the
            // raw speed attribute, then fixed drag.
            moveRelative((float) getAttributeValue(Attributes.MOVEMENT_SPEED), input);
            move();
            setDeltaMovement(getDeltaMovement().multiply(0.91, 0.98, 0.91));
        }
    }

    protected void travelInWater(Vec3 input, double baseGravity, boolean isFalling, double oldY) {
        moveRelative(0.02F, input);
        move();
        setDeltaMovement(getDeltaMovement().scale(0.8));
    }

    protected void travelInLava(Vec3 input, double baseGravity, boolean isFalling, double oldY) {
        moveRelative(0.02F, input);
        move();
        setDeltaMovement(getDeltaMovement().scale(0.5));
    }
}
