/*
 * Integration tests for combat, death, soul transfer, avatar succession, freeze, vision and potion
 * rules. Each test may first write a config JSON into a fresh world folder, then starts a full
 * session through Host. In that session Alice and Bob join and the listed console lines are
 * replayed in order. The assertions match exact substrings of the printed transcript, so they
 * depend on the console's wording, its number formatting and the order of the commands. Host.after
 * and Host.between cut the transcript at a command's echoed "> " line so that each check only sees
 * what that command and the later ones printed.
 */
package taltefen.javatarsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Combat, death and effect rules. Alice joins first (this client, op), then Bob. */
class CombatTest {
    /**
     * This is a JSON fragment, not a full object; it is spliced into an "abilities" object. It
     * sets both dodge chances to zero so that random dodges can't stop the kills the death tests
     * depend on.
     */
    private static final String NO_DODGE = "\"agility\": {\"dodge_chance\": 0.0}, \"avatar\": {\"dodge_chance\": 0.0}";

    /**
     * JUnit creates a new empty folder for each test, so config files and saved player data never
     * carry over between tests.
     */
    @TempDir
    Path world;

    @Test
    void maceOnCooldownCancelsTheHitAndOnlyAHitAboveOneStartsIt() throws Exception {
        // The 100-tick mace cooldown is still running after the 11- and 12-tick waits below, so
        // the last hit falls inside it.
        Host.config(world, "{\"general\": {\"mace_cooldown\": 100}}");
        // The waits between hits outlast vanilla's ten-tick hurt-immunity window. A hit that deals
        // nothing can therefore only come from the cooldown.
        String out = Host.runWithAliceAndBob(world, "give Alice minecraft:mace", "spawn zombie Zed 0 64 2", "hit Alice Zed 1", "show Alice", "tick 11",
                "hit Alice Zed 5", "tick 12", "hit Alice Zed 6");
        assertTrue(out.contains("> hit Alice Zed 1\n[hit] Alice hit Zed: took 1.00"), out);
        // The cooldown map is still empty after a 1-damage hit, so a hit of exactly one does not
        // start the cooldown.
        assertTrue(Host.after(out, "show Alice").contains("item cooldowns: {}"), out);
        assertTrue(out.contains("> hit Alice Zed 5\n[hit] Alice hit Zed: took 5.00"), out);
        // 14.00 is 20 minus the 1 and the 5 that landed; the 6 is cancelled as a whole.
        assertTrue(out.contains("> hit Alice Zed 6\n[hit] Alice hit Zed: no damage, health 14.00/20.00"), out);
    }

    @Test
    void strengthPowerHitsFlashPushBackAndStealLifeEvenWhenKilling() throws Exception {
        // The strength power is fired with 5 souls before the hit. "damage Alice 10" leaves Alice
        // at half health so the lifesteal heal shows up.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice STRENGTH", "Alice: /setability Bob VISION", "Alice: /setsouls Alice 5",
                "press left", "tick 2", "damage Alice 10", "tp Alice 0 64 0 90 0", "hit Alice Bob", "move Bob", "tick",
                "spawn zombie Zed 0 64 2", "hit Alice Zed 20");
        // Without an amount the hit deals Alice's attack damage: 5 from STRENGTH and 6 from the power.
        String hit = Host.after(out, "hit Alice Bob");
        assertTrue(hit.startsWith("> hit Alice Bob\n[sound] minecraft:item.wolf_armor.damage"), hit);
        // Lifesteal heals 30% of the damage dealt: 10 + 0.3 × 11 = 13.30.
        assertTrue(hit.contains("took 11.00, health 9.00/20.00; Alice health 13.30/20.00"), hit);
        // Alice faces -X (yaw 90), so reverse_knockback 1 pushes Bob one block towards +X.
        assertTrue(hit.contains("[move] Bob moved 1.0100 to (1.00, 64.10, 0.10)"), hit);
        // The 1.0100 above is the length of the offset (1.00, 0.10, 0.10), which is sqrt(1.02).
        // The particles from the hit are reported on the following tick: 200 lifesteal points and
        // 25 crits.
        String tick = Host.after(out, "tick");
        assertTrue(tick.contains("javatarsmp:lifesteal_particle x200, minecraft:crit x25"), tick);
        // Zed dies from the 20 and Alice still heals 0.3 × 20 = 6.00, going from 13.30 to 19.30.
        assertTrue(out.contains("Alice hit Zed: took 20.00, health 0.00/20.00, died; Alice health 19.30/20.00"), out);
    }

    @Test
    void resistancePowerHolderTakesNoDamageFromAnySource() throws Exception {
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Bob VISION", "effect Bob javatarsmp:resistance_power 100", "hit Alice Bob 5",
                "damage Bob 5", "tick");
        // The player hit and the sourceless damage play the same anvil sound, and both leave Bob
        // at full health. The soul particles are reported on the next tick.
        assertTrue(out.contains("> hit Alice Bob 5\n[sound] minecraft:block.anvil.place at 0.0 65.0 0.0\n"
                + "[hit] Alice hit Bob: no damage, health 20.00/20.00"), out);
        assertTrue(out.contains("> damage Bob 5\n[sound] minecraft:block.anvil.place at 0.0 65.0 0.0\n[damage] Bob not hurt"), out);
        assertTrue(Host.after(out, "tick").contains("minecraft:soul x50"), out);
    }

    @Test
    void agilityDodgesEveryHitAtChanceOneAndAvatarNoneAtZero() throws Exception {
        // With an agility dodge chance of 1.0 even damage without an attacker is avoided. The
        // avatar's own 0.0 setting then lets the hit through, which shows that the avatar does not
        // use agility's chance.
        Host.config(world, "{\"abilities\": {\"agility\": {\"dodge_chance\": 1.0}, \"avatar\": {\"dodge_chance\": 0.0}}}");
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Bob AGILITY", "hit Alice Bob 4", "damage Bob 4", "Alice: /setability Bob AVATAR",
                "hit Alice Bob 3");
        assertTrue(out.contains("> hit Alice Bob 4\n[hit] Alice hit Bob: no damage"), out);
        assertTrue(out.contains("> damage Bob 4\n[damage] Bob not hurt"), out);
        // Only the prefix is checked; what matters is that some damage was taken.
        assertTrue(out.contains("> hit Alice Bob 3\n[hit] Alice hit Bob: took"), out);
    }

    @Test
    void visionHitsBlindDarkenAndSlowAtChanceOneAndAvatarHitsNeverAtZero() throws Exception {
        String[] lines = {"spawn zombie Zed 0 64 2", "spawn zombie Zoe 0 64 3", "Alice: /setability Alice VISION",
                "hit Alice Zed 1", "Alice: /setability Alice AVATAR", "hit Alice Zoe 1", "show Zed", "show Zoe"};
        // Chances of 1.0 make every debuff certain on a vision hit. The avatar's 0.0 chances
        // switch them off for avatar hits, so Zoe, hit after the switch to AVATAR, gets no
        // effects.
        Host.config(world, "{\"abilities\": {\"vision\": {\"blindness_chance\": 1.0, \"darkness_chance\": 1.0, "
                + "\"slowness_chance\": 1.0, \"blindness_duration\": 30, \"darkness_duration\": 40, \"slowness_duration\": 50, "
                + "\"slowness_level\": 2}, \"avatar\": {\"blindness_chance\": 0.0, \"darkness_chance\": 0.0, \"slowness_chance\": 0.0}}}");
        String out = Host.runWithAliceAndBob(world, lines);
        // slowness_level 2 shows as x2, and each duration matches its config value.
        assertTrue(out.contains("[show] Zed effects: [minecraft:blindness x1 30t, minecraft:darkness x1 40t, minecraft:slowness x2 50t]"), out);
        assertTrue(out.contains("[show] Zoe effects: []"), out);
    }

    @Test
    void deathsMoveOneSoulToTheKillerOrToTheGroundAndNoneAtMinSouls() throws Exception {
        // Without dodges every hit in this test lands, so each death happens exactly where the
        // test expects it.
        Host.config(world, "{\"abilities\": {" + NO_DODGE + "}}");
        // Alice starts at 2 souls, the default that CommandsTest's abilityinfo check shows, and 7
        // is the most she can hold.
        String out = Host.runWithAliceAndBob(world, "Alice: /setsouls Bob 3", "hit Alice Bob 100", "respawn Bob", "Alice: /setsouls Alice 7",
                "hit Alice Bob 50", "Alice: /getsouls Alice", "tick 10", "pickup Alice",
                "respawn Bob", "damage Bob 100", "tick 11", "pickup Alice",
                "respawn Bob", "Alice: /setsouls Alice 3", "hit Alice Bob 60", "respawn Bob", "damage Bob 60", "tick 12",
                "pickup Alice", "Alice: /getsouls Bob", "Alice: /getsouls Alice");
        // The kill moves one soul: Alice goes from 2 to 3 and Bob from 3 to 2. Both messages are
        // printed before anything else.
        assertTrue(Host.after(out, "hit Alice Bob 100").startsWith("> hit Alice Bob 100\n"
                + "[Alice] You gained 1 soul points! Now you're at 3 souls\n[Bob] You lost 1 soul points! Now you're at 2 souls\n"), out);
        // Alice is already at 7 and can't gain another soul, so the soul is dropped as an item and
        // picked up after the 10-tick wait. Her count stays 7.
        String atMax = Host.between(out, "hit Alice Bob 50", "respawn Bob");
        assertTrue(atMax.contains("[Bob] You lost 1 soul points! Now you're at 1 souls"), atMax);
        assertTrue(atMax.contains("[Alice] Alice has 7 souls!"), atMax);
        assertTrue(atMax.contains("[pickup] 1 javatarsmp:soul"), atMax);
        // A death without a killer still takes Bob from 1 to 0 and drops the soul on the ground.
        String natural = Host.between(out, "damage Bob 100", "respawn Bob");
        assertTrue(natural.contains("[Bob] You lost 1 soul points! Now you're at 0 souls"), natural);
        assertTrue(natural.contains("[pickup] 1 javatarsmp:soul"), natural);
        // From here Bob is at 0 souls. Neither his death by Alice nor the later damage death moves
        // or drops a soul, and this slice runs to the end, so it covers both deaths.
        String atMin = Host.after(out, "hit Alice Bob 60");
        assertFalse(atMin.contains("soul points") || atMin.contains("[pickup]"), atMin);
        // Bob stays at 0 and Alice at 3.
        assertTrue(atMin.contains("[Alice] Bob has 0 souls!\n> Alice: /getsouls Alice\n[Alice] Alice has 3 souls!"), atMin);
    }

    @Test
    void deadAvatarRevertsAndALivingPlayerBecomesTheAvatar() throws Exception {
        Host.config(world, "{\"abilities\": {" + NO_DODGE + "}}");
        // Carol dies and is not respawned, so she can't be chosen. When Bob dies, Alice is the
        // only living candidate.
        String out = Host.runWithAliceAndBob(world, "join Carol", "damage Carol 1000", "Alice: /setability Bob STRENGTH", "Alice: /setability Bob AVATAR",
                "damage Bob 1000", "Alice: /getability Bob", "Alice: /getability Alice");
        String death = Host.after(out, "damage Bob 1000");
        assertTrue(death.contains("[Alice] Your new skill is: AVATAR"), death);
        // Carol still receives the broadcast, with the new avatar's name hidden.
        assertTrue(death.contains("[Carol] <obfuscated>HiddenName</obfuscated> has been chosen as the new Avatar!"), death);
        // Bob goes back to STRENGTH, the skill he had before AVATAR.
        assertTrue(death.contains("[Alice] Bob has the skill: STRENGTH"), death);
        assertTrue(death.contains("[Alice] Alice has the skill: AVATAR"), death);
    }

    @Test
    void respawnRestoresTheSkillAndSyncsButStartsCooldownsAtZero() throws Exception {
        // Milk strips the resistance power's full damage immunity; without it the 1000 damage
        // could not kill Alice.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice RESISTANCE", "Alice: /setsouls Alice 5", "press up", "tick 2", "milk Alice",
                "damage Alice 1000", "show Alice", "respawn Alice", "tick", "show Alice");
        // The cooldown is 9599 at death, the same value PowersTest sees two ticks after the power
        // is fired.
        assertTrue(Host.after(out, "show Alice").contains("Cooldown_RESISTANCE=9599"), out);
        String back = Host.after(out, "respawn Alice");
        // On respawn the skill is sent to the client again, and its attributes and infinite
        // effects are applied again.
        assertTrue(back.contains("Synced config! Current ability: RESISTANCE"), back);
        assertTrue(back.contains("max_health=30.00"), back);
        assertTrue(back.contains("effects: [minecraft:resistance x1 infinite, minecraft:fire_resistance x1 infinite]"), back);
        assertTrue(back.contains("{PlayerSkill=RESISTANCE,"), back);
        // Souls drop from 5 to 4 because of the death, while every power cooldown is back at 0.
        assertTrue(back.contains("Souls=4}, javatarsmp:powers={Cooldown_STRENGTH=0, Cooldown_RESISTANCE=0,"), back);
    }

    @Test
    void freezeStopsMovementAndChorusAndGraysTheLocalScreen() throws Exception {
        // Each freeze lasts 20 ticks. "tick 25" runs past that, so the later render, chorus and
        // move lines see the thawed state.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Bob VISION", "effect Bob javatarsmp:freeze 20", "tick", "move Bob", "effect Alice javatarsmp:freeze 20",
                "chorus Alice", "render", "tick 25", "render", "chorus Alice", "move Bob");
        // A frozen entity is stopped completely: zero distance and zero motion.
        assertTrue(out.contains("[move] Bob moved 0.0000 to (0.00, 64.00, 0.00), motion (0.00, 0.00, 0.00)"), out);
        String frozen = Host.between(out, "effect Alice javatarsmp:freeze 20", "tick 25");
        assertTrue(frozen.contains("[chorus] Alice did not move"), frozen);
        // "render" shows Alice's local client, so only her own freeze turns the screen gray.
        assertTrue(frozen.contains("[render] post effect set: javatarsmp:grayscale\n"), frozen);
        String thawed = Host.after(out, "tick 25");
        assertTrue(thawed.contains("[render] post effect cleared"), thawed);
        assertTrue(thawed.contains("[chorus] Alice teleported"), thawed);
        // Once thawed, the same move command carries Bob 0.1000.
        assertTrue(thawed.contains("[move] Bob moved 0.1000"), thawed);
    }

    @Test
    void visionPowerHolderCannotBeTargeted() throws Exception {
        // The first check runs before the effect and succeeds, so the later refusal comes from
        // vision_power alone.
        String out = Host.runWithAliceAndBob(world, "spawn zombie Zed 0 64 2", "target Zed Bob", "effect Bob javatarsmp:vision_power 100", "target Zed Bob");
        assertTrue(out.contains("> target Zed Bob\n[target] Zed may target Bob"), out);
        assertTrue(Host.after(out, "effect Bob javatarsmp:vision_power 100").contains("[target] Zed may not target Bob"), out);
    }

    @Test
    void milkRemovesEveryEffectThenTheSkillsInfiniteEffectsReturn() throws Exception {
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice RESISTANCE", "effect Alice minecraft:invisibility 100", "milk Alice");
        // The invisibility from the command is gone, and the skill's two infinite effects are
        // back.
        assertTrue(out.contains("[milk] Alice effects: [minecraft:resistance x1 infinite, minecraft:fire_resistance x1 infinite]"), out);
    }

    @Test
    void potionRulesRefuseDisabledEffectsAndVisionDebuffs() throws Exception {
        // Strength potions are enabled, vision holders refuse slowness, and darkness stays allowed
        // during the vision power.
        Host.config(world, "{\"general\": {\"enable_strength_potion_effect\": true}, \"abilities\": {\"vision\": "
                + "{\"disable_slowness_for_player\": true, \"power_disable_darkness_for_player\": false}}}");
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice NONE", "Alice: /setability Bob VISION", "effect Alice minecraft:strength 100",
                "effect Alice minecraft:speed 100", "effect Alice minecraft:poison 100", "effect Alice minecraft:weakness 100",
                "spawn zombie Zed", "effect Zed minecraft:speed 100", "effect Alice minecraft:slowness 100",
                "effect Bob minecraft:slowness 100", "effect Bob minecraft:blindness 100", "effect Bob javatarsmp:vision_power 100",
                "effect Bob minecraft:blindness 101", "effect Bob minecraft:darkness 100");
        // Alice, with NONE, refuses speed, poison and weakness but accepts slowness. The zombie
        // accepts speed, so these refusals apply to players only.
        for (String line : new String[] {"minecraft:strength given to Alice", "minecraft:speed refused by Alice",
                "minecraft:poison refused by Alice", "minecraft:weakness refused by Alice", "minecraft:speed given to Zed",
                "minecraft:slowness given to Alice", "minecraft:slowness refused by Bob", "minecraft:darkness given to Bob"}) {
            assertTrue(out.contains("[effect] " + line), line + "\n" + out);
        }
        // Blindness reaches Bob before his vision power and is refused while the power lasts. The
        // duration of 101 keeps the second command's echo line distinct from the first in the
        // transcript.
        assertTrue(out.contains("> effect Bob minecraft:blindness 100\n[effect] minecraft:blindness given to Bob"), out);
        assertTrue(out.contains("> effect Bob minecraft:blindness 101\n[effect] minecraft:blindness refused by Bob"), out);
    }

    @Test
    void strengthAndAvatarAttackersUseTheModsResistanceMathAndAwardTheResistedStat() throws Exception {
        // A resistance_ignore of 0.75 leaves a quarter of each resistance level's 20% cut.
        Host.config(world, "{\"abilities\": {\"strength\": {\"resistance_ignore\": 0.75}}}");
        // The 11- and 12-tick waits let Zed take full damage again after each hit, past vanilla's
        // hurt immunity.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice STRENGTH", "Alice: /setability Bob RESISTANCE", "hit Alice Bob 10",
                "spawn zombie Zed", "effect Zed minecraft:resistance 100 1", "hit Alice Zed 10", "show Bob",
                "Alice: /setability Alice AVATAR", "tick 11", "hit Alice Zed 5", "Alice: /setability Alice VISION", "tick 12",
                "hit Alice Zed 10", "show Alice");
        // Resistance I: 1 - 0.2 * (1 - 0.75) = 0.95 of the hit; Resistance II: 0.9; vanilla Resistance II: 0.6.
        assertTrue(out.contains("> hit Alice Bob 10\n[hit] Alice hit Bob: took 9.50"), out);
        // 10 × 0.9 = 9.00 takes Zed from 20 to 11.
        assertTrue(out.contains("> hit Alice Zed 10\n[hit] Alice hit Zed: took 9.00, health 11.00/20.00"), out);
        // Stats count damage in tenths: Bob resisted 0.50, which is stored as 5.
        assertTrue(out.contains("[show] Bob item cooldowns: {}, stats: {minecraft:damage_resisted=5}"), out);
        // Avatar attackers use the same 0.9: 5 becomes 4.50, and Zed goes from 11 to 6.50.
        assertTrue(out.contains("> hit Alice Zed 5\n[hit] Alice hit Zed: took 4.50, health 6.50/20.00"), out);
        // A VISION attacker meets vanilla Resistance II: 10 becomes 6.00, and Zed goes from 6.50
        // to 0.50.
        assertTrue(out.contains("Alice hit Zed: took 6.00, health 0.50/20.00"), out);
        // 15 tenths matches the 1.00 and the 0.50 resisted in the two mod-math hits on Zed.
        assertTrue(out.contains("[show] Alice item cooldowns: {}, stats: {minecraft:damage_dealt_resisted=15}"), out);
        // Splitting with limit -1 keeps trailing parts, so the piece count minus one is the number
        // of occurrences. The stat name must appear exactly once in the whole transcript.
        assertEquals(1, out.split("damage_dealt_resisted", -1).length - 1, out);
    }
}
