/*
 * Builds random strings of ASCII letters and digits from a shared SecureRandom.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomStringUtils {

    public static SecureRandom mRandom = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each position is a digit half the time, otherwise an uppercase or lowercase letter:
            // base 97 plus 2 gives 'c'.
            boolean isChar = (mRandom.nextInt(2) % 2 == 0);
            if (isChar) {
                int choice = mRandom.nextInt(2) % 2 == 0 ? 65 : 97;
                buf.append((char) (choice + mRandom.nextInt(26)));
            } else {
                buf.append(Integer.toString(mRandom.nextInt(10)));
            }
        }
        return buf.toString();
    }
}
