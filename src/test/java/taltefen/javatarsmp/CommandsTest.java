/*
 * Integration tests for the mod's chat commands. Each test starts a session through Host in which
 * Alice, who is op, and Bob, who is not, type commands. The assertions check the replies and the
 * state that "show" prints. A command a non-op may not use is not offered to him at all, so it
 * gets vanilla's "Unknown or incomplete command" reply. That makes permission checks look the same
 * as typos.
 */
package taltefen.javatarsmp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Alice joins first and is op; Bob is not. */
class CommandsTest {
    /**
     * JUnit creates a new empty folder for each test, so souls, skills and mace ids start fresh
     * every time.
     */
    @TempDir
    Path world;

    @Test
    void setAbilityMatchesAnyCaseAndRefusesUnknownWordsAndNonOps() throws Exception {
        // Mixed-case input is accepted and stored as AGILITY. After a tick, "show" reports
        // agility's movement speed of 0.14.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Bob AgIlItY", "tick", "show Bob", "Alice: /setability Bob wizard",
                "Bob: /setability Bob vision", "Alice: /getability Bob");
        assertTrue(out.contains("[Bob] Your new skill is: AGILITY"), out);
        assertTrue(out.contains("[Alice] Set Skill of Bob to: AGILITY"), out);
        assertTrue(out.contains("movement_speed=0.14"), out);
        // An unknown power name gets an error and leaves the skill unchanged; the later getability
        // still reports AGILITY.
        assertTrue(out.contains("[Alice] Invalid power: wizard."), out);
        // Bob is not op, so the server treats the whole command as unknown and echoes its text
        // back.
        assertTrue(out.contains("[Bob] Unknown or incomplete command: setability Bob vision"), out);
        assertTrue(out.contains("[Alice] Bob has the skill: AGILITY"), out);
    }

    @Test
    void resetCooldownClearsTheCallersOrOnePowerOfATarget() throws Exception {
        // AVATAR holds all four powers. Pressing left and up fires powers, so there are cooldowns
        // to reset.
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice AVATAR", "Alice: /setsouls Alice 5", "press left", "press up", "tick 2",
                "Alice: /resetcooldown Alice strength", "show Alice", "Alice: /resetcooldown Alice avatar",
                "Alice: /resetcooldown", "show Alice", "Bob: /resetcooldown");
        String one = Host.after(out, "show Alice");
        // Naming one power clears only that power's cooldown.
        assertTrue(one.contains("Cooldown_STRENGTH=0, Cooldown_RESISTANCE=0"), one);
        // avatar is not one of the resettable powers, so it is rejected.
        assertTrue(out.contains("[Alice] Invalid power: avatar."), out);
        // With no arguments the command clears the caller's own cooldowns.
        assertTrue(out.contains("[Alice] Reset cooldowns for yourself!"), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command: resetcooldown"), out);
    }

    @Test
    void resetCooldownsClearsEveryPowerOfATarget() throws Exception {
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Alice AVATAR", "Alice: /setsouls Alice 5", "press left", "tick 2",
                "Alice: /resetcooldown Alice resistance", "show Alice", "Alice: /resetcooldowns Alice", "show Alice");
        // Resetting resistance leaves strength still cooling at 16399.
        assertTrue(Host.after(out, "show Alice").contains("Cooldown_STRENGTH=16399"), out);
        String after = Host.after(out, "Alice: /resetcooldowns Alice");
        assertTrue(after.contains("[Alice] Reset cooldowns for Alice!"), out);
        // resetcooldowns with a target clears every power at once.
        assertTrue(after.contains("Cooldown_STRENGTH=0"), after);
    }

    @Test
    void setSoulsSetsAnyNumberAndRefusesBadInput() throws Exception {
        // There is no lower bound: -3 is stored and reported as it is.
        String out = Host.runWithAliceAndBob(world, "Alice: /setsouls Bob -3", "Alice: /getsouls Bob", "Bob: /setsouls Bob 6");
        assertTrue(out.contains("[Alice] Set Souls of Bob to: -3"), out);
        assertTrue(out.contains("[Alice] Bob has -3 souls!"), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command: setsouls Bob 6"), out);
    }

    @Test
    void randomiseSkillPicksOneOfTheFourForTheCallerOrATarget() throws Exception {
        String out = Host.runWithAliceAndBob(world, "Alice: /randomiseskill", "Alice: /randomiseskill Bob", "Bob: /randomiseskill");
        // The pattern allows only the four base skills, never AVATAR or NONE. find() searches the
        // whole output.
        Matcher self = Pattern.compile("\\[Alice\\] Randomised your skill to: (STRENGTH|RESISTANCE|AGILITY|VISION)").matcher(out);
        assertTrue(self.find(), out);
        Matcher other = Pattern.compile("\\[Alice\\] Set Skill of Bob to: (STRENGTH|RESISTANCE|AGILITY|VISION)").matcher(out);
        assertTrue(other.find(), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command: randomiseskill"), out);
    }

    @Test
    void getSoulsAndGetAbilityAnswerForOneselfAndForOthersOnlyToOps() throws Exception {
        // Without a name, both commands answer for the caller, and Bob may use them. With another
        // player's name they are op-only.
        String out = Host.runWithAliceAndBob(world, "Alice: /setsouls Bob 6", "Alice: /setability Bob VISION", "Bob: /getsouls", "Bob: /getability",
                "Alice: /getsouls Bob", "Alice: /getability Bob", "Bob: /getsouls Alice", "Bob: /getability Alice");
        assertTrue(out.contains("[Bob] You have 6 souls!"), out);
        assertTrue(out.contains("[Bob] You have the skill: VISION"), out);
        assertTrue(out.contains("[Alice] Bob has 6 souls!"), out);
        assertTrue(out.contains("[Alice] Bob has the skill: VISION"), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command: getsouls Alice"), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command: getability Alice"), out);
    }

    @Test
    void abilityInfoAndCreditsAreOpenToAll() throws Exception {
        String out = Host.runWithAliceAndBob(world, "Alice: /setability Bob RESISTANCE", "Bob: /abilityinfo", "Bob: /avatarsmpcredits");
        // Bob was never given souls, so 2 is the default count.
        assertTrue(out.contains("[Bob] Your skill is: RESISTANCE, you have 2 souls!"), out);
        assertTrue(out.contains("[Bob] JavatarSMP created by Mod Author <https://author.example/@ModAuthor> for Sam Player <https://partner.example/@SamPlayer>"), out);
    }

    @Test
    void randomiseAvatarGivesSomeoneTheAvatarWithAnObfuscatedBroadcast() throws Exception {
        // Either player may be chosen, so the test only checks that someone reports AVATAR.
        String out = Host.runWithAliceAndBob(world, "Alice: /randomiseavatar", "Bob: /randomiseavatar", "Alice: /getability Alice", "Alice: /getability Bob");
        // Every online player receives the broadcast, with the chosen name hidden.
        assertTrue(out.contains("[Bob] <obfuscated>HiddenName</obfuscated> has been chosen as the new Avatar!"), out);
        assertTrue(out.contains("[Alice] <obfuscated>HiddenName</obfuscated> has been chosen as the new Avatar!"), out);
        assertTrue(out.contains("[Alice] Randomised avatar to random online player"), out);
        assertTrue(out.contains("has the skill: AVATAR"), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command: randomiseavatar"), out);
    }

    @Test
    void withdrawTurnsSoulsIntoItemsAndKeepsMinSouls() throws Exception {
        // min_souls 2 is the floor a withdrawal may not go below.
        Host.config(world, "{\"general\": {\"min_souls\": 2}}");
        // Bob starts at 5. 0 and -1 are rejected, 4 would leave 1 below the floor, 2 leaves 3, a
        // bare withdraw takes 1 and leaves 2, and one more would leave 1.
        String out = Host.runWithAliceAndBob(world, "Alice: /setsouls Bob 5", "Bob: /withdraw 0", "Bob: /withdraw -1", "Bob: /withdraw 4",
                "Bob: /withdraw 2", "Bob: /withdraw", "Bob: /withdraw", "show Bob");
        assertTrue(out.contains("[Bob] Amount must be greater than 0\n> Bob: /withdraw -1\n[Bob] Amount must be greater than 0"), out);
        assertTrue(out.contains("> Bob: /withdraw 4\n[Bob] Not enough souls to withdraw"), out);
        assertTrue(out.contains("[Bob] Withdrew 2 souls, current souls: 3"), out);
        assertTrue(out.contains("[Bob] Withdrew 1 soul, current souls: 2"), out);
        assertTrue(out.contains("> Bob: /withdraw\n[Bob] Not enough souls to withdraw"), out);
        // The two successful withdrawals stack in slot 0 as 3 soul items.
        assertTrue(out.contains("inventory: 0: 3 javatarsmp:soul"), out);
    }

    @Test
    void withdrawWithAFullInventoryDropsEveryWithdrawnSoul() throws Exception {
        // 2304 diamonds are 36 stacks of 64 and fill all 36 main inventory slots. The 3 withdrawn
        // souls can't be stored and are dropped, and Bob picks them up after 10 ticks.
        String out = Host.runWithAliceAndBob(world, "Alice: /setsouls Alice 7", "give Alice minecraft:diamond 2304", "Alice: /withdraw 3",
                "tick 10", "pickup Bob");
        assertTrue(out.contains("[Alice] Withdrew 3 souls, current souls: 4"), out);
        // The dropped soul items are fire resistant.
        assertTrue(out.contains("[pickup] 3 javatarsmp:soul [fire resistant] picked up by Bob"), out);
    }

    @Test
    void removeMaceFreesTheSlotOfATrackedMace() throws Exception {
        // mace_limit 1 allows one tracked mace.
        Host.config(world, "{\"general\": {\"mace_limit\": 1}}");
        String out = Host.runWithAliceAndBob(world, "craft Alice minecraft:mace", "craft Alice minecraft:mace", "Bob: /removemace 1",
                "Alice: /removemace 1", "craft Alice minecraft:mace");
        // Each crafted mace is tagged with an id, starting at 1.
        assertTrue(out.contains("[craft] Alice took 1 minecraft:mace [javatarsmp:mace_id=1]"), out);
        // Once the limit is reached, the crafting result slot stays empty.
        assertTrue(out.contains("> craft Alice minecraft:mace\n[craft] the result slot is empty"), out);
        assertTrue(out.contains("[Bob] Unknown or incomplete command: removemace 1"), out);
        assertTrue(out.contains("[Alice] Removed mace with id: 1 from the json"), out);
        // After id 1 is removed, a new mace can be crafted and gets id 2, so freed ids are not
        // reused.
        assertTrue(out.contains("[craft] Alice took 1 minecraft:mace [javatarsmp:mace_id=2]"), out);
    }

    @Test
    void tabCompletionOffersThePowerNames() throws Exception {
        // The trailing space asks for suggestions for the next argument.
        String out = Host.runWithAliceAndBob(world, "suggest Alice: /setability Bob ", "suggest Alice: /resetcooldown Bob ");
        assertTrue(out.contains("[suggest] STRENGTH, RESISTANCE, AGILITY, VISION, AVATAR, NONE"), out);
        // The newline right after VISION shows that resetcooldown offers exactly the four base
        // powers.
        assertTrue(out.contains("[suggest] STRENGTH, RESISTANCE, AGILITY, VISION\n"), out);
        // No exception is printed while the suggestions are built.
        assertFalse(out.contains("Exception"), out);
    }
}
