package view.text;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import pu.c0_2;
import pu.v_2;

public abstract class TreeDumper {
    @CheckResult
    @NonNull
    public static String dump(@NonNull v_2 node) {
        return dump(node, null);
    }

    @CheckResult
    @NonNull
    public static String dump(@NonNull v_2 node, @Nullable NodeFormatter formatter) {
        final NodeFormatter active = formatter != null
                ? formatter
                : new DefaultNodeFormatter();

        // the context for indenting
        final IndentState state = new IndentState();

        // the output dump being constructed
        final StringBuilder builder = new StringBuilder();

        // our writer visitor
        final c0_2 visitor = (c0_2) Proxy.newProxyInstance(
                c0_2.class.getClassLoader(),
                new Class[]{c0_2.class},
                new InvocationHandler() {
                    // Every c0_2 method lands here and is treated the same way, so each must take
                    // a v_2 as its first argument.
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) {
                        final v_2 node = (v_2) args[0];

                        state.appendIndent(builder);
                        builder.append(active.format(node));

                        // When e() is non-null, the line opens a bracket and nested output goes
                        // one level deeper, two spaces per level.
                        if (node.e() != null) {
                            builder.append(" [\n");
                            state.indent();
                            // Recurses through the proxy o, so nested nodes are written by this
                            // same handler.
                            acceptChildren((c0_2) o, node);
                            // outdent must come after the nested output and before the closing
                            // bracket, so ']' lines up with its opening line.
                            state.outdent();

                            state.appendIndent(builder);
                            builder.append("]\n");
                        } else {
                            builder.append("\n");
                        }

                        // Returning null works only while c0_2 methods return void or a reference
                        // type.
                        return null;
                    }
                });

        // walk now
        node.c(visitor);

        return builder.toString();
    }

    public static void acceptChildren(@NonNull c0_2 visitor, @NonNull v_2 node) {
        v_2 child = node.e();
        while (child != null) {
            // next is read before the visit, so the walk still continues if the visit changes that
            // link.
            final v_2 next = child.g();
            child.c(visitor);
            child = next;
        }
    }

    public interface NodeFormatter {
        @NonNull String format(@NonNull v_2 node);
    }

    public static class DefaultNodeFormatter implements NodeFormatter {
        @NonNull
        @Override
        public String format(@NonNull v_2 node) {
            return node.toString();
        }
    }

    public static class IndentState {
        public int depth = 0;

        public void indent() {
            depth += 1;
        }

        public void outdent() {
            depth -= 1;
        }

        /**
         * Two spaces per level: depth 3 writes six spaces; zero or negative depth writes none.
         */
        public void appendIndent(@NonNull StringBuilder builder) {
            for (int i = 0; i < depth; i++) {
                builder.append(' ')
                        .append(' ');
            }
        }
    }
}
