// Stand-in of Brigadier for this mod: holds the command tree, parses, runs and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/** Input is words split by single spaces, without a leading slash. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        Map<CommandNode<S>, CommandSyntaxException> exceptions = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (true) {
            int start = reader.getCursor();
            int end = input.indexOf(' ', start);
            String word = input.substring(start, end < 0 ? input.length() : end);
            // Words come only from splitting on single spaces, so quoted arguments are never read
            // as one word, and literal children are matched exactly and case-sensitively.
            CommandNode<S> next = word.isEmpty() ? null : matchChild(node, reader, word, source, arguments, exceptions);
            if (next == null) {
                reader.setCursor(start == 0 ? 0 : start - 1);
                break;
            }
            exceptions.clear();
            node = next;
            if (!reader.canRead()) {
                break;
            }
            reader.skip(); // the space before the next word
        }
        return new ParseResults<>(new CommandContext<>(source, input, arguments), reader, node, exceptions);
    }

    /** Finds the visible child of node that takes the word at the reader, moving the reader past it. */
    private CommandNode<S> matchChild(CommandNode<S> node, StringReader reader, String word, S source,
                                      Map<String, Object> arguments,
                                      Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal && child.canUse(source)
                    && literal.getLiteral().equals(word)) {
                reader.setCursor(start + word.length());
                return child;
            }
        }
        // The first argument child whose value ends at a space or at the end of input is kept,
        // with no going back to a later child if deeper words then fail; Brigadier parses each
        // candidate's subtree and keeps the best result.
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            try {
                Object value = argument.getType().parse(reader);
                // A value that stops short of a space simply fails to match and records no error;
                // Brigadier records an expected-whitespace error for that node.
                if (!reader.canRead() || reader.peek() == ' ') {
                    arguments.put(argument.getName(), value);
                    return child;
                }
            } catch (CommandSyntaxException e) {
                exceptions.put(child, e);
            }
        }
        reader.setCursor(start);
        return null;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw unknown(parse);
        }
        Command<S> command = parse.getNode().getCommand();
        if (command == null) {
            throw unknown(parse);
        }
        return command.run(parse.getContext());
    }

    private CommandSyntaxException unknown(ParseResults<S> parse) {
        return new CommandSyntaxException("Unknown or incomplete command: " + parse.getContext().getInput());
    }

    /** Suggestions for the last (possibly empty or partial) word of the parsed input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getContext().getInput();
        S source = parse.getContext().getSource();
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> before = start == 0
                ? new ParseResults<>(new CommandContext<>(source, input, Map.of()), new StringReader(""), root, Map.of())
                : parse(input.substring(0, start - 1), source);
        if (before.getReader().canRead()) {
            return Suggestions.empty();
        }
        String remaining = input.substring(start);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        SuggestionsBuilder literals = new SuggestionsBuilder(input, start);
        for (CommandNode<S> child : before.getNode().getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode<S> literal) {
                // The prefix test is case-sensitive here; Brigadier compares literals in lower
                // case.
                if (literal.getLiteral().startsWith(remaining)) {
                    literals.suggest(literal.getLiteral());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                try {
                    futures.add(argument.listSuggestions(before.getContext(), new SuggestionsBuilder(input, start)));
                } catch (CommandSyntaxException e) {
                    // a provider that fails offers nothing
                }
            }
        }
        futures.add(literals.buildFuture());
        // Texts are merged in the order found, with literals last and duplicates dropped but no
        // sorting; Brigadier sorts merged suggestions alphabetically, ignoring case.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(done -> {
            Set<String> texts = new LinkedHashSet<>();
            for (CompletableFuture<Suggestions> future : futures) {
                for (Suggestion suggestion : future.join().getList()) {
                    texts.add(suggestion.getText());
                }
            }
            SuggestionsBuilder merged = new SuggestionsBuilder(input, start);
            texts.forEach(merged::suggest);
            return merged.build();
        });
    }
}
