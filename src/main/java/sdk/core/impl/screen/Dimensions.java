package sdk.core.impl.screen;

/**
 * 屏幕尺寸处理。
 */
public interface Dimensions {
    /**
     * 屏宽度
     */
    int getWidth();

    /**
     * 屏高度
     */
    int getHeight();
}
