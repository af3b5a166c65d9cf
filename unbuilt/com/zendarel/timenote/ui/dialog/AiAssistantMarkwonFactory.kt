package com.zendarel.timenote.ui.dialog

import android.content.Context
import com.zendarel.timenote.SyntaxGrammarLocator
import di.c_2
import io.noties.markwon.syntax.b_2
import ti.f_2
import vi.h_2
import xh.e_2
import xh.w_2

/** Creates the Markwon renderer used by the AI result dialog. */
internal class AiAssistantMarkwonFactory(private val context: Context) : () -> e_2 {
    /**
     * Each call builds a fresh renderer; nothing is cached between calls.
     */
    override fun invoke(): e_2 {
        val builder = e_2
                .a(context)
                .a(AiAssistantMarkwonSpacingPlugin(context))
                .a(ji.q_2.n())
                .a(ki.a_2.l(context))
                .a(w_2.l())
                .a(bi.a_2.l())
                .a(c_2.m(context))
                .a(ri.a_2.n())
                .a(ei.e_2.o())
        // Code-block highlighting looks up grammars through SyntaxGrammarLocator and is added
        // after the other plugins.
        val syntaxTheme = h_2(SyntaxGrammarLocator())
        builder.a(f_2.l(syntaxTheme, b_2.j()))
        val markwon = builder.build()
        return markwon
    }
}
