/*
 * Runs the host twice on one world. The first run gives Alice Agility, six souls, two key presses
 * and 5 damage. The second run rejoins her and checks that skill, souls, cooldown, flags, movement
 * speed, effects and health were read back.
 */
package taltefen.javatarsmp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavingTest {
    @TempDir
    Path world;

    @Test
    void skillSoulsCooldownsFlagsAttributesEffectsAndHealthAreBackAfterARestart() throws Exception {
        // A dodge chance of zero makes the 5 damage land, so health must read 15 of 20 after the
        // restart.
        Host.config(world, "{\"abilities\": {\"agility\": {\"dodge_chance\": 0.0}}}");
        Host.run(world, "join Alice", "Alice: /setability Alice AGILITY", "Alice: /setsouls Alice 6",
                "press right", "press b", "tick 2", "damage Alice 5");
        assertTrue(Files.readString(world.resolve("javatarsmp_abilities.json")).contains("\"AGILITY\""));

        String out = Host.run(world, "join Alice", "show Alice", "Alice: /getability", "tick");
        assertTrue(out.contains("javatarsmp:ability_data={PlayerSkill=AGILITY, OldPlayerSkill="), out);
        assertTrue(out.contains("IsJumpBoost=false}"), out);
        assertTrue(out.contains("javatarsmp:soul_points_data={Souls=6}"), out);
        assertTrue(out.contains("Cooldown_AGILITY=7899"), out);
        assertTrue(out.contains("[Alice] You have the skill: AGILITY"), out);
        assertTrue(out.contains("[show] Alice health 15.00/20.00"), out);
        assertTrue(out.contains("movement_speed=0.14"), out);
        assertTrue(out.contains("[show] Alice effects: [javatarsmp:agility_power x1 99t, minecraft:water_breathing x1 infinite]"), out);
    }
}
