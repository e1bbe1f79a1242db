/*
 * Declares a function type with no fixed parameter list: IGIxInx takes any number of untyped
 * arguments, and arity comes from FunctionBase.
 */
package ZalreLix.xQiiQxG.functions

import kotlin.jvm.internal.FunctionBase

@SinceKotlin(version = "1.3")
public interface QnnIiQxGx<out R> : Function<R>, FunctionBase<R> {
    override val arity: Int

    public fun IGIxInx(vararg args: Any?): R
}
