/*
 * Singleton Lottie value parser that reads a point from JSON. Arrays and objects are delegated to
 * JsonPointUtils, and two bare numbers are read directly, with both coordinates multiplied by
 * scale.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
    public static final PointFParser INSTANCE = new PointFParser();

    private PointFParser() {
    }

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonReader.Token token = reader.peek();
        if (token == JsonReader.Token.BEGIN_ARRAY) {
            return JsonPointUtils.jsonToPoint(reader, scale);
        } else if (token == JsonReader.Token.BEGIN_OBJECT) {
            return JsonPointUtils.jsonToPoint(reader, scale);
        } else if (token == JsonReader.Token.NUMBER) {
            // Reads two consecutive numbers as x then y, so 3 and 4 at scale 2 give (6, 8). Any
            // further values in the enclosing array are skipped.
            PointF point =
                    new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        }
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
}
