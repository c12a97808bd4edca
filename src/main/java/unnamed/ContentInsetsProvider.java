/*
 * Declares getters for the four content-side spacings, on top of InsetsAware.
 */
package unnamed;

public interface ContentInsetsProvider extends InsetsAware {
    /**
     * 获取内容区域的左侧间距
     */
    int getContentLeft();

    /**
     * 获取内容区域的上方间距
     */
    int getContentTop();

    /**
     * 获取内容区域的右侧间距
     */
    int getContentRight();

    /**
     * 获取内容区域的下方间距
     */
    int getContentBottom();
}
