package ZalreLix.xQiiQxG.functions

/**
 * R is covariant, so a nIix<String> can stand where nIix<Any> is expected.
 */
public interface nIix<out R> : Function<R> {
    /** Invokes the function. */
    public operator fun invoke(): R
}
