/*
 * Immutable outcome of a check: a validity flag, a message, and an optional detail that the
 * two-argument constructor leaves null.
 */
package selection;

public class CheckResult2 {
    public final boolean valid;
    public final String message;
    public final String detail;

    public CheckResult2(boolean valid, String message) {
        this(valid, message, null);
    }

    public CheckResult2(boolean valid, String message, String detail) {
        this.valid = valid;
        this.message = message;
        this.detail = detail;
    }

}
