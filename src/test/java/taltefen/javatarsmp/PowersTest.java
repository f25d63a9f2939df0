/*
 * Integration tests for the four skill powers, the avatar's use of all four, the jump-boost
 * toggle, the HUD, the soul and soul-changer items, the particle providers and the creative tab.
 * Each test may write a config, then replays console lines in which Alice, at the local client,
 * presses keys ("press left/up/right/down/b"), clicks screen buttons and renders frames. State is
 * read back through "show" and "render". Many commands such as "tick 2" or "show Alice" repeat, so
 * the block helper picks out the output of their n-th run.
 */
package taltefen.javatarsmp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Alice plays at this client. */
class PowersTest {
    /**
     * JUnit creates a new empty folder for each test, so no souls, skills or cooldowns carry over.
     */
    @TempDir
    Path world;

    /** What the n-th (from 0) such line printed. */
    private static String block(String out, String line, int n) {
        // The trailing newline keeps "tick 2" from matching inside "tick 20".
        String mark = "> " + line + "\n";
        int at = -1;
        // The loop runs n + 1 times, each search starting just past the last match. For n = 2 it
        // lands on the third echo and fails if there are fewer.
        for (int i = 0; i <= n; i++) {
            at = out.indexOf(mark, at + 1);
            assertTrue(at >= 0, line + " in\n" + out);
        }
        // The block ends just before the next echoed command, or at the end of the output if this
        // is the last command.
        int end = out.indexOf("\n> ", at + mark.length());
        return out.substring(at, end < 0 ? out.length() : end);
    }

    @Test
    void strengthPowerNeedsSoulsSkillAndReadinessNotInCreative() throws Exception {
        // The power adds 3 attack damage for 20 ticks.
        Host.config(world, "{\"abilities\": {\"strength\": {\"power_additional_damage\": 3.0, \"power_duration\": 20}}}");
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice STRENGTH", "Alice: /setsouls Alice 4", "press left", "tick 2", "show Alice",
                "Alice: /setsouls Alice 5", "Alice: /setability Alice RESISTANCE", "press left", "tick 2", "show Alice",
                "Alice: /setability Alice STRENGTH", "set Alice creative on", "press left", "tick 2", "show Alice",
                "set Alice creative off", "tick 21", "show Alice", "press left", "tick 2", "show Alice", "tick 21",
                "press left", "tick 2", "show Alice");
        // With 4 souls, and then with 5 souls but the RESISTANCE skill, pressing left does
        // nothing: the power needs 5 souls and the STRENGTH skill.
        for (int i : new int[] {0, 1}) {
            String s = block(out, "show Alice", i);
            assertTrue(!s.contains("strength_power") && s.contains("Cooldown_STRENGTH=0,"), s);
        }
        // In creative the power still applies, 5 + 3 = 8 attack damage, but its cooldown stays 0.
        String creative = block(out, "show Alice", 2);
        assertTrue(creative.contains("attack_damage=8.00 (base 5.00)"), creative);
        assertTrue(creative.contains("javatarsmp:strength_power x1 19t") && creative.contains("Cooldown_STRENGTH=0,"), creative);
        assertTrue(block(out, "tick 2", 2).contains("minecraft:flame"), out);
        // After 21 more ticks the 20-tick power has ended and attack damage is back at 5.
        String ended = block(out, "show Alice", 3);
        assertTrue(ended.contains("attack_damage=5.00,") && !ended.contains("strength_power"), ended);
        // In survival, firing the power starts its cooldown.
        String fired = block(out, "show Alice", 4);
        assertTrue(fired.contains("attack_damage=8.00 (base 5.00)") && fired.contains("Cooldown_STRENGTH=8399,"), fired);
        // 8399 − 23 = 8376 after the 21 and 2 ticks. Pressing again during the cooldown gives no
        // new effect.
        String cooling = block(out, "show Alice", 5);
        assertFalse(cooling.contains("strength_power"), cooling);
        assertTrue(cooling.contains("Cooldown_STRENGTH=8376,"), cooling);
    }

    @Test
    void resistancePowerGivesItsEffectAndCooldown() throws Exception {
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice RESISTANCE", "Alice: /setsouls Alice 5", "press up", "tick 2", "show Alice");
        // Firing the power sends one soul fire flame particle.
        assertTrue(out.contains("particles sent: minecraft:soul_fire_flame x1"), out);
        String s = Host.after(out, "show Alice");
        assertTrue(s.contains("javatarsmp:resistance_power x1 119t"), s);
        assertTrue(s.contains("Cooldown_RESISTANCE=9599,"), s);
    }

    @Test
    void agilityPowerFreezesAndHurtsOthersInRangeEachTick() throws Exception {
        // Near stands 3 blocks from Alice and Far 8 blocks.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice AGILITY", "Alice: /setsouls Alice 5", "spawn zombie Near 3 64 0",
                "spawn zombie Far 8 64 0", "press right", "tick 2", "show Near", "tick 1", "show Near",
                "show Far", "show Alice");
        assertTrue(block(out, "tick 2", 0).contains("javatarsmp:agility_sphere_particle x125"), out);
        String near = block(out, "show Near", 0);
        // After one tick Near has lost 0.05 health and is frozen; one more tick takes it to 19.90,
        // so the damage repeats each tick.
        assertTrue(near.contains("health 19.95/20.00") && near.contains("javatarsmp:freeze x1"), near);
        assertTrue(block(out, "show Near", 1).contains("health 19.90/20.00"), out);
        String far = block(out, "show Far", 0);
        // Far, outside the range, is untouched.
        assertTrue(far.contains("health 20.00/20.00") && far.contains("effects: []"), far);
        String alice = block(out, "show Alice", 0);
        // The caster herself is neither hurt nor frozen.
        assertTrue(alice.contains("health 20.00/20.00") && !alice.contains("freeze"), alice);
    }

    @Test
    void visionPowerHitsBeamAndEyeBoxAndHidesTheCasterWhileItLasts() throws Exception {
        // The power deals 4 damage and lasts 10 ticks. Blindness from the power lasts 30 ticks and
        // darkness lasts 0. The zero hit chances keep ordinary vision-hit debuffs out of the
        // results.
        Host.config(world, "{\"abilities\": {\"vision\": {\"power_damage\": 4.0, \"power_duration\": 10,"
                + " \"power_blindness_duration\": 30, \"power_darkness_duration\": 0, \"slowness_chance\": 0, \"darkness_chance\": 0}}}");
        // Bob is left at 3 health, and the 20-tick wait outlasts vanilla's hurt immunity. The
        // power's 4 damage then kills him, which gives Alice a soul, from 5 to 6.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice VISION", "Alice: /setability Bob STRENGTH", "Alice: /setsouls Alice 5",
                "spawn zombie Beam -2 64 -1", "spawn zombie Aside 6 64 12", "spawn zombie Behind 1 64 -1",
                "tp Bob -5 58 5", "damage Bob 17", "tick 20", "tp Alice 0 64 0 45 45", "press down", "tick 2",
                "show Alice", "show Beam", "show Aside", "show Behind", "tick 10", "show Alice");
        assertTrue(out.contains("[sound] minecraft:entity.warden.sonic_boom"), out);
        String alice = block(out, "show Alice", 0);
        // The caster gets vision_power for the configured 10 ticks, plus a long invisibility.
        assertTrue(alice.contains("javatarsmp:vision_power x1 9t") && alice.contains("minecraft:invisibility x1 1199t"), alice);
        assertTrue(alice.contains("health 20.00/20.00") && !alice.contains("slowness"), alice);
        assertTrue(alice.contains("IsSuperInvisibility=true"), alice);
        for (String hit : new String[] {"Beam", "Behind"}) {
            String s = block(out, "show " + hit, 0);
            assertTrue(s.contains("health 16.00/20.00"), s);
            // Both hit zombies lose 4 health and get blindness for 30 ticks. Slowness III comes
            // from the power even though slowness_chance is 0.
            assertTrue(s.contains("minecraft:blindness x1 29t") && s.contains("minecraft:slowness x3 99t"), s);
            // A darkness duration of 0 gives no darkness.
            assertFalse(s.contains("darkness"), s);
        }
        String aside = block(out, "show Aside", 0);
        // Aside is not hit at all.
        assertTrue(aside.contains("health 20.00/20.00") && aside.contains("effects: []"), aside);
        // Bob's death counts for the caster.
        assertTrue(out.contains("[Alice] You gained 1 soul points! Now you're at 6 souls"), out);
        String after = block(out, "show Alice", 1);
        // Ten ticks later the power has expired and super invisibility is off again.
        assertFalse(after.contains("vision_power") || after.contains("IsSuperInvisibility=true"), after);
    }

    @Test
    void avatarFiresAllFourAndTheInBetweenCooldownHoldsTheOthers() throws Exception {
        // in_between_ability_cooldown 10 holds every other avatar power for 10 ticks after one
        // fires.
        Host.config(world, "{\"abilities\": {\"avatar\": {\"in_between_ability_cooldown\": 10, \"power_additional_damage\": 2.0,"
                + " \"vision_power_damage\": 3.0}}}");
        // Bob is moved 30 blocks away so that no power reaches him.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice AVATAR", "Alice: /setsouls Alice 5", "spawn zombie Far 8 64 0",
                "spawn zombie Beam 0 64 20", "tp Bob 30 64 0", "press left", "tick 2", "press up", "tick 2", "show Alice",
                "tick 8", "press up", "tick 2", "tick 10", "press right", "tick 2", "show Far", "tick 10",
                "tp Alice 0 64 0 0 0", "press down", "tick 2", "show Alice", "show Beam");
        String first = block(out, "show Alice", 0);
        // Strength fired with 5 + 2 = 7 attack damage.
        assertTrue(first.contains("attack_damage=7.00 (base 5.00)") && first.contains("javatarsmp:strength_power x1 117t"), first);
        // The "press up" two ticks after strength was held by the in-between cooldown, so
        // resistance has neither cooldown nor effect.
        assertTrue(first.contains("Cooldown_STRENGTH=16397, Cooldown_RESISTANCE=0,") && !first.contains("resistance_power"), first);
        assertTrue(block(out, "show Far", 0).contains("javatarsmp:freeze x1"), out);
        // The avatar's sphere sends 500 points, four times the 125 of AGILITY.
        assertTrue(block(out, "tick 2", 3).contains("javatarsmp:agility_sphere_particle x500"), out);
        String all = block(out, "show Alice", 1);
        assertTrue(all.contains("javatarsmp:resistance_power x1 95t") && all.contains("javatarsmp:agility_power x1 87t")
                && all.contains("javatarsmp:vision_power x1 99t") && all.contains("minecraft:invisibility x1 1199t"), all);
        // Strength has cooled by 16397 − 16363 = 34 ticks, the sum of 8, 2, 10, 2, 10 and 2.
        assertTrue(all.contains("Cooldown_STRENGTH=16363, Cooldown_RESISTANCE=19175, Cooldown_AGILITY=14387, Cooldown_VISION=19199, InBetweenCooldown=9}"), all);
        // The beam along +Z at yaw 0 hits Beam for 3, from 20 to 17.
        assertTrue(block(out, "show Beam", 0).contains("health 17.00/20.00"), out);
    }

    @Test
    void bKeyTurnsTheJumpBoostOffAndOnForAgilityAndAvatar() throws Exception {
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice AGILITY", "tick", "show Alice", "press b", "tick 2", "show Alice", "press b",
                "tick 2", "show Alice", "Alice: /setability Alice AVATAR", "press b", "tick 2", "show Alice", "press b", "tick 2",
                "show Alice");
        // 0.60 means the boost is on and 0.42 that it is off. The state carries over into AVATAR,
        // so the next press turns it off there too.
        String[] jump = {"0.60", "0.42", "0.60", "0.42", "0.60"};
        for (int i = 0; i < jump.length; i++) {
            String s = block(out, "show Alice", i);
            assertTrue(s.contains("jump_strength=" + jump[i] + ","), s);
            assertTrue(s.contains("IsJumpBoost=" + jump[i].equals("0.60")), s);
        }
    }

    @Test
    void hudShowsReadyOrSecondsOnlyWithEnoughSouls() throws Exception {
        // A 42-tick cooldown gives a few seconds of countdown to read.
        Host.config(world, "{\"abilities\": {\"strength\": {\"power_cooldown\": 42}}}");
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice STRENGTH", "Alice: /setsouls Alice 4", "tick", "render",
                "Alice: /setsouls Alice 5", "render", "press left", "tick 2", "render", "tick 40", "render", "tick 1", "render",
                "Alice: /setability Alice AVATAR", "tick", "render");
        // With 4 souls the power is unusable and no HUD line is drawn.
        assertFalse(block(out, "render", 0).contains("hud text"), out);
        assertTrue(block(out, "render", 1).contains("hud text \"Soul Rage: READY\" at 10,10 colour FF00FF00\n"), out);
        assertTrue(block(out, "render", 2).contains("hud text \"Soul Rage: 3s\" at 10,10 colour FFFF0000\n"), out);
        // Two ticks after firing, the HUD reads 3s; forty ticks later it reads 1s, and one tick
        // after that READY. The HUD switches from red to green.
        assertTrue(block(out, "render", 3).contains("hud text \"Soul Rage: 1s\" at 10,10 colour FFFF0000\n"), out);
        String ready = block(out, "render", 4);
        assertTrue(ready.contains("hud text \"Soul Rage: READY\" at 10,10 colour FF00FF00\n"), ready);
        // Exactly one HUD line is drawn for a single-power skill.
        assertTrue(ready.split("hud text", -1).length == 2, ready);
        String avatar = block(out, "render", 5);
        String[] names = {"Rage", "ForceField", "TimeStop", "Beam"};
        for (int i = 0; i < 4; i++) {
            // The avatar gets four lines, 12 pixels apart, at y = 10, 22, 34 and 46.
            assertTrue(avatar.contains("hud text \"Soul " + names[i] + ": READY\" at 10," + (10 + 12 * i) + " colour FF00FF00"), avatar);
        }
    }

    @Test
    void soulItemAddsOneSoulAndIsUsedUpUntilMaxSouls() throws Exception {
        // 7 is the most a player can hold.
        String out = Host.runWithAliceAndBob(world, "Alice: /setsouls Alice 6", "give Alice javatarsmp:soul 3", "use Alice", "use Alice", "Alice: /getsouls");
        String first = block(out, "use Alice", 0);
        assertTrue(first.contains("[Alice] You gained 1 soul points! Now you're at 7 souls"), first);
        assertTrue(first.contains("main hand 2 javatarsmp:soul"), first);
        String second = block(out, "use Alice", 1);
        assertTrue(second.contains("[Alice] You already have the maximum number of soul points!"), second);
        // At the maximum, use fails on the server and the stack stays at 2.
        assertTrue(second.contains("server FAIL, main hand 2 javatarsmp:soul"), second);
        assertTrue(out.contains("[Alice] You have 7 souls!"), out);
    }

    @Test
    void soulChangerOpensTheScreenAndAClickUsesOneUp() throws Exception {
        // Each click is followed by two ticks before the result is checked.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice STRENGTH", "Alice: /setsouls Alice 5", "give Alice javatarsmp:soul_changer 2",
                "use Alice", "render", "click Agility", "tick 2", "render", "show Alice", "use Alice", "drop Alice", "give Alice javatarsmp:soul 1",
                "give Alice javatarsmp:soul_changer 1", "click Resistance", "tick 2", "show Alice", "drop Alice",
                "give Alice javatarsmp:soul_changer 1", "use Alice", "drop Alice", "click Vision", "tick 2",
                "Alice: /getability", "give Bob javatarsmp:soul_changer 1", "use Bob");
        assertTrue(out.contains("[client] screen opened: Choose Your Skill"), out);
        String screen = block(out, "render", 0);
        for (String label : new String[] {"Strength", "Resistance", "Agility", "Vision"}) {
            assertTrue(screen.contains("gui/" + label.toLowerCase() + ".png at ") && screen.contains("button \"" + label + "\""), screen);
        }
        // The split gives 5 pieces, so "(present)" appears four times, once per skill.
        assertTrue(screen.split("\\(present\\)", -1).length == 5, screen);
        String hand = block(out, "show Alice", 0);
        // A click sets the skill and uses up one of the two changers.
        assertTrue(hand.contains("PlayerSkill=AGILITY") && hand.contains("inventory: 0: 1 javatarsmp:soul_changer,"), hand);
        // TimeStop is the HUD name for agility's power.
        assertTrue(block(out, "render", 1).contains("hud text \"Soul TimeStop: READY\""), out);
        String slot = block(out, "show Alice", 1);
        assertTrue(slot.contains("PlayerSkill=RESISTANCE"), slot);
        // The changer given after the soul is consumed from a slot other than 0: only the soul
        // remains.
        assertTrue(slot.contains("inventory: 0: 1 javatarsmp:soul [fire resistant], legs"), slot);
        // The held changer was dropped while the screen was open, so the click on Vision is
        // refused and the skill stays RESISTANCE.
        assertTrue(out.contains("[Alice] Soul changer not detected, please verify it is in your inventory"), out);
        assertTrue(out.contains("[Alice] You have the skill: RESISTANCE"), out);
        // Bob has no client here, so his use opens no screen on Alice's.
        String remote = Host.after(out, "use Bob");
        // The use passes on the client side for Bob, but no screen opens on Alice's client.
        assertTrue(remote.contains("[use] Bob: client PASS") && !remote.contains("screen opened"), remote);
    }

    @Test
    void sphereAndLifestealParticlesHaveTheirOwnProviders() throws Exception {
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice STRENGTH", "Alice: /setsouls Alice 5", "press left", "tick 2",
                "spawn zombie Z 1 64 0", "hit Alice Z 4", "render", "tick 20", "Alice: /setability Alice AGILITY", "press right", "tick 2", "render");
        // The client builds the beam points through the lifesteal provider, so render lists them
        // by that class.
        assertTrue(block(out, "render", 0).contains("[render] particles LifestealParticle x200"), out);
        // The sphere points come from their own provider, after the 20-tick wait.
        assertTrue(block(out, "render", 1).contains("[render] particles AgilitySphereParticle x125"), out);
    }

    @Test
    void ingredientsTabListsTheSoulAndTheSoulChanger() throws Exception {
        String out = Host.runWithAliceAndBob(world, "tab");
        // The ingredients tab lists the soul, then the soul changer.
        assertTrue(out.contains("[tab] ingredients: javatarsmp:soul, javatarsmp:soul_changer"), out);
    }
}
