package unnamed;

/** One cell of the battery grid: a name, its value, and the colour resource of the value. */
public class FontItem {

    private final String name;
    private final String value;
    private final int colorRes;

    /**
     * colorRes is a colour resource id, to be resolved through a context, not an ARGB value.
     */
    public FontItem(String name, String value, int colorRes) {
        this.name = name;
        this.value = value;
        this.colorRes = colorRes;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getColorRes() {
        return colorRes;
    }
}
