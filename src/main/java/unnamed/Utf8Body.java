/*
 * Carries a string body; prepare encodes it as UTF-8, sets type 1 and length in bytes, so "é"
 * gives 2.
 */
package unnamed;

/**
 * UTF-8编码字符串
 */
public final class Utf8Body extends BaseBody {

    public final String content;

    public Utf8Body(String content) {
        this.content = content;
    }

    @Override
    public void prepare() throws Exception {
        this.type = 1;
        this.bytes = content.getBytes("UTF-8");
        this.length = this.bytes.length;
    }
}
