package sdk.core.common.util.check;

/**
 * 提供常用的参数检查方法.内部使用.
 */
public final class Preconditions {

    /**
     * 检查参数条件是否成立.
     *
     * @param condition     要判断的条件.
     * @param errorMessage  不符合预期时错误的消息。
     * @param parameterList 附加的错误日志参数
     */
    public static void checkArgument(boolean condition, String errorMessage, Object... parameterList) {
        if (!condition) {
            // errorMessage is a String.format pattern, so a '%' directive with no matching
            // parameter throws a format exception instead.
            throw new IllegalArgumentException(String.format(errorMessage, parameterList));
        }
    }


}
