package view.text;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.commonmark.node.Node;
import org.commonmark.node.Visitor;

public abstract class TreeDumper {
    @CheckResult
    @NonNull
    public static String dump(@NonNull Node node) {
        return dump(node, null);
    }

    @CheckResult
    @NonNull
    public static String dump(@NonNull Node node, @Nullable NodeFormatter formatter) {
        final NodeFormatter active = formatter != null
                ? formatter
                : new DefaultNodeFormatter();

        // the context for indenting
        final IndentState state = new IndentState();

        // the output dump being constructed
        final StringBuilder builder = new StringBuilder();

        // our writer visitor
        final Visitor visitor = (Visitor) Proxy.newProxyInstance(
                Visitor.class.getClassLoader(),
                new Class[]{Visitor.class},
                new InvocationHandler() {
                    // Every Visitor method lands here and is treated the same way, so each must take
                    // a Node as its first argument.
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) {
                        final Node node = (Node) args[0];

                        state.appendIndent(builder);
                        builder.append(active.format(node));

                        // When getFirstChild() is non-null, the line opens a bracket and nested output goes
                        // one level deeper, two spaces per level.
                        if (node.getFirstChild() != null) {
                            builder.append(" [\n");
                            state.indent();
                            // Recurses through the proxy o, so nested nodes are written by this
                            // same handler.
                            acceptChildren((Visitor) o, node);
                            // outdent must come after the nested output and before the closing
                            // bracket, so ']' lines up with its opening line.
                            state.outdent();

                            state.appendIndent(builder);
                            builder.append("]\n");
                        } else {
                            builder.append("\n");
                        }

                        // Returning null works only while Visitor methods return void or a reference
                        // type.
                        return null;
                    }
                });

        // walk now
        node.accept(visitor);

        return builder.toString();
    }

    public static void acceptChildren(@NonNull Visitor visitor, @NonNull Node node) {
        Node child = node.getFirstChild();
        while (child != null) {
            // next is read before the visit, so the walk still continues if the visit changes that
            // link.
            final Node next = child.getNext();
            child.accept(visitor);
            child = next;
        }
    }

    public interface NodeFormatter {
        @NonNull String format(@NonNull Node node);
    }

    public static class DefaultNodeFormatter implements NodeFormatter {
        @NonNull
        @Override
        public String format(@NonNull Node node) {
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
