/*
 * Checks host startup: mixins and entrypoints, default config on first start, edited, empty and
 * broken configs, rereading on /refreshconfig, and a first-time player's setup.
 * refreshConfigReadsTheFileAgain keeps one Host open and waits for output before changing the file
 * under it; the other tests use Host.run, one host per script.
 */
package taltefen.javatarsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path world;

    @Test
    void startWeavesEveryMixinAndCallsTheThreeEntrypoints() throws Exception {
        // A run with no commands is enough to start the host and print its loader log.
        String out = Host.run(world);
        assertTrue(out.contains("[Loader] Applied 19 mixins from 2 configs"), out);
        assertTrue(out.contains("Entrypoint main: taltefen.javatarsmp.JAvatarSMP"), out);
        assertTrue(out.contains("Entrypoint client: taltefen.javatarsmp.client.JAvatarSMPClient"), out);
        assertTrue(out.contains("Entrypoint cardinal-components: taltefen.javatarsmp.cca_components.AvatarCCAInitializer"), out);
    }

    @Test
    void firstStartWritesTheDefaultsAndAnEditedValueIsInForceAfterARestart() throws Exception {
        Host.run(world);
        Path file = world.resolve("javatarsmp_config.json");
        String defaults = Files.readString(file);
        assertTrue(defaults.contains("\"max_souls\": 7"), defaults);
        Files.writeString(file, defaults.replace("\"max_souls\": 7", "\"max_souls\": 9"));

        // Going from 8 to 9 souls succeeds only if the edited maximum of 9 is in force.
        String out = Host.run(world, "join Alice", "give Alice javatarsmp:soul", "Alice: /setsouls Alice 8", "use Alice");
        assertTrue(out.contains("[Alice] You gained 1 soul points! Now you're at 9 souls"), out);
        // Stop writes the config back.
        assertTrue(Files.readString(file).contains("\"max_souls\": 9"));
    }

    @Test
    void anEmptyOrBrokenConfigGivesTheDefaultsAndABrokenAbilitiesFileIsKept() throws Exception {
        // An empty config leaves the default maximum of 7, so a soul used at 7 is refused.
        Host.config(world, "");
        String out = Host.run(world, "join Alice", "give Alice javatarsmp:soul", "Alice: /setsouls Alice 7", "use Alice");
        assertTrue(out.contains("[Alice] You already have the maximum number of soul points!"), out);

        Host.config(world, "{ broken");
        // Both files are broken: the config falls back to defaults and is rewritten with them,
        // while the abilities file is left exactly as it was.
        Files.writeString(world.resolve("javatarsmp_abilities.json"), "{ broken");
        out = Host.run(world, "join Alice");
        assertEquals("{ broken", Files.readString(world.resolve("javatarsmp_abilities.json")));
        assertTrue(out.contains("ERROR javatarsmp - Failed to load world config! Using defaults."), out);
        assertTrue(Files.readString(world.resolve("javatarsmp_config.json")).contains("\"max_souls\": 7"));
    }

    @Test
    void refreshConfigReadsTheFileAgain() throws Exception {
        Host.config(world, "{\"general\": {\"max_souls\": 7}}");
        try (Host host = new Host(world)) {
            host.send("join Alice", "give Alice javatarsmp:soul", "Alice: /setsouls Alice 7");
            // Waiting for the command's reply makes sure the first config is in force before the
            // file changes.
            host.await("Set Souls of Alice to: 7");
            Host.config(world, "{\"general\": {\"max_souls\": 8}}");
            // /refreshconfig must pick up the new maximum of 8, letting the soul take Alice from 7
            // to 8.
            host.send("Alice: /refreshconfig", "use Alice");
            String out = host.finish();
            assertTrue(out.contains("[Alice] Configuration should be reloaded from disk!"), out);
            assertTrue(out.contains("[Alice] You gained 1 soul points! Now you're at 8 souls"), out);
        }
    }

    @Test
    void aNewPlayerGetsARandomSkillWithItsAttributesAndTheClientGetsTheConfig() throws Exception {
        Host.config(world, "{\"general\": {\"base_souls\": 4}}");
        String out = Host.run(world, "join Alice", "tick", "show Alice");
        // The new skill must be one of the four in the pattern, or find fails.
        Matcher m = Pattern.compile("\\[Alice\\] Your new skill is: (STRENGTH|RESISTANCE|AGILITY|VISION)").matcher(out);
        assertTrue(m.find(), out);
        String skill = m.group(1);
        assertTrue(out.contains("Synced config! Current ability: " + skill), out);
        // Each skill is checked by one attribute or effect it brings.
        String expected = Map.of(
                "STRENGTH", "attack_damage=5.00",
                "RESISTANCE", "minecraft:resistance x1 infinite",
                "AGILITY", "minecraft:water_breathing x1 infinite",
                "VISION", "sneaking_speed=1.00").get(skill);
        assertTrue(out.contains(expected), out);
        // base_souls from the config sets the new player's starting souls.
        assertTrue(out.contains("javatarsmp:soul_points_data={Souls=4}"), out);
        assertFalse(out.contains("Exception"), out);
        // The regex keeps the last quoted word before the file's closing brace, which must be the
        // skill just given.
        assertEquals(skill, Files.readString(world.resolve("javatarsmp_abilities.json")).replaceAll("(?s).*\"(\\w+)\"\\s*}\\s*$", "$1"));
    }
}
