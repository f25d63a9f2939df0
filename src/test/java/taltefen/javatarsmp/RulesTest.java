/*
 * Scripts a host through text commands and checks its output, plus the saved mace JSON, for mace
 * ids and limits, container rules, ender pearls, cobweb and fluid speeds, warden targeting, and
 * how entities are labelled, outlined and drawn for the local player. run puts the three joins
 * first, so Alice is online and op before her /setability commands for the others. Settings go in
 * with Host.config before the run that needs them, and the rendering tests build on scene.
 */
package taltefen.javatarsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Item, movement, targeting and render rules. Alice joins first, plays at this client and is op. */
class RulesTest {
    /**
     * Alice's player id as stored in the mace save file.
     */
    private static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";
    /**
     * Owner stored for the crafter's mace, which no player picked up.
     */
    private static final String NIL = "00000000-0000-0000-0000-000000000000";

    @TempDir
    Path world;

    /**
     * Joins Alice, Bob and Carol, in that order, ahead of the given lines and returns the output
     * of one host run.
     */
    private String run(String... lines) throws Exception {
        List<String> all = new ArrayList<>(List.of("join Alice", "join Bob", "join Carol"));
        all.addAll(List.of(lines));
        return Host.run(world, all.toArray(String[]::new));
    }

    @Test
    void macesGetIdsAndOwnersUpToTheLimit() throws Exception {
        // With a limit of three, ids go to Bob's pickup (1), Alice's first craft (2) and the
        // crafter (3). After that, the second craft, the second crafter call and Carol's pickup
        // are all refused.
        Host.config(world, "{\"general\": {\"mace_limit\": 3}}");
        String out = run("give Alice minecraft:mace", "drop Alice", "tick 10", "pickup Bob", "show Bob",
                "drop Bob", "tick 10", "pickup Alice", "craft Alice minecraft:mace", "crafter minecraft:mace",
                "craft Alice minecraft:mace", "crafter minecraft:mace",
                "give Carol minecraft:mace", "drop Carol", "tick 10", "pickup Carol");
        // The pickup line shows no id yet, but Bob's inventory just after holds mace_id=1, and the
        // mace keeps that id when it passes to Alice.
        assertTrue(out.contains("[pickup] 1 minecraft:mace [unbreakable] [fire resistant] picked up by Bob"), out);
        assertTrue(out.contains("[show] Bob inventory: 0: 1 minecraft:mace [javatarsmp:mace_id=1]"), out);
        assertTrue(out.contains("[pickup] 1 minecraft:mace [javatarsmp:mace_id=1] [unbreakable] [fire resistant] picked up by Alice"), out);
        assertTrue(out.contains("[craft] Alice took 1 minecraft:mace [javatarsmp:mace_id=2]"), out);
        assertTrue(out.contains("[crafter] dropped 1 minecraft:mace"), out);
        // The echoed command in front ties each refusal to the second craft and the second crafter
        // call, since the first ones produced maces.
        assertTrue(out.contains("> craft Alice minecraft:mace\n[craft] the result slot is empty"), out);
        assertTrue(out.contains("> crafter minecraft:mace\n[crafter] nothing crafted"), out);
        assertTrue(out.contains("[pickup] 1 minecraft:mace [unbreakable] [fire resistant] stays on the ground"), out);
        JsonObject maces = JsonParser.parseString(Files.readString(world.resolve("javatarsmp_maces.json"))).getAsJsonObject();
        // global_counter is the number of ids issued, and active_maces maps each id to its holder:
        // Alice for 1 and 2, NIL for 3.
        assertEquals(3, maces.get("global_counter").getAsInt(), maces.toString());
        JsonObject active = maces.getAsJsonObject("active_maces");
        assertEquals(3, active.size(), maces.toString());
        assertEquals(ALICE, active.get("1").getAsString(), maces.toString());
        assertEquals(ALICE, active.get("2").getAsString(), maces.toString());
        assertEquals(NIL, active.get("3").getAsString(), maces.toString());
    }

    @Test
    void maceIsUnbreakableFireResistantAndEnchantableOnlyWhenEnabled() throws Exception {
        // By default a given mace is unbreakable and fire resistant but fails both enchanting
        // checks; enabling the flag turns both to yes.
        String out = run("give Alice minecraft:mace", "show Alice", "enchant minecraft:mace");
        assertTrue(out.contains("[show] Alice inventory: 0: 1 minecraft:mace [unbreakable] [fire resistant]"), out);
        assertTrue(out.contains("[enchant] minecraft:mace enchantable no, density accepts it no"), out);
        Host.config(world, "{\"general\": {\"enable_mace_enchanting\": true}}");
        out = run("enchant minecraft:mace");
        assertTrue(out.contains("[enchant] minecraft:mace enchantable yes, density accepts it yes"), out);
    }

    @Test
    void hoppersAndShulkerBoxesKeepOutMacesAndSouls() throws Exception {
        // The diamond must pass both checks, while the mace and the soul must fail both; the
        // dragon egg is tried only against the hopper.
        String out = run("hopper minecraft:mace", "hopper javatarsmp:soul", "hopper minecraft:dragon_egg", "hopper minecraft:diamond",
                "nest minecraft:mace", "nest javatarsmp:soul", "nest minecraft:diamond");
        assertTrue(out.contains("[hopper] minecraft:mace refused by the hopper"), out);
        assertTrue(out.contains("[hopper] javatarsmp:soul refused by the hopper"), out);
        assertTrue(out.contains("[hopper] minecraft:dragon_egg refused by the hopper"), out);
        assertTrue(out.contains("[hopper] minecraft:diamond moved into the hopper"), out);
        assertTrue(out.contains("[nest] minecraft:mace does not fit in a shulker box"), out);
        assertTrue(out.contains("[nest] javatarsmp:soul does not fit in a shulker box"), out);
        assertTrue(out.contains("[nest] minecraft:diamond fits in a shulker box"), out);
    }

    /** The endermite's 5% is not in the config: 400 throws miss it with a chance of 0.95^400, about 1 in 800 million. */
    @Test
    void disabledPearlsLeaveTheThrowerInPlaceAndMaySpawnEndermites() throws Exception {
        String[] pearls = new String[400];
        java.util.Arrays.fill(pearls, "pearl Alice 5 64 7");
        String out = run(pearls);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every match;
        // all 400 throws must leave Alice at (0, 64, 0).
        assertEquals(400, out.split("\\[pearl] Alice at \\(0.00, 64.00, 0.00\\), pearl gone", -1).length - 1, out);
        // The newline stops the count at 1, so a line with 10 or more endermites cannot match.
        assertTrue(out.contains("pearl gone, endermites 1\n"), out);
        Host.config(world, "{\"general\": {\"enable_ender_pearls\": true}}");
        out = run("pearl Alice 5 64 7");
        assertTrue(out.contains("[pearl] Alice at (5.00, 64.00, 7.00), pearl gone, endermites 0"), out);
    }

    @Test
    void cobwebsSlowAgilityAndAvatarPlayersByTheirMultipliers() throws Exception {
        Host.config(world, "{\"abilities\": {\"agility\": {\"cobweb_horizontal_movement_multiplier\": 2.0, \"cobweb_vertical_movement_multiplier\": 3.0},"
                + " \"avatar\": {\"cobweb_horizontal_movement_multiplier\": 1.0, \"cobweb_vertical_movement_multiplier\": 0.4}}}");
        String out = run("Alice: /setability Alice AGILITY", "Alice: /setability Bob AVATAR", "Alice: /setability Carol STRENGTH",
                "web Alice", "web Bob", "web Carol");
        // Carol, with no multipliers in this config, gets (0.25, 0.05, 0.25). The others equal
        // 0.25 times each multiplier, e.g. Alice 0.25×3.0=0.75 upward and Bob 0.25×0.4=0.10.
        assertTrue(out.contains("[web] Alice slowed to (0.50, 0.75, 0.50)"), out);
        assertTrue(out.contains("[web] Bob slowed to (0.25, 0.10, 0.25)"), out);
        assertTrue(out.contains("[web] Carol slowed to (0.25, 0.05, 0.25)"), out);
    }

    @Test
    void swimAndLavaSpeedFollowTheLocalPlayersSkill() throws Exception {
        // Each expected speed is 0.02 times the matching multiplier, e.g. Agility's 1.5 gives 0.03
        // and Resistance's lava 5.0 gives 0.10. Strength, and Resistance in water, have no setting
        // here and stay at 0.02.
        Host.config(world, "{\"abilities\": {\"agility\": {\"additional_swim_speed\": 1.5, \"additional_lava_speed\": 2.0},"
                + " \"avatar\": {\"additional_swim_speed\": 3.0, \"additional_lava_speed\": 4.0}, \"resistance\": {\"additional_lava_speed\": 5.0}}}");
        // A tick follows each skill change before its swims, and only one of water and lava is on
        // at each swim.
        String out = run("Alice: /setability Alice STRENGTH", "tick", "set Alice water on", "swim Alice",
                "Alice: /setability Alice AGILITY", "tick", "swim Alice", "set Alice water off", "set Alice lava on", "swim Alice",
                "Alice: /setability Alice AVATAR", "tick", "swim Alice", "set Alice lava off", "set Alice water on", "swim Alice",
                "Alice: /setability Alice RESISTANCE", "tick", "swim Alice", "set Alice water off", "set Alice lava on", "swim Alice");
        // Keeps the last six characters of each [swim] line, so speeds must print as one digit, a
        // point and four decimals.
        String speeds = String.join(",", out.lines().filter(l -> l.startsWith("[swim]")).map(l -> l.substring(l.length() - 6)).toList());
        // strength water; agility water, lava; avatar lava, water; resistance water, lava
        assertEquals("0.0200,0.0300,0.0400,0.0800,0.0600,0.0200,0.1000", speeds, out);
    }

    @Test
    void wardensSpareVisionAndAvatarPlayersWithoutChainmailLeggings() throws Exception {
        String out = run("Alice: /setability Alice VISION", "Alice: /setability Bob AVATAR", "Alice: /setability Carol STRENGTH",
                "spawn warden W", "target W Alice", "target W Bob", "target W Carol",
                "give Bob minecraft:chainmail_leggings", "use Bob", "target W Bob");
        assertTrue(out.contains("[target] W may not target Alice"), out);
        assertTrue(out.contains("[target] W may not target Bob\n"), out);
        assertTrue(out.contains("[target] W may target Carol"), out);
        // Searching only after use Bob makes sure the allowed targeting comes after the leggings.
        assertTrue(Host.after(out, "use Bob").contains("[target] W may target Bob"), out);
        // Swapping the two flags makes the Vision player a target and keeps the Avatar player
        // spared.
        Host.config(world, "{\"abilities\": {\"vision\": {\"friendly_wardens\": false}, \"avatar\": {\"friendly_wardens\": true}}}");
        out = run("Alice: /setability Alice VISION", "Alice: /setability Bob AVATAR", "spawn warden W", "target W Alice", "target W Bob");
        assertTrue(out.contains("[target] W may target Alice"), out);
        assertTrue(out.contains("[target] W may not target Bob"), out);
    }

    /**
     * Near is 3 blocks from (0, 64, 0), Far is 20 and invisible Ghost is 3. The damage leaves Near
     * at 15.7 and Ghost at 18 of 20 health.
     */
    private static final String[] SCENE = {"spawn zombie Near 3 64 0", "spawn zombie Far 20 64 0", "spawn zombie Ghost 0 64 3",
            "set Ghost invisible on", "set Bob sneaking on", "damage Near 4.3", "damage Ghost 2"};

    /** The output from "> from" up to "> to". */
    private String scene(String... lines) throws Exception {
        // Alice views as Vision, Bob and Carol are Strength, and a tick passes before SCENE and
        // the given lines; the whole run output is returned.
        List<String> all = new ArrayList<>(List.of("Alice: /setability Alice VISION", "Alice: /setability Bob STRENGTH", "Alice: /setability Carol STRENGTH", "tick"));
        all.addAll(List.of(SCENE));
        all.addAll(List.of(lines));
        return run(all.toArray(String[]::new));
    }

    @Test
    void wallhackOutlinesNearbyEntitiesButNotSneakingStillOrInvisibleOnesAsConfigured() throws Exception {
        Host.config(world, "{\"abilities\": {\"avatar\": {\"see_invisible\": false, \"hide_sneaking\": false, \"see_only_moving\": true}}}");
        // Vision renders first. Then Alice becomes Avatar, and Near, Bob and Ghost move while
        // Carol stays still.
        String out = scene("render", "Alice: /setability Alice AVATAR", "tick", "move Near", "move Bob", "move Ghost", "render");
        String vision = Host.between(out, "render", "Alice: /setability Alice AVATAR");
        // Vision shows health and glow for Near, Carol and invisible Ghost, a plain name for
        // sneaking Bob, and nothing for Far at 20 blocks.
        assertTrue(vision.contains("entity Near: name tag \"Zombie [❤ 16.0/20.0]\", glowing yes"), vision);
        assertTrue(vision.contains("entity Carol: name tag \"Carol [❤ 20.0/20.0]\", glowing yes"), vision);
        assertTrue(vision.contains("entity Ghost: name tag \"Zombie [❤ 18.0/20.0]\", glowing yes"), vision);
        assertTrue(vision.contains("entity Bob: name tag \"Bob\", glowing no"), vision);
        assertTrue(vision.contains("entity Far: name tag none, glowing no"), vision);
        // In the Avatar render, moved Near and Bob glow with health, still Carol does not glow,
        // and invisible Ghost is hidden.
        String avatar = Host.after(out, "move Ghost");
        assertTrue(avatar.contains("entity Near: name tag \"Zombie [❤ 16.0/20.0]\", glowing yes"), avatar);
        assertTrue(avatar.contains("entity Bob: name tag \"Bob [❤ 20.0/20.0]\", glowing yes"), avatar);
        assertTrue(avatar.contains("entity Carol: name tag \"Carol [❤ 20.0/20.0]\", glowing no"), avatar);
        assertTrue(avatar.contains("entity Ghost: name tag none, glowing no"), avatar);
    }

    @Test
    void healthLabelsRoundUpAndFollowTheInvisibleEntitySettings() throws Exception {
        // Vision rounds health up to steps of 3, so Near's 15.7 shows 18.0 and Ghost's 18 stays
        // 18.0.
        Host.config(world, "{\"abilities\": {\"vision\": {\"health_precision\": 3.0, \"see_invisible_names\": false},"
                + " \"avatar\": {\"see_invisible_hp\": false}}}");
        String out = scene("render", "Alice: /setability Alice AVATAR", "tick", "render");
        String vision = Host.between(out, "render", "Alice: /setability Alice AVATAR");
        assertTrue(vision.contains("entity Near: name tag \"Zombie [❤ 18.0/20.0]\""), vision);
        assertTrue(vision.contains("entity Ghost: name tag \" [❤ 18.0/20.0]\""), vision);
        assertTrue(vision.contains("entity Far: name tag none"), vision);
        // Avatar has no precision set, so Near shows 16.0; Ghost keeps its name without health.
        String avatar = Host.after(out, "Alice: /setability Alice AVATAR");
        assertTrue(avatar.contains("entity Near: name tag \"Zombie [❤ 16.0/20.0]\""), avatar);
        assertTrue(avatar.contains("entity Ghost: name tag \"Zombie\""), avatar);
        // Without health_precision in this config, Near reads 16.0 again, and Ghost loses its
        // label entirely.
        Host.config(world, "{\"abilities\": {\"vision\": {\"see_invisible_labels\": false}}}");
        out = scene("render");
        assertTrue(out.contains("entity Ghost: name tag none"), out);
        assertTrue(out.contains("entity Near: name tag \"Zombie [❤ 16.0/20.0]\""), out);
    }

    /** press only drives the local player, whom render does not list, so Bob gets the power's effect directly. */
    @Test
    void superInvisiblePlayersAreNotDrawnUntilThePowerEnds() throws Exception {
        // The 5-tick power hides Bob in the first render; after tick 5 he is drawn again.
        String out = run("Alice: /setability Alice STRENGTH", "Alice: /setability Bob VISION", "effect Bob javatarsmp:vision_power 5", "render", "tick 5", "render");
        assertTrue(Host.after(out, "effect Bob javatarsmp:vision_power 5").contains("entity Bob: name tag \"Bob\", glowing no, drawn no"), out);
        assertTrue(Host.after(out, "tick 5").contains("entity Bob: name tag \"Bob\", glowing no, drawn yes"), out);
    }

    @Test
    void aVisionPowerCutShortByMilkOrDeathLeavesItsHolderDrawn() throws Exception {
        // Milk ends Bob's power and death ends Carol's, both long before 100 ticks. The render
        // after the respawn must therefore draw both.
        String out = run("Alice: /setability Alice STRENGTH", "Alice: /setability Bob VISION", "Alice: /setability Carol VISION",
                "effect Bob javatarsmp:vision_power 100", "effect Carol javatarsmp:vision_power 100", "milk Bob", "damage Carol 100",
                "respawn Carol", "render");
        String render = Host.after(out, "render");
        assertTrue(render.contains("entity Bob: name tag \"Bob\", glowing no, drawn yes"), render);
        assertTrue(render.contains("entity Carol: name tag \"Carol\", glowing no, drawn yes"), render);
    }
}
