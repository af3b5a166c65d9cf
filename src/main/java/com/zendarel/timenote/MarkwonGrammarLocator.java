package com.zendarel.timenote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import io.noties.prism4j.GrammarLocator;
import io.noties.prism4j.Prism4j;

import static io.noties.prism4j.Prism4j.pattern;
import static io.noties.prism4j.Prism4j.token;

/**
 * 代码块高亮的语法表（prism4j 的 GrammarLocator）：C 风格语言共用一份语法
 * （注释、字符串、关键字、数字、标点），其余语言不高亮。
 */
public class MarkwonGrammarLocator implements GrammarLocator {

    private static final Set<String> LANGUAGES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "clike", "java", "kotlin", "c", "cpp", "javascript", "js", "json", "swift", "dart", "go")));

    @Nullable
    @Override
    public Prism4j.Grammar grammar(@NonNull Prism4j prism4j, @NonNull String language) {
        if (!LANGUAGES.contains(language)) {
            return null;
        }
        return Prism4j.grammar(language,
                token("comment",
                        pattern(Pattern.compile("(^|[^\\\\])/\\*[\\s\\S]*?(?:\\*/|$)"), true),
                        pattern(Pattern.compile("(^|[^\\\\:])//.*"), true, true)),
                token("string", pattern(Pattern.compile("([\"'])(?:\\\\(?:\\r\\n|[\\s\\S])|(?!\\1)[^\\\\\\r\\n])*\\1"), false, true)),
                token("keyword", pattern(Pattern.compile(
                        "\\b(?:if|else|while|do|for|return|in|is|as|val|var|fun|func|function|class|object|interface|"
                                + "new|try|catch|finally|throw|break|continue|when|switch|case|default|import|package|"
                                + "public|private|protected|static|final|const|let|true|false|null|void|int|long|"
                                + "float|double|boolean|char|struct|return)\\b"))),
                token("number", pattern(Pattern.compile("\\b0x[\\da-f]+\\b|(?:\\b\\d+\\.?\\d*|\\B\\.\\d+)(?:e[+-]?\\d+)?",
                        Pattern.CASE_INSENSITIVE))),
                token("punctuation", pattern(Pattern.compile("[{}\\[\\];(),.:]"))));
    }

    @NonNull
    @Override
    public Set<String> languages() {
        return LANGUAGES;
    }
}
